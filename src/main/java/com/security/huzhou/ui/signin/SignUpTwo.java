/*
 * Registration form screen: the user enters a mobile number, requests an SMS code, types the code
 * and a password, accepts the agreement, and submits. Sending a code starts a 60-second countdown
 * that locks the send control, and the send callback unlocks it early if the request fails or is
 * rejected. Submitting hashes the password with MD5 and posts it with the card numbers from the
 * intent. On success it stores the session in the User singleton and opens the next step. The
 * timer and both callbacks are fields shared across clicks, and onDestroy stops the timer.
 */
package com.security.huzhou.ui.signin;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * *****************************************
 * 注册二
 *
 */

public class SignUpTwo extends BaseActivity {
    /**
     * Taken from the launching intent in initData; idCardNo and siCardNo go to setAccount,
     * className to the next step.
     */
    private String idCardNo, siCardNo, className;
    @Bind(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @Bind(R.id.et_sms_code)
    ClearEditText etSmsCode;
    @Bind(R.id.send_sms_code)
    TextView tv_send;
    @Bind(R.id.et_reg_password)
    ClearEditText etRegPassword;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.xuke_tv)
    TextView xukeTv;

    /**
     * Holds the MD5 of the entered password, set in submitRegistration and read when registration
     * succeeds, so the stored value is the hash rather than the typed text.
     */
    private String password;

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.register));
    }

    @Override
    public void createView() {
        super.createView();
        // The agreement box starts checked; validateInput rejects submission if the user clears
        // it.
        checkbox.setChecked(true);
    }

    @Override
    public void initData() {
        Intent i = getIntent();
        idCardNo = i.getStringExtra("idCardNo");
        siCardNo = i.getStringExtra("siCardNo");
        className= i.getStringExtra("className");

    }


    @OnClick({R.id.send_sms_code, R.id.btn_next, R.id.rl_click_back, R.id.xuke_tv})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.send_sms_code:

                // Only length is checked here: a 10-character entry is rejected, and anything of
                // 11 or more is sent.
                if (etPhoneNumber.getText().toString().length() < 11) {
                    AppContext.showToast(getString(R.string.hint_phone_11_number));
                    return;
                }
                sendSmsCode();


                break;
            case R.id.btn_next:
                // The progress dialog starts only after validation passes, so rejected input shows
                // just a toast.
                if (validateInput()) {
                    startProgressDialog();
                    submitRegistration();
                }
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.xuke_tv:
                PageLogic.agreement(this);
                break;
        }
    }


    /**
     * 用户输入验证
     */
    public boolean validateInput() {

        String mobile = etPhoneNumber.getText().toString();
        String code = etSmsCode.getText().toString();
        String pas = etRegPassword.getText().toString();
        // Checks run in order phone, password, agreement, and the first failure's hint is shown.
        // With an 11-digit number, an empty or five-character password gives hint_pas, and a
        // six-character password with the box unchecked gives hint_agreement.
        if (mobile.length() < 11) {
            AppContext.showToast(getString(R.string.hint_phone_11_number));
            return false;
        } else if (!TextUtils.isEmpty(pas) && pas.length() >= 6) {
            if (!checkbox.isChecked()) {
                AppContext.showToast(getString(R.string.hint_agreement));
                return false;
            }
        } else {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }

        return true;

    }

    /**
     * 发送验证码
     */
    RequestCallback sendCodeCallback = new RequestCallback() {
        @Override
        public void onFailure(String result) {

            commonFailure();

            // cancel does not call onFinish, so it is called directly to restore the send control.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        @Override
        public void onSuccess(String result) {
            Base send = Utils.decodeJSON(result, Base.class);
            // A non-zero code stops the countdown and resets the control's look by hand; code 0
            // leaves the countdown running until it ends.
            if (send.getCode() != 0) {
                countDownTimer.cancel();
                tv_send.setClickable(true);
                tv_send.setText(getString(R.string.get_code));
                tv_send.setBackgroundResource(R.drawable.frame_bg);
                tv_send.setTextColor(getResources().getColor(R.color.maincolor));
                AppContext.showToast(send.getMsg());
            }

        }
    };

    public void sendSmsCode() {
        // The countdown starts before the request so the control locks at once; a failed send
        // unlocks it through the callback.
        countDownTimer.start();
        RequestApi.sendCode(etPhoneNumber.getText().toString(), sendCodeCallback, this);
    }

    /**
     * 完成注册
     */

    RequestCallback registerCallback = new RequestCallback() {
        @Override
        public void onFailure(String result) {

            commonFailure();
        }

        @Override
        public void onSuccess(String result) {
            stopProgressDialog();

            SData send = Utils.decodeJSON(result, SData.class);
            // On code 0 the session value, card number, mobile and hashed password are stored and
            // saved, and the next step opens with the mobile, session value and className;
            // otherwise the server message is shown.
            if (send.getCode() == 0) {
                User.getInstance().setS(send.getData().getS());
                User.getInstance().setSiCardNo(send.getData().getSiCardNo());
                User.getInstance().setMobile(etPhoneNumber.getText().toString());
                User.getInstance().setPas(password);
                AppContext.isLoad = true;
                User.getInstance().saveUserInfo();
                PageLogic.nextStepTwo(SignUpTwo.this, etPhoneNumber.getText().toString(), send.getData().getS(),className);
            } else {
                AppContext.showToast(send.getMsg());
            }


        }
    };

    public void submitRegistration() {
        password = Utils.md5(etRegPassword.getText().toString());
        // The name sent comes from User.getMainName, not from this form.
        RequestApi.setAccount(etPhoneNumber.getText().toString(), etSmsCode.getText().toString(), password, User.getInstance().getMainName(), idCardNo, siCardNo, registerCallback, this);


    }

    // 设置当前计数器的监听器，这里持有了activity的示例，其实和c里面的指针差不多...
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // 这个函数是每隔countDownInterval 时间调用
        @Override
        public void onTick(long millisUntilFinished) {

            tv_send.setClickable(false);
            // Integer division gives whole seconds left: with 42500 ms remaining the text reads
            // (42) followed by the resend label.
            tv_send.setText("(" + millisUntilFinished / 1000 + ")" + "重新发送");
            tv_send.setBackgroundResource(R.drawable.frame_gray_bg);
            tv_send.setTextColor(getResources().getColor(R.color.send_color));
        }

        @Override
        public void onFinish() {
            tv_send.setClickable(true);
            tv_send.setText(getString(R.string.get_code));
            tv_send.setBackgroundResource(R.drawable.frame_bg);
            tv_send.setTextColor(getResources().getColor(R.color.maincolor));
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_two;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so they do not update the send control after the activity is
        // destroyed.
        countDownTimer.cancel();

    }
}
