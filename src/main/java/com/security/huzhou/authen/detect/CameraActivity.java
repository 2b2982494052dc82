/*
 * Shows the face-authentication screen on the front camera. initData prepares CameraManager and
 * keeps the launching intent. onResume then opens the camera either directly or once
 * surfaceCreated fires. Opening the camera starts the preview and creates a
 * CaptureActivityHandler, which drives detection and later calls one of the finishWith methods.
 * Each of those returns a result code and text to the caller. onPause tears the session down in a
 * fixed order and always finishes, so a paused screen is never resumed with a live camera.
 */
package com.security.huzhou.authen.detect;

import android.content.Intent;
import android.hardware.Camera.CameraInfo;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.security.huzhou.R;
import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.authen.view.ViewfinderView;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;

import java.io.IOException;
import java.util.Vector;

/**
 * 人脸认证识别界面，涉及摄像头的打开。
 *
 */
public class CameraActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	private String logTag = "CameraCardActivity";

	// 完成认证比对。
	private final int resultOkCode = 3021;
	// 完成认证比对。比对不匹配
	private final int resultNoMatchCode = 3022;
	// 超时处理
	private final int resultTimeoutCode = 5001;
	@Bind(R.id.viewfinder_view1) ViewfinderView viewfinderView;

	/**
	 * Set to CameraInfo.CAMERA_FACING_FRONT in initData and passed as the camera id to openDriver.
	 */
	int cameraId;
	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
	 * now or wait for the callback.
	 */
	private boolean surfaceReady;
	/**
	 * Created on the first successful openCamera and cleared in onPause. While null, getHandler
	 * returns null to the detection thread.
	 */
	private CaptureActivityHandler handler;
	/**
	 * formats and characterSet are never assigned here, so null reaches the handler. DecodeThread
	 * then substitutes an empty format list and keeps its default charset.
	 */
	private Vector<BarcodeFormat> formats;
	private String characterSet;
	/**
	 * The launching intent, reused to carry the "result" extra back with setResult.
	 */
	Intent resultIntent, pendingIntent;
	String cameraNote;
	String logCurType;
	AppContext appContext;

	@Override
	protected int getLayoutId() {
		return R.layout.atte_layout;
	}

	@Override
	public void initData() {
		cameraId = CameraInfo.CAMERA_FACING_FRONT;
		// Must run before any CameraManager.get() call made from onResume, openCamera or onPause.
		CameraManager.init(this);
		surfaceReady = false;
		resultIntent = getIntent();
		appContext = (AppContext) getApplication();
	}

	@Override
	public void initView() {
		setBack();
		setTittle(getString(R.string.wating_authen));
	}

	@OnClick(R.id.rl_click_back)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_click_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view1))
				.getHolder();
		if (surfaceReady) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore
			// surfaceCreated() won't be called, so init the camera here.
			openCamera(holder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			holder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Decoding and preview are stopped before the driver is closed. Finishing here means any
		// pause ends the session instead of reopening the camera on resume.
		if (handler != null) {
			handler.stopDecoding();
			handler = null;
		}
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
		finish();
		Log.i(logTag, "onPause");
	}

	private void openCamera(SurfaceHolder holder) {
		try {
			// Open camera
			CameraManager.get().openDriver(holder, cameraId);
		} catch (IOException ioe) {
			// A failed open returns before the preview starts or a handler exists, so no detection
			// runs.
			return;
		} catch (RuntimeException e) {
			return;
		}

		// The preview is started before the handler is built, because the handler's constructor
		// immediately requests preview frames. The null check keeps one handler per session.
		CameraManager.get().startPreview();
		if (handler == null) {
			handler = new CaptureActivityHandler(this, formats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second surfaceCreated from opening the camera twice.
		if (!surfaceReady) {
			surfaceReady = true;
			openCamera(holder);
		}
		Log.i(logTag, "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume add the callback again instead of opening on a
		// surface that is gone.
		surfaceReady = false;
		Log.i(logTag, "surfaceDestroyed");
	}

	/**
	 * Read by FaceDetectHandler on the decode thread to post results to the main thread.
	 */
	public Handler getHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void refreshViewfinder() {
		viewfinderView.refresh();
	}

	/**
	 * 完成认证比对。
	 */
	public void finishWithOk(String result) {
		// Result code 3021. The three finish methods differ only in the code they set.
		resultIntent.putExtra("result", result);
		setResult(resultOkCode, resultIntent);
		finish();
	}
	/**
	 * 完成认证比对。比对不匹配
	 */
	public void finishWithNoMatch(String result) {
		resultIntent.putExtra("result", result);
		setResult(resultNoMatchCode, resultIntent);
		finish();
	}
	
	/**
	 * Result code 5001. Called when the capture handler receives login_timeout.
	 */
	public void finishWithTimeout(String result) {
		resultIntent.putExtra("result", result);
		setResult(resultTimeoutCode, resultIntent);
		finish();
	}
	

}
