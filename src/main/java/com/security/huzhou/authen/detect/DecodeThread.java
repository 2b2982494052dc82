/*
 * Runs face detection on its own looper thread. The constructor fills the decode hints. run()
 * resets the shared AppContext prompt flags and ball arrays, creates a FaceDetectHandler bound to
 * this thread, then releases a latch. awaitHandler blocks on that latch, so other threads get the
 * handler only after it exists. The loop runs until FaceDetectHandler quits it.
 */
package com.security.huzhou.authen.detect;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.security.huzhou.config.AppContext;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
final class DecodeThread extends Thread {

	public static final String barcodeBitmapKey = "barcode_bitmap";

	private final CameraActivity cameraActivity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch ready;
	AppContext appContext;

	DecodeThread(CameraActivity cameraActivity,
			Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {

		this.cameraActivity = cameraActivity;
		appContext = (AppContext) cameraActivity.getApplication();
		// 用于同步DecodeThread中的run方法和awaitHandler()方法
		ready = new CountDownLatch(1);
		hints = new Hashtable<DecodeHintType, Object>(3);
		// GBK is the default charset; the block below replaces it when characterSet is non-null.
		hints.put(DecodeHintType.CHARACTER_SET, "GBK");

		// A null or empty list becomes an empty one, so the POSSIBLE_FORMATS hint is never null.
		if (decodeFormats == null || decodeFormats.isEmpty()) {

			decodeFormats = new Vector<BarcodeFormat>();
		}

		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				resultPointCallback);
	}

	Handler awaitHandler() {
		try {
			// If interrupted, it returns without waiting, so the handler may still be null.
			ready.await();
		} catch (InterruptedException ie) {
			// continue?
		}
		return handler;
	}

	@Override
	public void run() {
		// True means the prompt has not been shown yet. The main handler sets each flag false when
		// it shows that prompt.
		appContext.sound1 = true;
		appContext.sound2 = true;

		appContext.sound9 = true;
		appContext.sound10 = true;
		appContext.sound13 = true;
		appContext.sound7 = true;

		appContext.viewRedball = new int[3];
		appContext.viewGreenball = new int[3];
		appContext.viewBlueball = new int[3];
		appContext.showPacMan = false;
		
		// prepare must come before the handler is created so the handler binds to this thread's
		// looper.
		Looper.prepare();

		handler = new FaceDetectHandler(cameraActivity, hints);
		ready.countDown();
		Looper.loop();
	}

}
