/*
 * Collects an old and a new payment password and asks the presenter to reset it, acting as the
 * presenter's View. initData creates and attaches the presenter, taps go through onClick to the
 * presenter, and the presenter calls back into the toggle and result methods here. onDestroy
 * clears the presenter's reference to this view. Two flags track whether each password field is
 * masked, so each eye icon can flip its field's state.
 */
package com.security.huzhou.ui.reset;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.ClearEditText;

public class RestPaymentPasswordActivity extends BaseActivity implements PaymentResetContract.View {

    /**
     * Card number from the starting intent's "siCardNo" extra. When it is null or empty, the User
     * singleton's card number is used instead.
     */
    private String siCardNo;
    private PaymentResetPresenter presenter;
    /**
     * Both fields start masked. Each flag must stay in step with its field's transformation method
     * and its icon drawable.
     */
    private boolean newPasswordHidden = true;
    private boolean oldPasswordHidden = true;

    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.iv_watch_old)
    ImageView ivWatchOld;
    @Bind(R.id.et_new_password)
    ClearEditText etNewPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @OnClick({R.id.btn_login, R.id.iv_watch, R.id.iv_watch_old, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_watch:
                presenter.toggleNewPasswordVisibility();
                break;
            case R.id.iv_watch_old:
                presenter.toggleOldPasswordVisibility();
                break;
            case R.id.btn_login:
                // Both passwords are trimmed, so leading or trailing spaces never reach the
                // presenter's check or the hash.
                String oldPassword = etPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                // TextUtils.isEmpty treats null and an empty string alike, so a missing extra
                // falls back to User.getInstance().getSiCardNo().
                presenter.resetPassword(TextUtils.isEmpty(siCardNo) ? User.getInstance().getSiCardNo() : siCardNo, oldPassword, newPassword);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paypassword;
    }

    @Override
    public void initData() {
        // Creates the presenter that onClick and onDestroy call; both assume it has already been
        // set.
        siCardNo = getIntent().getStringExtra("siCardNo");
        presenter = new PaymentResetPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.reset_paymentpassword));
        setBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view, so the presenter ignores any response from a reset that is still
        // pending.
        presenter.clear();
    }

    @Override
    public void showPaymentPasswordTip() {
        AppContext.showToast(getString(R.string.tip_paymentpassword));
    }


    @Override
    public void showProgress() {
        startProgressDialog();
    }

    @Override
    public void onRequestFailed(String error) {
        commonFailure();
    }

    @Override
    public void toggleNewPasswordVisibility() {
        // HideReturnsTransformationMethod shows the text as typed, while
        // PasswordTransformationMethod masks it. The icon is icon_show_on while the text is
        // visible and icon_show while it is hidden.
        if (newPasswordHidden) {
            //显示新密码
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            newPasswordHidden = false;
            ivWatch.setBackgroundResource(R.drawable.icon_show_on);
        } else {
            //隐藏新密码
            etNewPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            newPasswordHidden = true;
            ivWatch.setBackgroundResource(R.drawable.icon_show);
        }
    }

    @Override
    public void toggleOldPasswordVisibility() {
        // Same flip as toggleNewPasswordVisibility, applied to the old password field and its own
        // flag and icon.
        if (oldPasswordHidden) {
            //显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            oldPasswordHidden = false;
            ivWatchOld.setBackgroundResource(R.drawable.icon_show_on);
        } else {
            //隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            oldPasswordHidden = true;
            ivWatchOld.setBackgroundResource(R.drawable.icon_show);
        }
    }

    @Override
    public void onResetSuccess() {
        // Stops the progress dialog that showProgress started, then shows the toast and closes the
        // screen.
        stopProgressDialog();
        AppContext.showToast(getString(R.string.pass_update_succeed));
        finish();
    }

    @Override
    public void onResetFailure(String message) {
        // The screen stays open with both entries intact so the user can retry; the toast shows
        // the server's message.
        stopProgressDialog();
        AppContext.showToast(message);
    }
}
