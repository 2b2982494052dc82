/*
 * Login screen for a user whose mobile number is already stored: the number is shown read-only and
 * only a password is typed. A login tap checks the password length, opens the progress dialog and
 * sends the MD5 of the password with the stored mobile. On code 0, the returned s and card number
 * are saved to User and the alias is pushed to JPush. A second request then fetches card details
 * before the main screen opens on MainActivity.selectedTab. Back, the back button and both
 * outcomes of the card request all open the main screen and finish this one.
 */
package com.security.huzhou.ui.signin;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.AuthenStatus;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 登陆
 */
public class SignInOnActivity extends BaseActivity {

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;

    /**
     * Hash of the last submitted password, kept so the success callback can store it with setPas.
     */
    private String password;
    /**
     * Starts true, so the first tap on the eye icon reveals the password.
     */
    private boolean passwordHidden = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_user;
    }


    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.login));
    }

    @Override
    public void initData() {
        String phone = User.getInstance().getMobile();
        // Displayed before AppContext clears the login info; submitLogin later reads the mobile
        // from User again when sending.
        tvPhone.setText(phone);
        AppContext.getInstance().cleanLoginInfo();
    }

    @OnClick({R.id.rl_click_back, R.id.iv_watch, R.id.btn_login, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back: // 返回
                // Opens the main screen on whichever tab MainActivity last recorded, then
                // finishes.
                PageLogic.main(this, MainActivity.selectedTab);
                finish();
                break;
            case R.id.iv_watch: // 显示密码
                if (passwordHidden) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);
                }
                break;
            case R.id.btn_login: // 登陆
                if (validatePassword()) {
                    // The dialog opens before the request; on the success paths the callbacks
                    // close it.
                    startProgressDialog();
                    submitLogin();
                }
                break;
            case R.id.tv_forget: // 忘记密码
                PageLogic.retrieveOn(this, btnLogin, "btn_login");
                break;
            default: break;
        }
    }


    public boolean validatePassword() {
        String pwd = etPassword.getText().toString();
        // Empty or fewer than 6 characters fails, so 'abc12' is rejected and 'abc123' accepted;
        // the text is not trimmed.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }
        return true;
    }

    public void submitLogin() {
        // Hashed without trimming, so a trailing space yields a different hash than the bare
        // password.
        password = Utils.md5(etPassword.getText().toString());
        RequestApi.signIn(User.getInstance().getMobile(), password, this, loginCallback);
    }

    /**
     * Held in a field, so the same callback instance serves every login attempt.
     */
    RequestCallback loginCallback = new RequestCallback() {

        @Override
        public void onFailure(String error) {
            // A network failure goes to commonFailure; this callback does not stop the dialog
            // itself.
            commonFailure();
        }

        @Override
        public void onSuccess(String response) {
            final SData data = Utils.decodeJSON(response, SData.class);
            // A non-zero code means the login was refused: the dialog closes, the server message
            // is shown and nothing is stored.
            if (data.getCode() != 0) { // 请求失败
                stopProgressDialog();
                AppContext.showToast(data.getMsg());
            } else { // 成功
                User.getInstance().setS(data.getData().getS());
                User.getInstance().setSiCardNo(data.getData().getSiCardNo());
                // The card number is seeded from siCardNo here and may be replaced by the card
                // request below.
                User.getInstance().setCardNo(data.getData().getSiCardNo());
                User.getInstance().setPas(password);
                User.getInstance().saveUserInfo();
                String imsi = User.getInstance().getAliasImsiStr();

                // The alias is read from User after the save, and no callback is passed, so the
                // outcome of the alias call is not checked.
                JPushInterface.setAlias(SignInOnActivity.this, imsi, null);
                // Set before the card request, so it stays true even when that request fails.
                AppContext.isLoad = true;
                // 请求用户信息
                RequestApi.requestCardNo(User.getInstance().getS(), User.getInstance().getCardNo(), new RequestCallback() {
                    @Override
                    public void onFailure(String error) {
                        // A failed card request still leads to the main screen, because the login
                        // itself already succeeded.
                        stopProgressDialog();
                        PageLogic.main(SignInOnActivity.this, MainActivity.selectedTab);
                        finish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        stopProgressDialog();
                        final AuthenStatus authen = Utils.decodeJSON(response, AuthenStatus.class);
                        // Card details are overwritten and saved only on code 0; otherwise the
                        // values from the sign-in response remain.
                        if (authen.getCode() == 0) {
                            User.getInstance().setCardNo(authen.getData().getSiCardNo());
                            User.getInstance().setName(authen.getData().getName());
                            User.getInstance().setStatus(authen.getData().getStatus());
                            User.getInstance().saveUserInfo();
                        }
                        PageLogic.main(SignInOnActivity.this, MainActivity.selectedTab);
                        finish();
                    }
                }, SignInOnActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back also routes to the main screen, after super has run.
        super.onBackPressed();
        PageLogic.main(SignInOnActivity.this, MainActivity.selectedTab);
        SignInOnActivity.this.finish();
    }
}
