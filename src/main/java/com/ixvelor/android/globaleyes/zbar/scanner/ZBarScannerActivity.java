/*
 * A full-screen barcode scanner. onCreate builds a zbar ImageScanner and places a CameraPreview in
 * the layout's frame. onResume opens the camera and hands it to the preview, and onPreviewFrame
 * scans each preview frame until a symbol with data turns up, then returns that data and its type
 * as the activity result and finishes. onPause releases the camera, and a missing or unopenable
 * camera ends the activity with RESULT_CANCELED and an error extra. Static accessors give helper
 * classes that are built with this activity access to its camera, scanning flag, handler and
 * autofocus runnable.
 */
package com.ixvelor.android.globaleyes.zbar.scanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixvelor.android.globaleyes.R;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import unnamed.AutoFocusRunnable;
import unnamed.AutoFocusScheduler;
import unnamed.BackClickListener2;
import unnamed.CameraPreview;
import unnamed.CancelScanClickListener;
import unnamed.FlashToggleListener;
import unnamed.PluginResources;

public class ZBarScannerActivity extends Activity implements Camera.PreviewCallback, ZBarConstants {
	  private Camera camera;
	  public static Camera getCamera(ZBarScannerActivity ac) {
		return ac.camera;
	}

	FrameLayout previewContainer;
	RelativeLayout titleLayout;
	public static int counter = 0;
	Button backButton;
	private CameraPreview previewView;

	public static boolean isPreviewing(ZBarScannerActivity ac) {
		return ac.scanning;
	}

	public static Runnable getAutoFocusRunnable(ZBarScannerActivity ac) {
		return ac.autoFocusRunnable;
	}
	private boolean scanning = true;
	private ImageScanner scanner;

	public static Handler getAutoFocusHandler(ZBarScannerActivity ac) {
		return ac.handler;
	}

	private Handler handler;

	private View.OnClickListener toggleListener = new CancelScanClickListener(this);
	private View.OnClickListener backListener = new BackClickListener2(this);
	public Camera.Parameters flashParameters = null;
	private View.OnClickListener modeListener = new FlashToggleListener(this);
	static {
		// Loads the native iconv library once, when the class is initialised, ahead of any zbar
		// scanning.
		System.loadLibrary("iconv");
	}
	private Runnable autoFocusRunnable = new AutoFocusRunnable(this);

	public Camera.AutoFocusCallback autoFocusCallback = new AutoFocusScheduler(this);


	/**
	 * The result is set before finish() so that the caller receives RESULT_CANCELED with the
	 * KEY_ERROR_INFO message.
	 */
	private void finishWithError() {
		Intent data = new Intent();
		data.putExtra(ZBarConstants.KEY_ERROR_INFO,
				"Camera unavailable");
		setResult(Activity.RESULT_CANCELED, data); 
		if (camera != null) {
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
		}
		finish();
	}
	
	PluginResources resources;
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		// Without a camera feature the activity finishes at once and none of the scanner, preview
		// or title setup runs.
		if (!hasCamera()) {
			finishWithError();
		} else{
			resources = new PluginResources(ZBarScannerActivity.this);
			resources.getPluginContext();
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			// Created on the main thread; the autofocus helpers reach it through
			// getAutoFocusHandler.
			handler = new Handler();
			initScanner();
			// The preview receives this activity as its frame callback, so onPreviewFrame runs for
			// every preview frame once the camera is attached in onResume.
			previewView = new CameraPreview(this, this, autoFocusCallback);
			setContentView(R.layout.newcamera_preview);
			previewContainer = (FrameLayout) findViewById(R.id.framelayout);
			previewContainer.addView(previewView);
			
			// Title views are found by resource name through PluginResources, so the layout must
			// contain these ids for the calls below to succeed.
			titleLayout = (RelativeLayout) findViewById(resources.getResourceId("common_title_rl", "id"));
			backButton = (Button) findViewById(resources.getResourceId("common_title_left_txt", "id"));

			titleLayout.setBackgroundDrawable(resources.getDrawable(resources.getResourceId("scanner_title_bg", "drawable")));
			backButton.setBackgroundDrawable(resources.getDrawable(resources.getResourceId("scanner_title_back_bg", "drawable")));
			backButton.setOnClickListener(backListener);
			findViewById(resources.getResourceId("common_title_right_txt", "id")).setOnClickListener(modeListener);
			

		}
	}

	private void bindBackClick() {
		backButton.setOnClickListener(backListener);
	}

	private void initScanner() {
		scanner = new ImageScanner();
		// Sets the scan density to 3 on both axes for every symbology, using symbol type 0.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
		// When the caller passes KEY_SCAN_MODES, every symbology is first disabled and then only
		// the listed ones are enabled; without that extra, zbar's defaults stay in place.
		int[] formats = getIntent().getIntArrayExtra(ZBarConstants.KEY_SCAN_MODES);
		if (formats != null) {
			scanner.setConfig(0, Config.ENABLE, 0);
			for (int format : formats) {
				scanner.setConfig(format, Config.ENABLE, 1);
			}
		}
	}

	private void initTitleBar() {
		titleLayout = (RelativeLayout) findViewById(resources.getResourceId("common_title_rl", "id"));
		backButton = (Button) findViewById(resources.getResourceId("common_title_left_txt", "id"));
		titleLayout.setBackgroundDrawable(resources.getDrawable(resources.getResourceId("scanner_title_bg", "drawable")));
		backButton.setBackgroundDrawable(resources.getDrawable(resources.getResourceId("scanner_title_back_bg", "drawable")));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Teardown order: detach the camera from the preview, stop autofocus and frame callbacks,
		// stop the preview, then release. The camera is nulled so that onResume opens a fresh one.
		if (camera != null) {
			previewView.setCamera(null);
			camera.cancelAutoFocus();
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			previewView.hide();
			scanning = false;
			camera = null;
		}
	}

	private boolean hasCamera() {
		return this.getPackageManager().
				hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		// The raw preview bytes are wrapped as a Y800 grayscale image of the current preview size,
		// the only format the scanner is given here.
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);
		int result = scanner.scanImage(barcode);
		// A result of 0 means nothing was found and the next frame is tried; any other value stops
		// the preview.
		if(result == 0) return;
		this.camera.cancelAutoFocus();
		this.camera.setPreviewCallback(null);
		this.camera.stopPreview();
		scanning = false;
		SymbolSet syms = scanner.getResults();
		// Only the first symbol with non-empty data becomes the result; if none has data, the
		// preview stays stopped and no result is set.
		for (Symbol sym : syms) {
			String symData = sym.getData();
			if (!TextUtils.isEmpty(symData)) {
				Intent dataIntent = new Intent();
				dataIntent.putExtra(ZBarConstants.KEY_SCAN_RESULT, symData); 
				dataIntent.putExtra(ZBarConstants.KEY_SCAN_RESULT_TYPE, sym.getType()); 
				setResult(RESULT_OK, dataIntent);
				// The flash is turned off through the parameters read at the start of this frame
				// before the activity finishes.
				parameters
						.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				getCamera(ZBarScannerActivity.this).setParameters(parameters);
				finish();
				break;
			}
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera.open throws a RuntimeException when the camera is busy or unavailable and returns
		// null when there is no back camera; either case ends the activity through
		// finishWithError.
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			finishWithError();
		} else {
			previewView.setCamera(camera);
			previewView.show();
			scanning = true;
		}
	}


}
