/*
 * Shows the news list page in a WebView inside a tab fragment, with an error layout and a refresh
 * button bound by ButterKnife. onCreateView inflates the layout once and reuses it, binds the
 * views, and then initWebView configures the WebView, adds a JavaScript bridge and loads the list
 * URL tagged with the app version. Network checks on resume, on refresh and before each navigation
 * show or hide the error layout. The inner WebViewClient opens the progress dialog when a page
 * starts and closes it when the page finishes or fails, and it sends each link to the dialer, this
 * WebView or an outside app.
 */
package com.security.huzhou.fragment.tab;

import com.security.huzhou.config.HttpUrlAddress;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

/**
 * 人社动态
 */
public class NewsFragment extends BaseFragment {

	@Bind(R.id.news_fragmet_webView)
	WebView newsFragmetWebView;
	@Bind(R.id.refresh_btn)
	Button tv_refresh;
	@Bind(R.id.error_layout)
	EmptyLayout errorLayout;
	private String currentUrl = "";
	/**
	 * Kept across onCreateView calls so the same inflated view is returned instead of inflating a
	 * new one.
	 */
	private View rootView;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		context = getActivity();
		if (rootView == null) {
			// Inflated with a null parent, so the container's layout params are not applied and
			// the view is not attached here.
			rootView = inflater
					.inflate(R.layout.fragment_news, null);
		}
		// Binding runs on every onCreateView to match the unbind in onDestroyView.
		ButterKnife.bind(this, rootView);
		setTitle(rootView, "人社动态");
		// Each view creation sets up the WebView again and reloads the list, even when rootView
		// was reused.
		initWebView();
		return rootView;
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	public void initWebView() {
		CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
		customWebViewSettings.webViewSettings(context, newsFragmetWebView);
		// 注册供网页调用的JavaScript接口
		newsFragmetWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		newsFragmetWebView.setWebViewClient(new NewsWebViewClient());
		// The v query parameter carries the app version name, so version 2.1 loads the list URL
		// with ?v=2.1 appended.
		newsFragmetWebView.loadUrl(HttpUrlAddress.URL_NEWS_LIST + "?v="+AppConfig.getVersionName(context));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the error layout matches connectivity whenever the tab comes
		// back.
		checkNetwork();
	}

	private void checkNetwork() {
		if (!Utils.isConnectInternet()) {
			AppContext.showToast("当前失去网络连接，请检查网络设置");
			stopProgressDialog();
			// While offline the error layout covers the page, and the WebView is not reloaded
			// here.
			errorLayout.setVisibility(View.VISIBLE);
			return;
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick( R.id.refresh_btn)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refresh_btn:
				checkNetwork();
				if (newsFragmetWebView != null) {
					// The list is reloaded even when offline, after checkNetwork has already shown
					// the error layout.
					newsFragmetWebView.loadUrl(HttpUrlAddress.URL_NEWS_LIST + "?v="+AppConfig.getVersionName(context));
				}
				break;
		}
	}


	private class NewsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// When offline the navigation is consumed: the error layout is shown and nothing
			// loads.
			if (!Utils.isConnectInternet()) {
				errorLayout.setVisibility(View.VISIBLE);
				return true;
			} else {
				errorLayout.setVisibility(View.GONE);
			}
			if (url.contains("tel://")) {
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				Uri data=Uri.parse(url);
				intent.setData(data);
				startActivity(intent);
			} else if (url.startsWith(HttpUrlAddress.H5)) {
				view.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // 站外链接交给浏览器
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel(); // 证书不可信时不加载
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Starts for every page load, including links followed inside the WebView, and is
			// closed by onPageFinished or onReceivedError.
			startProgressDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopProgressDialog();
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
			super.onReceivedError(view, request, error);
			stopProgressDialog();
			// Replaces the page body with blank text so the WebView's own error page is not left
			// on screen.
			view.loadUrl("javascript:document.body.innerHTML=\"  \"");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			stopProgressDialog();
			view.loadUrl("javascript:document.body.innerHTML=\"  \"");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields; rootView is kept for reuse by the next onCreateView.
		ButterKnife.unbind(this);
	}

}
