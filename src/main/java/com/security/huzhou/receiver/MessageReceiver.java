/*
 * Handles JPush broadcasts. The extras of every intent are parsed as JSON for url, msgId and type
 * and stored in fields, and then the intent's action decides what happens. Most actions are only
 * logged. When the user opens a notification, type "5" is routed by handlePushTarget on the url
 * and type "6" opens MessagePrivateActivity. Both paths call isAppInBackground to add a push
 * extra, and every launch uses FLAG_ACTIVITY_NEW_TASK because it starts from the receiver context.
 */
package com.security.huzhou.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.message.MessageMenuActivity;
import com.security.huzhou.ui.message.MessagePrivateActivity;

import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private String pushUrl;
    private String pushMsgId;
    private String pushType;
    /**
     * Set at the start of onReceive and read by handlePushTarget, so handlePushTarget must run
     * after onReceive has stored it.
     */
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        // 获取推送消息
        try{
            // Parsing runs for every action. If the extras or the JSON are missing or lack a key,
            // the exception is printed and later fields keep their earlier values (null on a new
            // receiver), while keys read before the failure are already stored.
            String content=bundle.getString(JPushInterface.EXTRA_EXTRA);
            JSONObject jsonObject = new JSONObject(content);
            pushUrl = jsonObject.getString("url");
            pushMsgId = jsonObject.getString("msgId");
            pushType = jsonObject.getString("type");
            Log.d(TAG,"url====="+pushUrl);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each comparison puts the constant first, so a null action falls through to the final
        // else and is logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 此广播不做处理
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Types are compared as strings; any other type, or a null one, opens nothing.
            if ("5".equals(pushType)) {
                handlePushTarget(pushUrl);
            } else if ("6".equals(pushType)) {
                Intent messageIntent = new Intent(context, MessagePrivateActivity.class);
                // Needed because the receiver's context is not an Activity.
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The push extra marks launches made while the process is not in the foreground.
                if(isAppInBackground(context)) {
                    messageIntent.putExtra("push",true);
                }
                context.startActivity(messageIntent);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Joins the values with no keys or separators, reading the notification id as an int, the
     * connection flag as a boolean and every other key as a string.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append(bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append(bundle.getBoolean(key));
            } else {
                sb.append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Routes by msgUrl: null or empty opens MessageMenuActivity, the literal "1" opens
     * OthersActivity, and anything else opens WebCountActivity with the URL plus the v and s
     * parameters.
     */
    public void handlePushTarget(String msgUrl) {
        Intent intent = new Intent();
        // Computed before branching, although the OthersActivity branch never uses it.
        boolean isInBackground = isAppInBackground(context);
        if (!TextUtils.isEmpty(msgUrl)) {
            if (msgUrl.equals("1")) {
                intent.setClass(context, OthersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                String pushMsgUrl;
                // Appends with & when the URL already has a query and starts one with ? otherwise;
                // with version 2.1, page?id=3 becomes page?id=3&v=2.1&s= followed by getS(), and
                // page becomes page?v=2.1&s= followed by getS().
                if (msgUrl.contains("?")) {
                    pushMsgUrl = msgUrl + "&v=" + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS();
                } else {
                    pushMsgUrl = msgUrl + "?v=" + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS();
                }
                intent.setClass(context, WebCountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "");
                intent.putExtra("url", pushMsgUrl);
                if(isInBackground) {
                    intent.putExtra("push",true);
                }
                context.startActivity(intent);
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, MessageMenuActivity.class);
            if(isInBackground) {
                intent.putExtra("push",true);
            }
            context.startActivity(intent);
        }
    }
    /**
     * 检查本程序进程的重要性级别
     *
     * @return 进程不在前台时返回true，在前台或未找到进程时返回false
     */
    public static boolean isAppInBackground(Context context) {
        // Scans the running processes for the one whose name equals the package name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(),
                        "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than FOREGROUND, such as visible or service, counts as
                // being in the background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
