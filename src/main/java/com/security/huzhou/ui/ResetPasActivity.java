/*
 * Lets a user who has passed the retrieve step choose a new password. The reset id arrives as an
 * intent extra, and the typed password is hashed with Utils.md5 and sent with that id through
 * RequestApi.forgetReset. On a zero result code, the returned card number, s value and hashed
 * password are saved into User before the main page opens. The eye icon toggles whether the field
 * shows plain text, and passwordHidden tracks which state it is in.
 */
package com.security.huzhou.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 重置密码页面
 */
public class ResetPasActivity extends BaseActivity {
    @Bind(R.id.et_new_password)
    ClearEditText etNewPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_done)
    Button btnDone;
    @Bind(R.id.ll_text)
    LinearLayout lltext;

    /**
     * Holds the MD5 of the typed text, not the text itself. The callback later stores this hash as
     * the user's password, so it must be set before the request is sent.
     */
    private String newPassword;

    /**
     * Starts true to match the field's masked input; each eye tap flips it together with the
     * transformation and the icon.
     */
    private boolean passwordHidden = true;

    private String resetId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpas;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.reset_password));
    }

    @Override
    public void initData() {
        // Null if the caller put no resetId extra; the value is passed unchanged to the reset
        // request.
        resetId=getIntent().getStringExtra("resetId");
    }

    @OnClick({R.id.rl_click_back, R.id.iv_watch, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.iv_watch:
                if (passwordHidden) {
                    // HideReturnsTransformationMethod shows the characters as typed, so this
                    // branch reveals the password.
                    etNewPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    passwordHidden = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etNewPassword
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    passwordHidden = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);
                }
                break;
            case R.id.btn_done:
                // The hash is taken before validation, but validatePassword rereads the raw text,
                // so the length is checked on what was typed, not on the hash.
                newPassword = Utils.md5(etNewPassword.getText().toString());
                if (validatePassword()) {
                    startProgressDialog();
                    RequestApi.forgetReset(resetId,newPassword,resetCallback,ResetPasActivity.this);
                }
                break;
        }
    }

    /**
     * 校验
     */
    public boolean validatePassword() {
        String title;
        String newpas = etNewPassword.getText().toString();
        // Six characters is the minimum: 'abc12' (5) shows the hint and sends nothing, while
        // 'abc123' passes.
        if (TextUtils.isEmpty(newpas) || newpas.length() < 6) {
            title = getString(R.string.hint_pas);
            AppContext.showToast(title);
            return false;
        }
        return true;
    }


    /**
     * Created with the activity, so it reads newPassword at response time. A second tap on done
     * before the reply would replace the hash it stores.
     */
    RequestCallback resetCallback=new RequestCallback() {
        @Override
        public void onFailure(String message) {
            stopProgressDialog();
            AppContext.showToast(getString(R.string.network_error));
        }

        @Override
        public void onSuccess(String result) {
            stopProgressDialog();
            SData sData = Utils.decodeJSON(result, SData.class);
            // Only code 0 counts as success; any other code shows the server's message and leaves
            // User untouched.
            if (sData.getCode() == 0) {
                User.getInstance().setSiCardNo(sData.getData().getSiCardNo());
                User.getInstance().setS(sData.getData().getS());
                User.getInstance().setPas(newPassword);
                User.getInstance().saveUserInfo();
                // Marks the user as logged in, the same flag SplashActivity checks to choose the
                // main page over the guide.
                AppContext.isLoad=true;
                PageLogic.main(ResetPasActivity.this, 3);
            } else {
                AppContext.showToast(sData.getMsg());
            }
        }
    };

}
