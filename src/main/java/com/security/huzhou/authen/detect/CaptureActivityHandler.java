/*
 * Runs the capture session on the main thread. The constructor starts a DecodeThread and waits,
 * through awaitHandler, for its FaceDetectHandler, then requests the first preview frame for it.
 * Each result that FaceDetectHandler posts back lands in handleMessage. A prompt plays a wav
 * asset, sets the tip text, clears the matching AppContext sound flag and requests the next frame.
 * A final result finishes the activity with the matching code. The AppContext sound flags are
 * shared with the decode thread: it sends a prompt while its flag is true, and this class clears
 * the flag once the prompt is shown. stopDecoding must run before the camera is closed.
 */
package com.security.huzhou.authen.detect;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.security.huzhou.R;
import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.authen.view.ViewfinderResultCallback;
import com.security.huzhou.config.AppContext;

import java.io.IOException;
import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {

	private static final String logTag = "CaptureActivityHandler";

	private final CameraActivity cameraActivity;
	private final DecodeThread decodeThread;
	/**
	 * SUCCESS holds only from construction until restartPreview. PREVIEW is set whenever a frame
	 * is requested, and DONE after stopDecoding.
	 */
	private State state;
	private TextView tipView;
	private AssetManager assets;
	/**
	 * One player is reused for every prompt, so a new prompt interrupts the previous one.
	 */
	MediaPlayer mediaPlayer;
	public String lastText;

	AppContext appContext;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureActivityHandler(CameraActivity cameraActivity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.cameraActivity = cameraActivity;
		appContext = (AppContext) cameraActivity.getApplication();
		// 创建DecodeThread线程，由它创建FaceDetectHandler
		decodeThread = new DecodeThread(cameraActivity, decodeFormats,
				characterSet, new ViewfinderResultCallback(
						cameraActivity.getViewfinderView()));
		// start() must precede awaitHandler, which blocks until run() has created the
		// FaceDetectHandler.
		decodeThread.start();

		// Setting SUCCESS lets restartPreview below take its branch exactly once.
		state = State.SUCCESS;

		// 启动相机预览
		CameraManager.get().startPreview();

		// Start ourselves capturing previews (and decoding if using continuous
		// recognition mode)
		restartPreview();
		// These are assigned after the first frame request, but replies are queued on this
		// main-thread handler and cannot run until the constructor returns.
		tipView = (TextView) cameraActivity.findViewById(R.id.textViewtip);
		assets = cameraActivity.getAssets();
		mediaPlayer = new MediaPlayer();
	}

	public void showTip(String tip) {

		try {
			// If the asset fails to open, only the sound is skipped; the tip text is still set.
			AssetFileDescriptor fd = assets.openFd("sound4.wav");
			enableSpeakerphone();
			playSound(fd, 0, 1);

		} catch (IOException e) {
			e.printStackTrace();
		}
		tipView.setText(tip);
	}

	/**
	 * Switches to in-call mode. Only when the speakerphone is off does it turn it on and raise the
	 * voice-call stream to its maximum; if already on, the volume is left as is. Any exception is
	 * printed and ignored.
	 */
	public void enableSpeakerphone() {
		try {
			AudioManager am = (AudioManager) this.cameraActivity
					.getSystemService(Context.AUDIO_SERVICE);
			am.setMode(AudioManager.MODE_IN_CALL);
			if (am.isSpeakerphoneOn() == true) {
				return;
			} else {
				am.setSpeakerphoneOn(true);
				am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAudioMode(int mode) {
		AudioManager am = (AudioManager) cameraActivity
				.getSystemService(Context.AUDIO_SERVICE);
		am.setMode(mode);
		return;
	}

	/**
	 * The single shared player is reset first, so a new prompt replaces one still loaded. Any
	 * error is printed and the prompt stays silent. The audio mode goes back to normal when the
	 * prompt has played.
	 */
	public void playSound(AssetFileDescriptor fd, int mPositionWhenPaused,
			int mPlayStatus) {

		setAudioMode(AudioManager.MODE_IN_CALL);

		try {
			mediaPlayer.reset();
			// openFd gives a descriptor into the packaged APK, so the start offset and length
			// select just this asset's bytes.
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());
			mediaPlayer.prepare();
			// The listener starts playback and seeks only for a positive position. Every caller
			// passes 0, so prompts play from the start.
			mediaPlayer.setOnPreparedListener(new SeekOnPreparedListener(
					mPositionWhenPaused));
			mediaPlayer.setOnCompletionListener(new ResetAudioModeListener(
					AudioManager.MODE_NORMAL));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleMessage(Message message) {

		// Prompt cases share one pattern: play the asset, set the tip, set PREVIEW and request the
		// next frame with R.id.decode to keep the frame loop going. All except detect_error also
		// clear their AppContext flag.
		switch (message.what) {
		// obj is the result text from the sender, returned with code 3021.
		case R.id.comminOK: {
			//完成认证比对。
			cameraActivity.finishWithOk((String)message.obj);
			break;
		}
		case R.id.comminOKno: {
			// 完成认证比对。比对不匹配
			cameraActivity.finishWithNoMatch((String)message.obj);
			break;
		}
		case R.id.step00: {

			try {
				AssetFileDescriptor fd = assets.openFd("sound1.wav");
				enableSpeakerphone();
				playSound(fd, 0, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}
			tipView.setText("请把头部正面置于绿框内直至出现黄框");

			// Clearing sound1 marks this prompt as shown. DecodeThread sets it true again at the
			// start of each run.
			state = State.PREVIEW;
			appContext.sound1 = false;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);
			break;
		}
		case R.id.detect_open_mouth: {

			try {
				AssetFileDescriptor fd = assets.openFd("sound2.wav");
				enableSpeakerphone();
				playSound(fd, 0, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}
			tipView.setText("请做张嘴闭嘴动作!");
			state = State.PREVIEW;
			appContext.sound2 = false;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);

			break;
		}

		case R.id.decode_failed: {
			// We're decoding as fast as possible, so when one decode fails,
			// start another.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);
			break;
		}
		// Plays sound4 with the sender's text, then finishes at once with a fixed message. No
		// further frame is requested.
		case R.id.detect_OK: {

			showTip((String) message.obj);
			cameraActivity.finishWithOk("捕捉成功，正在识别...");
			break;
		}
		// Clears no flag: FaceDetectHandler has already set the flags back to true and stage to 3
		// before sending this, so detection starts over from waiting.
		case R.id.detect_error: {
			try {
				AssetFileDescriptor fd = assets.openFd("sound8.wav");
				enableSpeakerphone();
				playSound(fd, 0, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}
			tipView.setText("未按指示完成动作，请重新开始认证。");
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);

			break;
		}
		
		case R.id.login_timeout: {
			cameraActivity.finishWithTimeout((String)message.obj);
			break;
		}

		case R.id.detect_red_to_green: {
			try {
				AssetFileDescriptor fd = assets.openFd("sound10.wav");
				enableSpeakerphone();
				playSound(fd, 0, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}
			tipView.setText("请用头部控制红球触碰绿球");
			state = State.PREVIEW;
			// sound10 is cleared as for the other prompts, but the decode loop shown here never
			// sends this message.
			appContext.sound10 = false;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);
			break;
		}

		case R.id.detect_mouth_shut_action: {
			try {
				AssetFileDescriptor fd = assets.openFd("sound13.wav");
				enableSpeakerphone();
				playSound(fd, 0, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}
			tipView.setText("请做张嘴闭嘴动作!");
			state = State.PREVIEW;
			// Clearing sound13 marks the mouth prompt as shown.
			appContext.sound13 = false;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);
			break;
		}

		case R.id.detect_blink: {
			try {
				AssetFileDescriptor fd = assets.openFd("sound7.wav");
				enableSpeakerphone();
				playSound(fd, 0, 1);

			} catch (IOException e) {
				e.printStackTrace();
			}
			tipView.setText("请眨眼!");
			state = State.PREVIEW;
			// Clearing sound7 stops FaceDetectHandler from sending detect_blink again.
			appContext.sound7 = false;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);
			break;
		}
		}
	}

	/**
	 * 人脸检测完毕
	 */
	public void stopDecoding() {
		// The order is: mark DONE, stop the preview so no new frames arrive, tell the decode
		// looper to quit with stopdecode3, then join.
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.awaitHandler(),
				R.id.stopdecode3);
		quit.sendToTarget();
		try {
			// join blocks the main thread until the decode loop has ended. An interrupt only skips
			// the wait.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// Be absolutely sure we don't send any queued up messages
		removeMessages(R.id.decode_succeeded);
		// Results the decode thread posted before quitting are purged so they are not handled
		// after teardown.
		removeMessages(R.id.detect_noface);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreview() {

		// Only the constructor sets SUCCESS, so this runs once per handler. It sends the first
		// frame to the decode thread, asks for autofocus with R.id.auto_focus and redraws the
		// viewfinder.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.awaitHandler(), R.id.decode);
			CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			cameraActivity.refreshViewfinder();
		}
	}

	/**
	 * Starts the player once it is prepared, then seeks if a position was given.
	 */
	private final class SeekOnPreparedListener implements
			MediaPlayer.OnPreparedListener {

		private int seekPosition;

		public SeekOnPreparedListener(int seekPosition) {
			this.seekPosition = seekPosition;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mediaPlayer.start();
			if (seekPosition > 0) {
				mediaPlayer.seekTo(seekPosition);
			}
		}
	}

	/**
	 * Puts the audio mode back to MODE_NORMAL when a prompt ends, undoing the in-call mode set by
	 * playSound.
	 */
	private final class ResetAudioModeListener implements
			MediaPlayer.OnCompletionListener {
		
		private int mode = -1;

		public ResetAudioModeListener(int mode){
			
			this.mode = mode;
		}
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			setAudioMode(AudioManager.MODE_NORMAL);
		}
	}

}
