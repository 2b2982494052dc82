/*
 * Builds an alert that sends the user to this app's system settings page, launched for a result
 * from the Activity or Fragment that created it. The Builder gathers the host, texts, negative
 * listener and request code. build passes them to the private constructor, which creates the
 * AlertDialog at once, and show only displays it. The host matches the request code in
 * onActivityResult when the user comes back from settings.
 */
package com.security.huzhou.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * 权限提示对话框
 */
public class PermissionDialog {

    /**
     * Used whenever the request code is zero or negative, including the Builder's default of -1.
     */
    public static final int DEFAULT_REQUEST_CODE = 0x3ebd;
    private android.app.AlertDialog dialog;

    private PermissionDialog(@NonNull final Object host, @NonNull final Context context, @NonNull String message, @Nullable String title,
                             @Nullable String positiveText, @Nullable String negativeText, @Nullable DialogInterface.OnClickListener listener, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // Empty or null button texts fall back to the platform's OK and Cancel strings.
        String positive = TextUtils.isEmpty(positiveText) ? context.getString(android.R.string.ok) : positiveText;
        String negative = TextUtils.isEmpty(negativeText) ? context.getString(android.R.string.cancel) : negativeText;
        // Only a positive code is kept: setRequestCode(7) gives 7, while 0 or the default -1 gives
        // DEFAULT_REQUEST_CODE.
        final int resolvedRequestCode = requestCode > 0 ? requestCode : DEFAULT_REQUEST_CODE;
        // 添加确定按钮及处理事件
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // Opens this app's details page in system settings, picked by a package URI built
                // from the context's package name.
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // 跳转系统应用设置界面，通过请求码接收设置界面的返回
                startForResult(host, localIntent, resolvedRequestCode);
            }
        });
        // 添加取消按钮及处理事件
        builder.setNegativeButton(negative, listener);
        dialog = builder.create();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startForResult(Object host, Intent intent, int requestCode) {
        // Dispatches on the host type. The Builder constructors accept only an Activity, a support
        // Fragment or a framework Fragment, so a host set through them matches one of the three
        // branches.
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if(host instanceof android.app.Fragment){
            ((android.app.Fragment)host).startActivityForResult(intent, requestCode);
        }
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Object host;
        private Context context;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * -1 means no code was set and resolves to DEFAULT_REQUEST_CODE in the constructor.
         */
        private int requestCode = -1;

        public Builder(@NonNull Activity context, @NonNull String message) {
            this.host = context;
            this.context = context;
            this.message = message;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public Builder(@NonNull android.app.Fragment context, @NonNull String message) {
            this.host = context;
            // For fragments the context is read from the fragment when the Builder is made, not
            // when the dialog is shown.
            this.context = context.getActivity();
            this.message = message;
        }

        public Builder(@NonNull Fragment context, @NonNull String message) {
            this.host = context;
            this.context = context.getContext();
            this.message = message;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * The listener runs only on the negative button; the positive button always goes to
         * settings and takes no listener.
         */
        public Builder setNegativeButton(String negative, DialogInterface.OnClickListener onClickListener) {
            this.negativeText = negative;
            this.negativeListener = onClickListener;
            return this;
        }

        /**
         * 设置返回码，如果请求码小于等于0，会使用默认请求码
         *
         * @param requestCode 请求码，用于和onActivityResult返回值匹配
         * @return 当前Builder
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionDialog build() {
            return new PermissionDialog(host, context, message, title, positiveText, negativeText, negativeListener, requestCode);
        }
    }
}
