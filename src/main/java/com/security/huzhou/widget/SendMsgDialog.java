/*
 * Builds a themed dialog for entering a phone number and an SMS code. The get-code button sends
 * the number through RequestApi.sendMsgOverpay and starts a 60-second countdown. The confirm
 * button sends the number and the typed code through RequestApi.verCodeOverpay. Both replies are
 * decoded into Base, where code 0 means success. The builder needs setActivity and setAnInterface
 * before the buttons are used, because the handlers call the activity's progress dialog and the
 * interface's saveSuccess without null checks. A successful check passes the number to saveSuccess
 * and dismisses the dialog.
 */
package com.security.huzhou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.Utils;

public class SendMsgDialog extends Dialog {

    public SendMsgDialog(Context context) {
        super(context);
    }

    public SendMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private BaseActivity activity;
        private SendMsgDialogInterface anInterface;
        /**
         * Number captured on each get-code press, valid or not. The confirm handler checks and
         * sends this value, not the current text of the number field, so it stays null until
         * get-code has been pressed at least once.
         */
        private String mobile;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setActivity(BaseActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAnInterface(SendMsgDialogInterface anInterface) {
            this.anInterface = anInterface;
            return this;
        }

        /**
         * Inflates the layout without a parent and wires the three buttons to handlers that share
         * the views, the timer and the mobile field, then sets the view as content. Each call
         * makes a new dialog and a new timer.
         */
        public SendMsgDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SendMsgDialog dialog = new SendMsgDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_sendmsg, null);
            final EditText et_mobile = ((EditText)view.findViewById(R.id.et_mobile));
            final EditText et_code = ((EditText)view.findViewById(R.id.et_code));
            final Button bt_getCode = ((Button)view.findViewById(R.id.bt_getCode));

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() { //取消按钮
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Counts down 60000 ms in 1000 ms steps. Each tick shows the remaining whole seconds,
            // e.g. 45300 ms left gives "(45)", and keeps the button greyed and unclickable until
            // onFinish restores its label, colour and clickability.
            final CountDownTimer timer=new CountDownTimer(60*1000,1000) {
                @Override
                public void onTick(long l) {
                    bt_getCode.setText("("+l/1000+")重新获取");
                    bt_getCode.setTextColor(Color.parseColor("#EEEEEE"));
                    bt_getCode.setClickable(false);
                }

                @Override
                public void onFinish() {
                    bt_getCode.setText("获取验证码");
                    bt_getCode.setTextColor(Color.parseColor("#FFFFFF"));
                    bt_getCode.setClickable(true);
                }
            };

            view.findViewById(R.id.bt_getCode).setOnClickListener(new View.OnClickListener() { //获取验证码按钮
                @Override
                public void onClick(View v) {
                    mobile = et_mobile.getText().toString();
                    // Only the length is checked: any text of 11 or more characters passes, while
                    // shorter or empty input shows a toast and sends nothing.
                    if (TextUtils.isEmpty(mobile) || mobile.length()<11){
                        AppContext.showToast("请输入手机号码");
                    } else {
                        // The countdown starts before the request, so the button locks whether or
                        // not the send succeeds.
                        timer.start();
                        activity.startProgressDialog();
                        RequestApi.sendMsgOverpay(mobile, context, new RequestCallback() {
                            @Override
                            public void onFailure(String throwable) {
                                activity.stopProgressDialog();
                            }

                            @Override
                            public void onSuccess(String result) {
                                activity.stopProgressDialog();
                                // A code of 0 means the SMS was sent; any other code shows the
                                // server's message.
                                Base base = Utils.decodeJSON(result, Base.class);
                                if (base.getCode() == 0){
                                    AppContext.showToast("成功发送短信验证码，请注意查收");
                                }else {
                                    AppContext.showToast(base.getMsg());
                                }
                            }
                        });
                    }
                }
            });
            view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() { //确认按钮
                @Override
                public void onClick(View v) {
                    String codeNum = et_code.getText().toString();
                    // Fails when get-code was never pressed (mobile still null) or last captured a
                    // short entry, even if the number field now holds a valid number.
                    if (TextUtils.isEmpty(mobile) || mobile.length()<11){
                        AppContext.showToast("请输入手机号码");
                    } else if (TextUtils.isEmpty(codeNum)){
                        AppContext.showToast("请输入短信验证码");
                    } else {
                        activity.startProgressDialog();
                        RequestApi.verCodeOverpay(mobile, codeNum, context, new RequestCallback() {
                            @Override
                            public void onFailure(String throwable) {
                                activity.stopProgressDialog();
                            }

                            @Override
                            public void onSuccess(String result) {
                                activity.stopProgressDialog();
                                Base base = Utils.decodeJSON(result, Base.class);
                                // Only on code 0 is the number handed to the caller and the dialog
                                // closed; otherwise the dialog stays open with the server message
                                // shown.
                                if (base.getCode() == 0){
                                    anInterface.saveSuccess(mobile);
                                    dialog.dismiss();
                                }else {
                                    AppContext.showToast(base.getMsg());
                                }
                            }
                        });
                    }
                }
            });

            dialog.setContentView(view);
            return dialog;
        }
    }

    public interface SendMsgDialogInterface{
        void saveSuccess(String mobile);
    }
}
