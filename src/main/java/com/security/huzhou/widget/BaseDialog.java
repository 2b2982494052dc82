/*
 * Builds a dialog with one message and one positive button, using the dialog_base layout and the
 * Dialog style. Builder collects the text and listener, and create sets the content view and wires
 * up the button.
 */
package com.security.huzhou.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.security.huzhou.R;

/**
 * 一段提示文字加一个按钮的对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public BaseDialog create() {
            // create returns the dialog without showing it; the caller calls show.
            final BaseDialog dialog = new BaseDialog(context, R.style.Dialog);
            dialog.setContentView(R.layout.dialog_base);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            Button positiveButton = (Button) dialog.findViewById(R.id.btn_dialog_positive);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it;
                    // without one, the button just closes it.
                    if (positiveButtonClickListener != null) {
                        // The listener gets the dialog and BUTTON_POSITIVE, the same arguments a
                        // standard DialogInterface listener receives.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
