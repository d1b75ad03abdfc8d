/*
 * Base for pages with a themed title bar. initTitle finds the bar and its left, center, right and
 * lower-center texts by resource name through activity.changeTheme, then gives the bar and the
 * left and right texts their themed backgrounds. Subclasses inflate this.view first and only then
 * call initTitle, since every lookup here goes through view.findViewById. The other lifecycle
 * methods return 0 or null, do nothing, or just return view, so subclasses override the ones they
 * need.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

/**
 * Page base class with a common title bar (left back button, center title, right action).
 */
public abstract class TitledPage extends BasePage {

    protected TextView leftTitleText;
    protected TextView centerTitleText;
    protected TextView rightTitleText;
    protected TextView centerDownTitleText;
    protected RelativeLayout titleBar;

    public TitledPage(BaseBusinessActivity activity) {
        super(activity);
    }

    /**
     * Must run after this.view is assigned, because each lookup below searches that view.
     */
    protected void initTitle() {

        titleBar = (RelativeLayout) this.view.findViewById(
                this.activity.changeTheme.getResourceId("common_title_rl", "id"));
        leftTitleText = (TextView) this.view.findViewById(
                this.activity.changeTheme.getResourceId("common_title_left_txt", "id"));
        centerTitleText = (TextView) this.view.findViewById(
                this.activity.changeTheme.getResourceId("common_title_center_txt", "id"));
        rightTitleText = (TextView) this.view.findViewById(
                this.activity.changeTheme.getResourceId("common_title_right_txt", "id"));
        centerDownTitleText = (TextView) this.view.findViewById(
                this.activity.changeTheme.getResourceId("common_title_center_down_txt", "id"));

        titleBar.setBackgroundDrawable(
                this.activity.changeTheme.getDrawable(
                        this.activity.changeTheme.getResourceId("head_bg", "drawable")));
        leftTitleText.setBackgroundDrawable(
                this.activity.changeTheme.getDrawable(
                        this.activity.changeTheme.getResourceId("common_title_head_back_btn", "drawable")));
        rightTitleText.setBackgroundDrawable(
                this.activity.changeTheme.getDrawable(
                        this.activity.changeTheme.getResourceId("common_title_head_btn", "drawable")));
    }

    @Override
    public int enter(PageEvent param) {

        return 0;
    }

    public View createView(Activity activityObj, int showTitle) {

        return this.view;
    }

    @Override
    public View createView(Object activityObj, int showTitle) {

        // Casts to Activity, so a non-Activity argument throws ClassCastException; subclasses in
        // this package override both overloads the same way.
        return createView((Activity) activityObj, showTitle);
    }

    @Override
    public void handleMessage(int msg, Bundle data) {
    }

    @Override
    public int leave(PageEvent param) {

        return 0;
    }

    @Override
    public void setStatus(int statusCode) {
    }

    @Override
    public View updateView(int code, TaskCallback param) {

        return null;
    }
}
