package com.ixvelor.android.globaleyes.beans;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the media viewer (layout media_show_page). Its pages are zoomable PhotoViews, whose
 * pinch gestures can hand the pager a pointer index it no longer tracks; such an event is dropped
 * instead of ending the app.
 */
public class MediaShowViewPage extends ViewPager {

	public MediaShowViewPage(Context context) {
		super(context);
	}

	public MediaShowViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Not intercepting leaves the event to the page, so its zoom gesture keeps going.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// The broken event is reported as not consumed instead of letting the exception leave
			// dispatch.
			return false;
		}
	}
}
