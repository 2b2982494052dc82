/*
 * Runs the SMS step of the password reset: it shows a masked phone number, sends an SMS code with
 * a 60-second resend countdown, and submits the new password and code through MessagePresenter. In
 * the normal flow it carries the token from the face check. In the zhima flow, flagged by the
 * arguments, it hides llBar, requests a different code and, on success, calls PageLogic instead of
 * closing the activity. The countdown and the send callback share tvSend's state, and
 * onDestroyView stops the timer and detaches the presenter.
 */
package com.security.huzhou.ui.insure;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseViewFragment;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 密码重置的短信认证过程
 */
public class MessageIndentifyFragment extends BaseViewFragment implements MessageContract.MessageView {

    @Bind(R.id.ed_newPassword)
    ClearEditText edNewPassword;
    @Bind(R.id.ed_message_code)
    EditText      edMessageCode;
    @Bind(R.id.tv_send)
    TextView      tvSend;
    @Bind(R.id.tv_auth_tip)
    TextView      tvAuthTip;
    @Bind(R.id.btn_confirm)
    Button        btnConfirm;
    @Bind(R.id.ll_bar)
    LinearLayout  llBar;
    private String          token;
    private MessagePresenter presenter;
    private boolean         isZhima;
    private String          siCardNo;

    @Override
    public int getLayoutId() {
        return R.layout.layout_message;
    }

    @Override
    public void bindViews(View view) {
        String phoneNumber = User.getInstance().getMobile();
        // With no number, or fewer than 7 characters, the tip text stays as the layout set it.
        if (phoneNumber == null || phoneNumber.length() < 7) return;
        // Keeps the first 3 and last 4 characters, e.g. 12345678901 becomes 123****8901.
        phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
        String text = "短信验证码将发送你注册账号的手机号码" + phoneNumber + "中";
        SpannableString ss = new SpannableString(text);
        // The number sits just before the final 中. For an 11-character masked number in a text of
        // length n, the span runs from n-12 up to, but not including, n-1, covering the number
        // alone.
        int kaishi = text.length() - phoneNumber.length() - 1;
        int jieshu = text.length() - 1;
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fd3737")), kaishi, jieshu, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAuthTip.setText(ss);
    }

    @Override
    public void initData() {
        // token is absent in the zhima flow, and isZhima defaults to false when the host did not
        // set it.
        token = getArguments().getString("token");
        siCardNo = getArguments().getString("siCardNo");
        isZhima = getArguments().getBoolean("isZhima", false);
        presenter = new MessagePresenter(getActivity());
        presenter.attachView(this);
        if (isZhima) {
            llBar.setVisibility(View.GONE);
        } else {
            llBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_send, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // The timer starts before the request so the button is disabled at once; the
                // callback undoes it if sending fails.
                countDownTimer.start();
                if (isZhima) {
                    RequestApi.sendZhimaCode(getActivity(), sendCodeCallback);
                } else {
                    RequestApi.sendCardCode(sendCodeCallback, getActivity());
                }
                break;
            case R.id.btn_confirm:
                String newPassword = edNewPassword.getText().toString().trim();
                String messageCode = edMessageCode.getText().toString().trim();
                // An empty or missing siCardNo argument falls back to the logged-in user's card
                // number.
                presenter.setNewPaymentPassword(TextUtils.isEmpty(siCardNo) ? User.getInstance().getSiCardNo() : siCardNo, token, isZhima, newPassword, messageCode);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks from writing to tvSend once the view is gone.
        countDownTimer.cancel();
        presenter.clear();
    }

    @Override
    public void showPasswordError() {
        // The presenter shows loading before validating, so this closes that dialog.
        dismissProgressDialog();
        AppContext.showToast(getString(R.string.tip_paymentpassword));
    }

    @Override
    public void showError(String msg) {
        showToast2(msg);
    }

    @Override
    public void onPasswordSetSuccess() {
        dismissProgressDialog();
        AppContext.showToast("设置新密码成功");
        if (isZhima) {
            PageLogic.updateInsurePayPassword(getActivity(),siCardNo);
        }else {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * On failure, cancel plus a direct onFinish call restores the send button at once. On a
     * non-zero code, the button is restored by hand and the server message shown. A code of 0
     * leaves the countdown running.
     */
    RequestCallback sendCodeCallback = new RequestCallback() {
        @Override
        public void onFailure(String response) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        @Override
        public void onSuccess(String response) {
            Base base = Utils.decodeJSON(response, Base.class);
            if (base.getCode() != 0) {
                countDownTimer.cancel();
                tvSend.setClickable(true);
                tvSend.setText(getString(R.string.get_code));
                tvSend.setBackgroundResource(R.drawable.frame_bg);
                tvSend.setTextColor(getResources().getColor(R.color.maincolor));
                AppContext.showToast(base.getMsg());
            }
        }
    };
    /**
     * 60-second countdown with 1-second ticks: a tick with 42,300 ms left shows (42)重新发送 because
     * of integer division, and the button stays unclickable until onFinish.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setClickable(false);
            tvSend.setText("(" + (millisUntilFinished / 1000) + ")重新发送");
            tvSend.setBackgroundResource(R.drawable.frame_gray_bg);
            tvSend.setTextColor(getResources().getColor(R.color.send_color));
        }

        @Override
        public void onFinish() {
            tvSend.setClickable(true);
            tvSend.setText(getString(R.string.get_code));
            tvSend.setBackgroundResource(R.drawable.frame_bg);
            tvSend.setTextColor(getResources().getColor(R.color.maincolor));
        }
    };
}
