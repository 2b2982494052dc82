/*
 * Runs on the decode thread and passes each preview frame to DetectHandler.FaceTrack. It reads the
 * returned int array as a state machine with three stages: waiting (3), blink (1) and mouth action
 * (2). Outcomes go to the activity's handler as prompt, error or detect_OK messages. While flag is
 * 0, every frame also sends decode_failed, which makes the main handler request the next frame, so
 * the loop stops once flag becomes 1. The AppContext sound flags, ball arrays and showPacMan are
 * shared with the main thread.
 */
package com.security.huzhou.authen.detect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import cn.com.itsea.detect.DetectHandler;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.security.huzhou.R;
import com.security.huzhou.config.AppContext;

import java.util.Hashtable;

final class FaceDetectHandler extends Handler {

	private static final String logTag = "a";

	private final MultiFormatReader reader;
	private final CameraActivity cameraActivity;

	private TextView tipView;

	/**
	 * The DetectResult[47] seen on the previous stage-2 frame, or -1 before any. The first mouth
	 * action therefore always sends the prompt.
	 */
	private  int lastAction = -1;
	
	private static int runnum = 6;
	private static int MaxPosNum = 1;
	private static final float threshold = 0.6f;

	// 为0时继续检测，动作检测成功后为1
	private static int flag;

	DetectHandler detector = new DetectHandler();

	// 按动作结果索引记录已完成的动作
	private int ActionsSeq[];
	// 动作检测状态：1 检测眨眼，2 检测张嘴闭嘴动作，3 等待开始
	private int stage = 3;

	private static float sound;

	private int[] FaceData;
	AppContext appContext;

	FaceDetectHandler(CameraActivity cameraActivity,
					  Hashtable<DecodeHintType, Object> hints) {
		// The static fields are reset here, because a previous session may have left flag at 1.
		sound = 0.0f;
		flag = 0;
		FaceData = new int[50];

		// 初始化人脸数据
		for (int i = 0; i < 50; i++) {
			FaceData[i] = 0;
		}
		appContext = (AppContext) cameraActivity.getApplication();

		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.cameraActivity = cameraActivity;
		ActionsSeq =new int[10];
	}

	@Override
	public void handleMessage(Message message) {
		// decode processes one frame. detect_error and detect_noface are forwarded to the main
		// handler and then stop this looper. stopdecode3, sent by stopDecoding, only stops it,
		// which ends run() so join can return.
		switch (message.what) {
		case R.id.decode:
			// 把预览帧交给人脸检测

			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.detect_error: {
			Message.obtain(cameraActivity.getHandler(), R.id.detect_error,
					message.obj).sendToTarget();

			Looper.myLooper().quit();

			break;
		}
		case R.id.detect_noface: {
			Message.obtain(cameraActivity.getHandler(), R.id.detect_noface,
					message.obj).sendToTarget();

			Looper.myLooper().quit();

			break;
		}
		case R.id.stopdecode3: {
			Looper.myLooper().quit();
			break;
		}
		}
	}

