/*
 * Password change screen: it shows the user's mobile number and lets the user show or hide the old
 * and new password fields, then submits both passwords as MD5 hashes. A progress dialog opens
 * before validation and is closed whenever validation fails or the server replies. A successful
 * change shows a toast and moves to the main page through PageLogic.
 */
package com.security.huzhou.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

public class ModifyPasActivity extends BaseActivity {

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
    @Bind(R.id.et_phone)
    TextView etPhone;

    /**
     * Both start true because the fields start masked; each flag tracks whether its field is
     * masked now and sets the matching eye icon.
     */
    private boolean newPasswordHidden = true;
    private boolean oldPasswordHidden = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifypas;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.modify_password));
    }

    @Override
    public void initData() {
        etPhone.setText(User.getInstance().getMobile());
    }



    @OnClick({R.id.btn_login, R.id.iv_watch_old, R.id.iv_watch, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.iv_watch_old:
                // 显示或隐藏密码
                if (oldPasswordHidden) {
                    etPassword.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    oldPasswordHidden = false;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show_on);

                } else {
                    etPassword.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    oldPasswordHidden = true;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show);

                }
                break;
            case R.id.iv_watch:
                // 显示或隐藏密码
                if (newPasswordHidden) {
                    etNewPassword.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    newPasswordHidden = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);

                } else {
                    etNewPassword.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    newPasswordHidden = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);

                }
                break;
            case R.id.btn_login:
                if (!Utils.isConnectInternet()) {
                    AppContext.showToast("网络连接失败,请检查网络设置");
                    return;
                }
                // The dialog opens before validation, so every path that does not send a request
                // has to close it.
                startProgressDialog();
                // Both hashes are computed before validation but are only sent when validateInputs
                // passes; the plain text never reaches RequestApi.
                String oldPs = Utils.md5(etPassword.getText().toString());
                String  newPs = Utils.md5(etNewPassword.getText().toString());
                if (validateInputs()) {
                    RequestApi.resetAccount(User.getInstance().getS(),oldPs,newPs,resetCallback,this);

                } else {
                    stopProgressDialog();
                }
                break;

        }
    }


    /**
     * Both passwords must be non-empty and at least 6 characters long, so "12345" is rejected and
     * "123456" passes; the same hint toast is used for either field.
     */
    public boolean validateInputs() {
        String oldPassword = etPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();

        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }

        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }

        return true;
    }


    RequestCallback resetCallback = new RequestCallback() {
        @Override
        public void onFailure(String message) {
          stopProgressDialog();
        }
        @Override
        public void onSuccess(String resultJson) {
            Base body = Utils.decodeJSON(resultJson, Base.class);
            // Every reply closes the dialog. A nonzero code shows the server's message and the
            // user stays on this screen; code 0 shows the success text and opens the main page via
            // PageLogic.main. A network failure closes the dialog without showing any message.
            if (body.getCode() != 0) {
                stopProgressDialog();
                AppContext.showToast(body.getMsg());
            } else {
                stopProgressDialog();
                AppContext.showToast(getResources().getString(R.string.pass_update_succeed));
                PageLogic.main(ModifyPasActivity.this, 3);
            }
        }
    };


}
