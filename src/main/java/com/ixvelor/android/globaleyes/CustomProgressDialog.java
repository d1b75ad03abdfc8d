/*
 * Shows a centered, animated loading dialog built from the common_progress layout and held in one
 * static instance. Each showProgress call creates a new dialog, replacing the static reference,
 * and returns it for the caller to show. When the window gains focus, the background of the
 * loading image is started as an AnimationDrawable animation.
 */
package com.ixvelor.android.globaleyes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义等待型进度对话框
 */
public class CustomProgressDialog extends Dialog {
	private static CustomProgressDialog sInstance = null;
	private Context mContext = null;

	private CustomProgressDialog(Context context) {
		super(context);
		mContext = context;
	}

	private CustomProgressDialog(Context context, int theme) {
		// The style passed to super is always R.style.CustomProgressDialog, whatever theme is
		// given.
		super(context, R.style.CustomProgressDialog);
	}

	/**
	 * 创建进度对话框，不带文字说明
	 *
	 * @param context
	 *            - 上下文
	 * @return - <code>CustomProgressDialog</code>
	 */
	public static CustomProgressDialog showProgress(Context context) {
		sInstance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		sInstance.setContentView(R.layout.common_progress);
		/* 设置对话框位置 */
		WindowManager.LayoutParams params = sInstance.getWindow().getAttributes();
		// Gravity is set on the window's attribute object so the dialog sits in the middle of the
		// screen.
		params.gravity = Gravity.CENTER;

		return sInstance;
	}

	/**
	 * 获取进度对话框
	 */
	private static CustomProgressDialog getProgressDialog(String message) {
		return sInstance;
	}

	/**
	 * 设置提示内容
	 *
	 * @param message
	 */
	private static CustomProgressDialog setMessage(String message) {
		TextView msg = (TextView) sInstance.findViewById(R.id.id_tv_loadingmsg);

		// findViewById returns null when the layout has no such id; the text is then left
		// unchanged.
		if (msg != null) {
			msg.setText(message);
		}

		return sInstance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		if(sInstance!=null)
		{
			// Works on the static instance rather than this dialog, and the cast requires the
			// image background to be an AnimationDrawable.
			ImageView imageView = (ImageView) sInstance.findViewById(R.id.loadingImageView);
			// (2)获得该控件的背景
			AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
			// (3)开始动画
			background.start();
		}

	}
}