	/**
	 * 调用人脸检测库处理一帧预览数据，依次检测眨眼和张嘴闭嘴动作。
	 */
	public void decode(byte[] data, int width, int height) {

		// Once flag is 1, FaceTrack is no longer called and no decode_failed is sent, so no more
		// frames are requested.
		if (flag == 0) {
			FaceData[5] = stage;//人脸状态信息
			FaceData[0] = 1;//flag配置,实时人脸检测
			int[] DetectResult = detector.FaceTrack(cameraActivity.getAssets(),data, width, height,
					threshold, "/sdcard/tmp", 0, 1, "/sdcard/tmp", FaceData);
			// When [42] is 1, the stage switches to 1 before the face check, on any frame.
			if(DetectResult[42] == 1){
				stage = 1; // 进入眨眼检测状态
			}

			if (DetectResult[26] == 1){ //aligned 有人脸

				if(stage == 1){

					// The main handler clears sound7 when it shows the prompt, which stops further
					// detect_blink messages.
					if(appContext.sound7){ // 尚未播放眨眼提示
						//这里眨眼提示
						Message msg = Message.obtain (cameraActivity.getHandler(),R.id.detect_blink);
						msg.sendToTarget();
					}

					Log.i(logTag, "DetectResult[29]："+DetectResult[29]);
					 // When [29] is 1, stage 2 (mouth detection) begins on the next frame.
					 if (DetectResult[29] == 1){
						 stage = 2;
						 flag = 0;
					 }
				}

				else if(stage == 2) {

					// Mouth handling runs only while the action is not yet performed.
					if(DetectResult[46] == 0){


					 if (DetectResult[45] == 1)//检测到嘴巴动作
					{
						appContext.viewRedball[0] = 0;
						appContext.viewGreenball[0] = 0;
						appContext.viewBlueball[0] = 0;

						// Example: lastAction is -1 and [47] is 0, so the prompt is sent. On the
						// next frame, [47] is again 0 and nothing is sent.
						if(DetectResult[47] != lastAction){ //上一次的动作跟这次新的动作不一样,初始值lastAction为-1

							Message msg = Message.obtain (cameraActivity.getHandler(),R.id.detect_mouth_shut_action);
							msg.sendToTarget();
							appContext.showPacMan = true;
						}

					}
					 // Recorded even without a mouth action, so the prompt fires again only when
					 // the result changes.
					 lastAction = DetectResult[47]; //记录动作结果


					 if(DetectResult[48] == 1){
						// When [48] is 1, the action lastAction is marked as done.
						ActionsSeq[lastAction] = 1;
					}
				}


				// Checked in any stage whenever a face is present.
				if(DetectResult[46] == 1){ //performed是否完成 1为完成动作，0未完成

					if(DetectResult[39]==1){ //matched是否匹配 1为匹配，0未匹配
						appContext.viewRedball[0] = 0;
						appContext.viewGreenball[0] =0;
						appContext.viewBlueball[0] =0;
						appContext.showPacMan = false;

						// flag 1 ends the frame loop, and stage 3 is ready for a later session.
						flag = 1;
						stage = 3;

						Message msg = Message.obtain (cameraActivity.getHandler(),R.id.detect_OK,"动作检测完成，正在认证中");
						msg.sendToTarget();
					}
					else{
						appContext.viewRedball[0] = 0;
						appContext.viewGreenball[0] = 0;
						appContext.viewBlueball[0] = 0;
						appContext.showPacMan = false;

						// Every prompt flag except sound1 is set back to true, so the prompts play
						// again on the retry.
						appContext.sound2 = true;
						appContext.sound10 = true;
						appContext.sound13 = true;
						appContext.sound7 = true;

						stage = 3;//动作完全未按照提示

						flag = 0;

						Message msg = Message.obtain(cameraActivity.getHandler(),R.id.detect_error);
						msg.sendToTarget();
					}
				}
			}
			}
			else if(DetectResult[26] == 0){
				// Losing the face matters only in stage 2, where it resets exactly like a
				// mismatch. In stages 1 and 3 the frame is simply skipped.
				if(stage == 2){
					appContext.viewRedball[0] = 0;
					appContext.viewGreenball[0] =0;
					appContext.viewBlueball[0] =0;
					appContext.showPacMan = false;

					appContext.sound2 = true;
					appContext.sound7 = true;
					appContext.sound10 = true;
					appContext.sound13 = true;
					stage = 3;
					flag = 0;
					Message msg = Message.obtain(cameraActivity.getHandler(),R.id.detect_error);
					msg.sendToTarget();
				}
			}
		}

		// flag is tested again after processing, so a frame that set it to 1 sends no
		// decode_failed.
		if (flag == 0) {
			Message.obtain(cameraActivity.getHandler(), R.id.decode_failed)
					.sendToTarget();
		}
	}

	public Handler getHandler() {
		return this;
	}

}
