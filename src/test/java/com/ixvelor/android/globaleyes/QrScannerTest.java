package com.ixvelor.android.globaleyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvelor.android.globaleyes.zbar.scanner.ZBarScannerActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import net.sourceforge.zbar.Symbol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The QR scanner, started for a result as the device page starts it: it opens the phone's camera,
 * scans the preview frames the camera delivers and hands back the first code it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScannerTest {

	private static final String CODE = "GE20240009";

	private AppDriver app;
	private ZBarScannerActivity scanner;
	private SurfaceTexture texture;
	private Surface surface;

	/**
	 * Runs after each test. The surface exists only if showSurface ran, and the texture was made
	 * with it.
	 */
	@After
	public void releaseSurface() {
		if (surface != null) {
			surface.release();
			texture.release();
		}
	}

	/** Logs in, then starts the scanner for a result on a phone with or without a camera. */
	private ZBarScannerActivity openScanner(boolean camera) {
		// The camera feature flag and camera 0, facing back, must be in place before the scanner
		// starts, since it looks for the camera as it opens.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
		if (camera) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
			ShadowCamera.addCameraInfo(0, info);
		}
		app = new AppDriver().start();
		app.loginToHome("13800000001", "123456");
		// The scanner instance is caught as it is created; startActivityForResult gives no handle
		// to it.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle state) {
				if (activity instanceof ZBarScannerActivity) {
					scanner = (ZBarScannerActivity) activity;
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
		Activity home = app.top();
		// Started from home with MainFrontActivity's request code, as the device page starts it.
		home.startActivityForResult(new Intent(home, ZBarScannerActivity.class), MainFrontActivity.REQUEST_SCAN);
		// Done when the scanner is on top, or when it has already closed itself, as with no
		// camera.
		app.waitFor(() -> scanner != null && (app.top() == scanner || scanner.isDestroyed()));
		return scanner;
	}

	/** The system's part when the preview surface appears: the surface is created and given its size. */
	private void showSurface(ZBarScannerActivity scanner) {
		ViewGroup preview = (ViewGroup) ((ViewGroup) app.view("framelayout")).getChildAt(0);
		SurfaceView surfaceView = (SurfaceView) preview.getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder fake = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(surfaceView)).getFakeSurfaceHolder();
		texture = new SurfaceTexture(0);
		surface = new Surface(texture);
		// A proxy holder hands out a real Surface from getSurface. Every other call goes to
		// Robolectric's fake holder.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
		// The callbacks are copied first so one may add or remove callbacks while the loop runs.
		for (SurfaceHolder.Callback callback : new ArrayList<>(fake.getCallbacks())) {
			callback.surfaceCreated(holder);
			// The size given is the surface view's own width and height.
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surfaceView.getWidth(), surfaceView.getHeight());
		}
		app.settle();
		// The surface callbacks must have started the camera preview.
		assertTrue(shadowOf(ZBarScannerActivity.getCamera(scanner)).isPreviewing());
	}

	/** A preview frame (NV21) of the camera's preview size: white, with the code's modules in black when there is one. */
	private static byte[] frame(Camera camera, String code) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a full luma plane followed by an interleaved chroma plane of half that size. For
		// 640x480 that is 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// Video-range white luma; neutral chroma keeps the frame free of colour.
		Arrays.fill(data, 0, size.width * size.height, (byte) 0xEB);
		Arrays.fill(data, size.width * size.height, data.length, (byte) 0x80);
		if (code != null) {
			// The code takes 3/4 of the shorter side, centred. For 640x480: side 360, left 140,
			// top 60.
			int side = Math.min(size.width, size.height) * 3 / 4;
			BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
			int left = (size.width - side) / 2;
			int top = (size.height - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (matrix.get(x, y)) {
						// Only luma is written; dark modules use video-range black.
						data[(top + y) * size.width + left + x] = 0x10;
					}
				}
			}
		}
		return data;
	}

	@Test
	public void scannerReturnsTheFirstCodeOfThePreview() throws Exception {
		ZBarScannerActivity scanner = openScanner(true);
		assertSame(scanner, app.top());
		Camera camera = ZBarScannerActivity.getCamera(scanner);
		assertNotNull(camera);
		showSurface(scanner);

		// A frame with no code must neither finish the scanner nor cover it.
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		app.settle();
		assertSame(scanner, app.top());
		assertFalse(scanner.isFinishing());

		// The first readable code ends the scan at once.
		shadowOf(camera).invokePreviewCallback(frame(camera, CODE));
		app.settle();
		ShadowActivity result = shadowOf(scanner);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertEquals(CODE, result.getResultIntent().getStringExtra("SCAN_RESULT"));
		assertEquals(Symbol.QRCODE, result.getResultIntent().getIntExtra("SCAN_RESULT_TYPE", -1));
		assertFalse(app.top() instanceof ZBarScannerActivity);
		// The camera is released when the scanner finishes.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void flashButtonTogglesTheTorch() throws Exception {
		ZBarScannerActivity scanner = openScanner(true);
		Camera camera = ZBarScannerActivity.getCamera(scanner);
		showSurface(scanner);

		// The title's right button toggles between torch and off.
		app.tap("common_title_right_txt");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		app.tap("common_title_right_txt");
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
	}

	@Test
	public void withoutCameraTheScannerCancelsWithItsError() {
		// With no camera the scanner closes during start, cancelled, with its error text in
		// ERROR_INFO.
		ZBarScannerActivity scanner = openScanner(false);
		assertTrue(scanner.isDestroyed());
		assertTrue(app.top() instanceof MainFrontActivity);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		assertEquals("Camera unavailable", shadowOf(scanner).getResultIntent().getStringExtra("ERROR_INFO"));
	}
}
