/*
 * Shows the online help page in a WebView. onCreate sets the layout, themes the title bar through
 * changeTheme, hides the right title button, sets the center title and makes the left text act as
 * Back. It then configures the WebView and loads help.html from the configured service, and the
 * WebView is destroyed along with the activity.
 */
package com.ixvelor.android.globaleyes;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ServerSettings;

public class OnlineHelpActivity extends BaseBusinessActivity implements
		View.OnClickListener {
	WebView webView;
	WebSettings webSettings;
	TextView titleLeftText, titleCenterText, titleRightText;
	RelativeLayout titleBar;

	private void initViews() {
		webView = (WebView) findViewById(R.id.help_webView);
		titleBar = (RelativeLayout) findViewById(changeTheme.getResourceId("common_title_rl", "id"));
		titleLeftText = (TextView) findViewById(changeTheme.getResourceId(
				"common_title_left_txt", "id"));
		titleCenterText = (TextView) findViewById(changeTheme.getResourceId(
				"common_title_center_txt", "id"));
		titleRightText = (TextView) findViewById(changeTheme.getResourceId(
				"common_title_right_txt", "id"));

		titleBar.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("head_bg", "drawable")));
		titleLeftText.setBackgroundDrawable(changeTheme.getDrawable(
				changeTheme.getResourceId("common_title_head_back_btn", "drawable")));

		titleRightText.setBackgroundDrawable(changeTheme.getDrawable(
				changeTheme.getResourceId("common_title_head_btn", "drawable")));
		titleLeftText.setText(R.string.common_title_back);
		titleRightText.setVisibility(View.GONE);
		titleCenterText.setText(changeTheme.getResourceId(
				"help_online", "string"));
		titleLeftText.setOnClickListener(this);
	}

	private void initWebView() {
		webView.requestFocusFromTouch();
		webView.setScrollbarFadingEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	public void sendCMD(int cmd, Bundle bundle) {
	}

	@Override
	public Handler getUIHandler() {
		// No UI handler is provided, and sendCMD likewise does nothing.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_page_online_help);

		webView = (WebView) findViewById(R.id.help_webView);
		titleBar = (RelativeLayout) findViewById(changeTheme.getResourceId("common_title_rl", "id"));
		titleLeftText = (TextView) findViewById(changeTheme.getResourceId(
				"common_title_left_txt", "id"));
		titleCenterText = (TextView) findViewById(changeTheme.getResourceId(
				"common_title_center_txt", "id"));
		titleRightText = (TextView) findViewById(changeTheme.getResourceId(
				"common_title_right_txt", "id"));

		// Background drawables are looked up by name through changeTheme, so the title bar follows
		// the active theme.
		titleBar.setBackgroundDrawable(changeTheme.getDrawable(changeTheme.getResourceId("head_bg", "drawable")));
		titleLeftText.setBackgroundDrawable(changeTheme.getDrawable(
				changeTheme.getResourceId("common_title_head_back_btn", "drawable")));

		titleRightText.setBackgroundDrawable(changeTheme.getDrawable(
				changeTheme.getResourceId("common_title_head_btn", "drawable")));
		titleLeftText.setText(R.string.common_title_back);
		titleRightText.setVisibility(View.GONE);
		// setText receives a resource id resolved by name, so the title uses the current theme's
		// help_online string.
		titleCenterText.setText(changeTheme.getResourceId(
				"help_online", "string"));
		titleLeftText.setOnClickListener(this);

		// Takes focus so the page receives touch and key input, and keeps the scroll bars visible
		// and drawn inside the content.
		webView.requestFocusFromTouch();
		webView.setScrollbarFadingEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		// Serves a cached copy whenever one exists, even a stale one, and goes to the network only
		// otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// Keeps the scheme and host of ServerSettings.serviceUrl and replaces any path it has with
		// /download/help.html.
		webView.loadUrl(Uri.parse(ServerSettings.serviceUrl).buildUpon().encodedPath("/download/help.html").build().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The view is destroyed after super.onDestroy, and the field is cleared so the released
		// view is not reused.
		if (webView != null) {
			webView.destroy();
		}

		webView = null;
	}


	@Override
	public void onClick(View view) {
		if (view == titleLeftText) {
			this.onBackPressed();
		}
	}
}
