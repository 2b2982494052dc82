/*
 * Builds a loading dialog from a fixed theme and layout, and lets callers set its message or hide
 * the message line.
 */
package com.security.huzhou.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.security.huzhou.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.Dialog);
        // setMessage finds its text view in this content, so a dialog built without createDialog
        // skips the message silently.
        dialog.setContentView(R.layout.dialog_custom_progress);
        return dialog;
    }

    /**
     * 设置提示文字，为空时隐藏
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.tv_loading_msg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
            // Null or empty text uses GONE, so the empty line takes no space.
            tvMsg.setVisibility(TextUtils.isEmpty(strMessage) ? View.GONE : View.VISIBLE);
        }
        return this;
    }
}
