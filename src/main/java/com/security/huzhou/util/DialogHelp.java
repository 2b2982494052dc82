/*
 * Builds the app's common AlertDialogs. getConfirmDialog, getMessageDialog and getSelectDialog
 * return an unshown builder, so callers must call show() themselves. confirmDialog and the result
 * dialogs show the dialog at once. successDialog and failDialog share resultDialog, which makes a
 * non-cancelable dialog whose only button dismisses it and then runs the optional Task.
 * confirmExitDialog is confirmDialog preset to finish the activity.
 */
package com.security.huzhou.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.security.huzhou.callback.Task;

/**
 * 常用对话框
 */
public class DialogHelp {

    /**
     * Uses the support-library AlertDialog, so context must be an activity with an AppCompat
     * theme.
     */
    private static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 确认对话框：确定在右，取消在左
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String okText,
                                                       String cancelText,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        // The positive button is the one shown on the right, and the negative on the left.
        builder.setPositiveButton(okText, onOkClickListener);
        builder.setNegativeButton(cancelText, onCancelClickListener);
        return builder;
    }

    /**
     * 只有一个按钮的提示框
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message, String okText,
                                                       DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton(okText, onClickListener);
        return builder;
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message, String okText) {
        // The button has no listener, so pressing it only dismisses the dialog.
        return getMessageDialog(context, message, okText, null);
    }

    /**
     * 选项列表加取消按钮，点击选项回调其下标
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String[] items, String cancelText,
                                                      DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        // Selecting an item passes its index in items to onClickListener as which. The cancel
        // button only dismisses.
        builder.setItems(items, onClickListener);
        builder.setNegativeButton(cancelText, null);
        return builder;
    }

    /**
     * 两个按钮的确认框，按钮从左到右对应 left / right，创建后直接显示
     */
    public static Dialog confirmDialog(Context context, String title, String message, String leftText,
                                       String rightText, DialogInterface.OnClickListener leftListener,
                                       DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Left and right are mapped to the negative and positive buttons to place them on those
        // sides.
        builder.setNegativeButton(leftText, leftListener);
        builder.setPositiveButton(rightText, rightListener);
        // show() both creates and displays the dialog. The returned Dialog lets the caller dismiss
        // it later.
        return builder.show();
    }

    /**
     * 成功提示，确定后执行task
     */
    public static void successDialog(String title, Task task, Context context) {
        resultDialog(title, null, task, context);
    }

    public static void successDialog(String title, String message, Task task, Context context) {
        resultDialog(title, message, task, context);
    }

    /**
     * 失败提示，task可为空
     */
    public static void failDialog(String title, String message, Task task, Context context) {
        // Same dialog as the success variants; only the caller's text differs.
        resultDialog(title, message, task, context);
    }

    private static void resultDialog(String title, String message, final Task task, Context context) {
        AlertDialog.Builder builder = getDialog(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Back and outside touches cannot close it, so the task only runs through the 确定 button.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A null task just closes the dialog.
                if (task != null) {
                    task.execute();
                }
            }
        });
        builder.show();
    }

    /**
     * 有未保存的信息时确认退出
     */
    public static void confirmExitDialog(final Activity activity) {
        // Title is null, so no title is set. "取消" on the left only dismisses, and "退出" on the
        // right dismisses and finishes the activity.
        confirmDialog(activity, null, "您填写的信息尚未提交，退出后信息将丢失，是否退出？", "取消", "退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
    }
}
