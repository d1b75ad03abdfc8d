/*
 * Shows the page object held in SurfingApp.page as this activity's content and links it to the
 * service bridge. onCreate registers with AppContext, points the bridge at this activity's UI
 * handler and connects it. It then attaches the page, moves the page's view here and enters it;
 * without a page the activity finishes. Back presses go to the page first, and onRestart re-points
 * the bridge and enters the page again.
 */
package com.ixvelor.android.globaleyes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import unnamed.AppContext;
import unnamed.BaseActivityResultHandler;
import unnamed.PageEvent;

public class SecondLeverPageActivity extends BaseBusinessActivity {
    private BaseActivityResultHandler page;
    private SurfingBridge bridge;
    private SurfingApp app;

    private void attachPage() {
        // The page comes from the application object, so it has to be set there before this
        // activity starts.
        if (app.page != null) {
            app.page.setActivity(this);
            page = app.page;
            curPage = page;
            page.setActivity(this);
            page.createView(SecondLeverPageActivity.this, 0);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Handler getUIHandler() {
        return updateUIHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 判断fragment当前状态能否返回
        if (null == page || !page.handleBack()) {
            onBackPressed0();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance();
        AppContext.addActivity(this);

        app = (SurfingApp) getApplication();
        bridge = (SurfingBridge) app.getBridge();
        mAService = app.getAService();
        app.initService();

        bridge.setHandler(updateUIHandler);
        bridge.connect();

        attachPage();
        if (curPage != null) {
            // A view can have only one parent, so it is taken out of any earlier container before
            // setContentView.
            if (curPage.getView() != null
                    && (ViewGroup) curPage.getView().getParent() != null) {
                ((ViewGroup) curPage.getView().getParent()).removeAllViews();
            }
            setContentView(curPage.getView());
            curPage.enter(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            if (curPage.getView() != null
                    && (ViewGroup) curPage.getView().getParent() != null) {
                ((ViewGroup) curPage.getView().getParent()).removeAllViews();
            }
            curPage = null;
            page = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Re-points the bridge at this activity's handler on every restart, before the page is
        // entered again.
        bridge.setHandler(updateUIHandler);
        page.enter((PageEvent) null);
        super.onRestart();
    }

    @Override
    public void sendCMD(int cmd, Bundle data) {
        bridge.sendCommand(cmd, data);
        if (!bridge.isConnected()) {
            bridge.connect();
        }
    }
}
