/*
 * Builds a themed share dialog whose two option rows each show a toast naming their option and
 * whose cancel row closes the dialog. Each call to create makes a new dialog and inflates the
 * layout without a parent.
 */
package com.security.huzhou.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.config.AppContext;

public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String desc;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the content view before wiring the rows. The listeners capture the dialog, so the
         * cancel row closes the exact instance this call returns.
         */
        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShareDialog dialog = new ShareDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_share_layout, null);
            dialog.setContentView(view);

            view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.showToast("微信");
                }
            });

            view.findViewById(R.id.ll_QQ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.showToast("QQ");
                }
            });

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses cancel rather than dismiss, so any cancel listener set on the dialog
                    // also runs before it is dismissed.
                    dialog.cancel();
                }
            });
            return dialog;
        }
    }
}
