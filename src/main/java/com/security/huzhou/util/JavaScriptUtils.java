/*
 * Bridges a WebView page to native screens: each @JavascriptInterface method is called from page
 * script and either records values the page passes or launches an activity through an Intent or
 * PageLogic. The recorded values are the static status and url fields, the User card number, and
 * WebAuthActivity's static name and ID fields. Calls arrive on the WebView's bridge thread, so
 * methods that build dialogs post to the main looper first, while the rest start activities
 * directly. The context builds every Intent and, in linkToCertify, is also the Activity that gets
 * finished.
 */
package com.security.huzhou.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.hosp.ServiceBranchActivity;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.indexwebview.WebViewDetailsActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.security.huzhou.widget.CustomProgressDialog;

public class JavaScriptUtils {
	private Context context;
	private CustomProgressDialog progressDialog;
	/**
	 * Static, so the last value from backRoot is shared by every instance; it starts as "0".
	 */
	public static String status = "0";
	/**
	 * Null until the page calls getWebUrl; afterwards it holds the last string passed.
	 */
	public static String url;

	public JavaScriptUtils(Context context, CustomProgressDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}

	/**
	 * Leaves progressDialog null; shareUrl creates one on first use.
	 */
	public JavaScriptUtils(Context context) {
		super();
		this.context = context;
	}

	@JavascriptInterface
	public void changePatient(String cardNo) {
		User user = User.getInstance();

		user.setCardNo(cardNo);
	}

	@JavascriptInterface
	public void addPatient() {
		PageLogic.addInsurance(context);
	}

	@JavascriptInterface
	public void appLogin() {
		// Does nothing unless AppContext.isLoad is set.
		if (AppContext.isLoad) {
			PageLogic.signInOn(context);// 登录首页
		}
	}

	@JavascriptInterface
	public void Authentication(String msg) {

		if (null == msg || msg.equals("")) {
			AppContext.showToast("信息有误");
			return;
		}
		// Expects "name/number": "A/12" gives name "A" and sc_no "12"; any later segments are
		// ignored.
		final String[] str = msg.split("/");

		// Final so the Runnable and click listeners below can capture them.
		final String name = str[0];
		final String sc_no = str[1];

		// 页面经 JavaBridge 线程调用，对话框须在主线程创建
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
		DialogHelp
				.getConfirmDialog(context, "参保人\"" + name + "\"为非实人认证参保人,不能查看参保隐私信息,请前往实人认证。认证后可查看所有隐私信息"
						, "去认证", "暂不认证",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Dismisses first, then hands the number from msg to the
								// authentication flow.
								PageLogic.authenWay(sc_no, context);
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});
	}

	/**
	 * 未登录..
	 */
	@JavascriptInterface
	public void linkToLogin() {

		// 页面经 JavaBridge 线程调用，对话框须在主线程创建
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
		DialogHelp.getConfirmDialog(context, "您未登录,请先登录", "去登录", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final Intent intent = new Intent(context,
								SignInActivity.class);
						// Both extras are always true here.
						intent.putExtra("isAuth", true);
						intent.putExtra("finish", true);
						context.startActivity(intent);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}

	/**
	 * 前往服务中心
	 */
	@JavascriptInterface
	public void goService() {
		// Same PageLogic.main entry as goRoot; only the int argument differs (1 here, 3 there).
		PageLogic.main(context, 1);
	}

	/**
	 * 前往首页
	 */
	@JavascriptInterface
	public void goRoot() {
		PageLogic.main(context, 3);
	}

	@JavascriptInterface
	public void backRoot(String str) {

		// Null or empty input is ignored, keeping the previous status.
		if (str == null || str.equals(""))
			return;

		JavaScriptUtils.status = str;

	}

	/**
	 * 查看记录详情
	 */
	@JavascriptInterface
	public void linkRecordDetail(String url) {
		// The url goes through unchecked, unlike getNewView, which returns early on empty input.
		Intent intent = new Intent(context, WebViewDetailsActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void getWebUrl(String s) {
		url = s;
	}

	/**
	 * 跳转到认证页
	 */
	@JavascriptInterface
	public void linkToCertify(String msg) {
		// Needs at least three comma fields: "a,b,c" passes a, b and c in that order. The context
		// must be an Activity, because it is finished right after navigation starts.
		String[] info = msg.split(",");
		PageLogic.authen(info[0], info[1], info[2], context);
		((Activity) context).finish();
	}

	/**
	 * 跳转到认证页（人脸）
	 */
	@JavascriptInterface
	public void gotoCertify(String msg) {
		String info[] = msg.split(",");
		// The static fields are set before webToCamera so the launched screen can read them;
		// resetCertify does the same steps.
		WebAuthActivity.familyName = info[0];
		WebAuthActivity.familyIdCard = info[1];
		PageLogic.webToCamera(context);
	}

	/**
	 * 重新认证
	 */
	@JavascriptInterface
	public void resetCertify(String msg) {
		String info[] = msg.split(",");
		WebAuthActivity.familyName = info[0];
		WebAuthActivity.familyIdCard = info[1];
		PageLogic.webToCamera(context);
	}

	@JavascriptInterface
	public void certifyQualityLayer() {
		// 页面经 JavaBridge 线程调用，对话框须在主线程创建
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
		// MessageTip itself decides whether the tip appears.
		new MessageTip(context).showMessageTip();
			}
		});
	}

	@JavascriptInterface
	public void getNewView(String url) {
		if (TextUtils.isEmpty(url))
			return;
		Intent intent = new Intent();
		intent.setClass(context, WebCountActivity.class);
		intent.putExtra("title", "资讯详情");
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 跳转到服务网点页面
	 */
	@JavascriptInterface
	public void goServicePlace() {
		Intent intent = new Intent();
		intent.setClass(this.context, ServiceBranchActivity.class);
		this.context.startActivity(intent);
	}

	@JavascriptInterface
	public void shareUrl(final String title, final String msg, final String url) {
		// Any exception while showing the dialog is swallowed, so the share still runs.
		try {
			// Created lazily when the constructor supplied none; Back cancels it, outside taps do
			// not.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(context);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
			}
			progressDialog.show();
		} catch (Exception e) {

		}
		// Sharing starts 1000 ms later on the main thread, and the same dialog is handed to
		// Utils.shareFile.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Utils.shareFile(url, context, progressDialog);
			}
		}, 1000);
	}
}
