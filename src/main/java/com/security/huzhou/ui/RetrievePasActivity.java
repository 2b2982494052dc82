/*
 * Runs the first step of password recovery. The user asks for an SMS code for a phone number, then
 * submits phone, code and security entry to RequestApi.forgetVerify. A successful reply hands the
 * returned reset id to PageLogic.reset. Sending a code starts a 60-second countdown on tvCode that
 * blocks resending, and a server refusal of the send cancels it early and restores the button.
 * Both requests answer through the callback fields below, which update the views directly.
 */
package com.security.huzhou.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.ResetId;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 找回密码页面
 */
public class RetrievePasActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    ClearEditText etPhone;
    @Bind(R.id.et_verification)
    EditText etVerification;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.et_security)
    ClearEditText etSecurity;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.rl_click_back)
    RelativeLayout rl_back;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve;
    }

    @Override
    public void initView() {

        setBack();
        setTittle(getString(R.string.retrieve_password));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_code, R.id.btn_next, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击 下一步
            case R.id.btn_next:
                // The progress dialog opened here is closed by both branches of verifyCallback.
                if (validateInputs()) {
                    startProgressDialog();
                    submitVerification();
                }
                break;
            //发送验证码
            case R.id.tv_code:
                // Only length is checked before sending a code, so eleven or more characters of
                // any kind pass, while a ten-digit number shows the hint.
                if (etPhone.getText().toString().length() < 11) {
                    AppContext.showToast(getString(R.string.hint_phone_11_number));
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    /**
     * Counts 60 seconds in one-second steps; tvCode stays unclickable while it runs.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // Integer division drops the remainder, so 59,400 ms left shows '(59)重新发送'.
            tvCode.setText("(" + millisUntilFinished / 1000 + ")重新发送");
            tvCode.setBackgroundResource(R.drawable.frame_gray_bg);
            tvCode.setTextColor(getResources().getColor(R.color.send_color));
        }

        @Override
        public void onFinish() {
            tvCode.setClickable(true);
            tvCode.setText(getString(R.string.send_code));
            tvCode.setBackgroundResource(R.drawable.frame_bg);
            tvCode.setTextColor(getResources().getColor(R.color.maincolor));
        }

    };

    private void sendSmsCode() {
        // The countdown starts before the reply, so the button is locked even while the request is
        // pending; sendCodeCallback undoes this on a refused send.
        countDownTimer.start();
        RequestApi.forgetSendCode(etPhone.getText().toString(),sendCodeCallback,RetrievePasActivity.this);
    }

    private void submitVerification() {
        RequestApi.forgetVerify(etPhone.getText().toString(),etVerification.getText().toString(),etSecurity.getText().toString(),verifyCallback,RetrievePasActivity.this);
    }

    /**
     * 校验
     */
    public boolean validateInputs() {
        String title;
        String phone = etPhone.getText().toString();
        String code = etVerification.getText().toString();
        String security = etSecurity.getText().toString();

        // The rules run in order and the first failure wins: phone at least 11 characters, code at
        // least 4 characters, security entry not empty. Each failure shows its own hint.
        if (phone.length()<11) {
            title = getString(R.string.hint_phone_11_number);
            AppContext.showToast(title);
            return false;
        }
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            title = getString(R.string.hint_code);
            AppContext.showToast(title);
            return false;
        }
        if (TextUtils.isEmpty(security)) {
            title = getString(R.string.hint_card);
            AppContext.showToast(title);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep writing to tvCode after the
        // screen is gone.
        countDownTimer.cancel();
    }

    RequestCallback sendCodeCallback=new RequestCallback() {
        @Override
        public void onFailure(String message) {
            // A transport failure only shows the message; the countdown keeps running and
            // re-enables tvCode when it ends.
            AppContext.showToast(message);
        }

        @Override
        public void onSuccess(String result) {
            Base base = Utils.decodeJSON(result, Base.class);
            // Code 0 needs no action, since the countdown already shows the send is under way.
            if (base.getCode() == 0) {
            } else {
                AppContext.showToast(base.getMsg());
                countDownTimer.cancel();
                tvCode.setClickable(true);
                tvCode.setText(getString(R.string.get_code));
                tvCode.setBackgroundResource(R.drawable.frame_bg);
                tvCode.setTextColor(getResources().getColor(R.color.maincolor));
            }
        }
    };

    RequestCallback verifyCallback=new RequestCallback() {
        @Override
        public void onFailure(String message) {
            stopProgressDialog();
            AppContext.showToast(getString(R.string.network_error));
        }

        @Override
        public void onSuccess(String result) {
            stopProgressDialog();
            ResetId resetId = Utils.decodeJSON(result, ResetId.class);
            // On code 0 the reset id from the reply goes to PageLogic.reset along with btnNext and
            // the 'btn_login' name; other codes show the server message.
            if (resetId.getCode() == 0) {
                PageLogic.reset(RetrievePasActivity.this,btnNext,"btn_login",resetId.getData().getResetId());
            } else {
                AppContext.showToast(resetId.getMsg());
            }
        }
    };
}
