/*
 * Screen for resetting the payment password. Each of the two password fields can be shown or
 * masked through its eye icon. Pressing the button checks both entries locally and only reports
 * the outcome in a toast.
 */
package com.security.huzhou.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.ClearEditText;

public class ResPayPwdActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Nullable
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Nullable
    @Bind(R.id.et_new_password)
    ClearEditText etNewPassword;
    @Nullable
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    /**
     * Static, so each visibility flag is shared by every instance of this activity and keeps its
     * value after the activity closes.
     */
    private static boolean newPwdHidden = true;//设为TRUE 初始密码为不可见
    private static boolean oldPwdHidden = true;//设为TRUE 初始密码为不可见
    @Nullable
    @Bind(R.id.iv_watch_old)
    ImageView ivWatchOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_pay_pwd);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        setBack();
        setTittle("重置支付密码");

    }


    @Nullable
    @OnClick({R.id.rl_click_back, R.id.btn_login, R.id.iv_watch_old, R.id.iv_watch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.btn_login:
                // Nothing is sent here; the button only shows a toast for each outcome of the
                // check.
                if (validatePasswords()) {
                    AppContext.showToast("校验成功");
                } else {
                    AppContext.showToast("校验失败");
                }
                break;
            case R.id.iv_watch:
                if (newPwdHidden) {
                    // HideReturnsTransformationMethod shows the characters as typed. The flag and
                    // the icon switch together, so the next tap reverses both.
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdHidden = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdHidden = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);
                }

                break;
            case R.id.iv_watch_old:
                if (oldPwdHidden) {
                    // Same toggle as the new-password field, but for the old-password field and
                    // driven by oldPwdHidden.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwdHidden = false;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwdHidden = true;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show);
                }
                break;
        }
    }

    /**
     * Checks the old password before the new one and stops at the first problem, showing one toast
     * for it. Each value is trimmed first, so spaces alone count as empty. A value passes with six
     * or more characters: 12345 is rejected and 1234567 is accepted.
     */
    public boolean validatePasswords() {

        //原密码
        String password = etPassword.getText().toString().trim();
        //新密码
        String newPassword = etNewPassword.getText().toString().trim();
        // Check for empty or short passwords
        if (TextUtils.isEmpty(password)) {
            AppContext.showToast("原密码不能为空");
            return false;
        } else if (password.length() < 6) {
            AppContext.showToast("请输入6位数字密码");
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            AppContext.showToast("新密码不能为空");
            return false;
        } else if (newPassword.length() < 6) {
            AppContext.showToast("请输入6位数字密码");
            return false;
        }
        return true;
    }

}
