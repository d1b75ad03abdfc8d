/*
 * Shows the video query page with its title and a working back button; the progress callbacks do
 * nothing. The view is inflated on the first createView call and reused after that.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.ixvelor.android.globaleyes.BaseBusinessActivity;

public final class VideoQueryPage extends TitledPage implements View.OnClickListener, ProgressListener {
    /**
     * The constructor is private, so instances can only be made inside this class.
     */
    private VideoQueryPage(BaseBusinessActivity baseBusinessActivity) {
        super(baseBusinessActivity);
    }

    @Override
    public final void createProgress() {
    }

    @Override
    public final void finishProgress(Object object) {
    }

    @Override
    public final void errorProgress(int i, String s) {
    }

    @Override
    public final View createView(Object object, int animationStyle) {
        return createView((Activity) object, animationStyle);
    }

    @Override
    public final View createView(Activity activity, int animationStyle) {
        if (view == null) {
            view = this.activity.changeTheme.inflateLayout(this.activity, "query_video_page");
            initTitle();
        }
        return view;
    }

    @Override
    public final void finishProgress(Object object, int status) {

    }

    @Override
    public final void initTitle() {
        super.initTitle();
        // The title comes from the query_video string through changeTheme, and the right title is
        // hidden.
        centerTitleText.setText(activity.changeTheme.getString(activity.changeTheme.getResourceId("query_video", "string")));
        rightTitleText.setVisibility(View.GONE);

        leftTitleText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == leftTitleText) {
            activity.onBackPressed();
        }
    }
}
