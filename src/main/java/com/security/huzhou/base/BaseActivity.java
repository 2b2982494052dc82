/*
 * Base activity whose lifecycle drives subclass hooks in a fixed order. onCreate registers the
 * activity with AppManager, sets the layout when getLayoutId() is non-zero, binds views with
 * ButterKnife, builds a NetControl and runs its network check, then calls createData() and
 * createView(). Every onResume calls initData() and then initView(). onDestroy undoes the setup:
 * it unbinds views, removes the activity from AppManager, releases the image loader and cancels
 * HTTP requests keyed by this instance's hashCode. A single progress dialog field is shared by
 * every start/stop helper.
 */
package com.security.huzhou.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.callback.NetworkChecker;
import com.security.huzhou.callback.ViewInitializer;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.config.AppManager;
import com.security.huzhou.util.NetControl;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends AppCompatActivity implements ViewInitializer, NetworkChecker {

	/**
	 * One dialog reused by all startProgressDialog overloads until stopProgressDialog sets this
	 * back to null.
	 */
	private CustomProgressDialog progressDialog = null;
	private RequestManager mImgLoader;
	private NetControl netControl;//添加网络检测
	RelativeLayout back;
	TextView tvTittle;
	TextView tv_edit;

	/**
	 * 初始化数据
	 */
	protected void createData() {

	}

	protected void createView() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	/**
	 * 获取需要使用的布局的ID
	 *
	 * @return 该Activity需要显示内容的LayoutID
	 */
	protected int getLayoutId() {
		// Zero means "no layout", so onCreate skips setContentView and a subclass may set its
		// content itself.
		return 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		AppManager.getAppManager().finishActivity(this);
		if (mImgLoader != null) {
			mImgLoader.onDestroy();
		}
		// Requests are cancelled by this instance's hashCode, so whatever starts them must use the
		// same key.
		HttpRequest.cancelHttp(this.hashCode());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppManager.getAppManager().addActivity(this);

		if (getLayoutId() != 0) setContentView(getLayoutId());

		// Binding has to follow setContentView, otherwise ButterKnife finds no views to bind.
		ButterKnife.bind(this);

		netControl = new NetControl(this);
		netControl.netIsConnect();

		createData();
		createView();
	}

	public synchronized RequestManager getImgLoader() {
		// Created on first use and then kept for the life of the activity; onDestroy releases it.
		if (mImgLoader == null) mImgLoader = Glide.with(this);
		return mImgLoader;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			Utils.hideSoftKeyboard(this.getCurrentFocus());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first one after onCreate, so both hooks must
		// tolerate being called repeatedly.
		initData();
		initView();
	}

	/**
	 * 设置标题文字
	 *
	 * @param tittle
	 */
	public void setTittle(String tittle) {
		tvTittle = (TextView) findViewById(R.id.tv_title);
		// A title is set only when it is non-empty and has no ASCII letter: "社保查询" is shown, while
		// "VIP服务" and "" leave the old text.
		if (tvTittle != null
				&& !judgeContainsStr(tittle)) {
			tvTittle.setText(tittle);
		}
	}

	/**
	 * 判断字符串是否包含字母
	 */
	public boolean judgeContainsStr(String cardNum) {
		if (TextUtils.isEmpty(cardNum)) {
			return true;
		}
		// The whole string must match, and at least one letter anywhere is enough: "123a" gives
		// true, "123" gives false.
		Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
		Matcher m = pattern.matcher(cardNum);
		return m.matches();
	}

	/**
	 * 显示返回按钮
	 */
	public void setBack() {
		back = (RelativeLayout) findViewById(R.id.rl_click_back);
		if (back != null) {
			back.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示提交按钮
	 *
	 * @param commitTittle 提交按钮标题
	 */
	public void setEdit(String commitTittle) {
		tv_edit = (TextView) findViewById(R.id.tv_submit);
		if (tv_edit != null) {
			tv_edit.setVisibility(View.VISIBLE);
			tv_edit.setText(commitTittle);
		}
	}

	public void startProgressDialog() {
		try {
			// Message and cancelable settings are applied only when the dialog is first built.
			// After startProgressDialog("A") then startProgressDialog(false), with no stop in
			// between, message "A" and the default cancelable setting are kept.
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	public void startProgressDialog(boolean cancelable) {
		try {
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(cancelable);
			}
			progressDialog.show();
		} catch (Exception e) {

		}
	}

	public void startProgressDialog(String msg) {
		try {
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(this);
				progressDialog.setMessage(msg);
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			// Nulling the field makes the next start build a fresh dialog with that call's
			// settings.
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public CustomProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void transitionfinish() {
		// finishAfterTransition exists only from API 21, so older devices fall back to a plain
		// finish.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.finishAfterTransition();
		} else {
			this.finish();
		}
	}

	public void commonFailure() {
		stopProgressDialog();
		AppContext.showToast(getResources().getString(R.string.network_error));
	}

	public void dialNumber(String number) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// The string is parsed as-is, so callers must pass a full URI such as "tel:…". ACTION_DIAL
		// only opens the dialer and does not place the call.
		intent.setData(Uri.parse(number));
		startActivity(intent);
	}

	@Override
	public boolean netIsConnect() {
		return Utils.isConnectInternet();
	}

	public boolean refNetStatus() {
		// Unlike netIsConnect(), this goes through the NetControl built in onCreate, so it must
		// not be called before onCreate.
		return netControl.netIsConnect();
	}

}
