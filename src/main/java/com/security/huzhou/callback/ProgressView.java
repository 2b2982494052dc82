/*
 * Contract for a host that owns one Android ProgressDialog: it creates the dialog from an int
 * title id or from a message string, returns it and dismisses it.
 */
package com.security.huzhou.callback;

import android.app.ProgressDialog;

/**********************************************
 * 文 件 名: ProgressView
 * 功能描述:(回调ProgressView)
 ***********************************************/
public interface ProgressView {

    ProgressDialog createProgressDialog(int titleId);

    ProgressDialog createProgressDialogByMessage(String message);

    void dismissProgressDialog();

    ProgressDialog getProgressDialog();
}
