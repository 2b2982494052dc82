/*
 * Phone-and-password sign-in screen that serves as the view side of SignInPresenterImpl: the
 * presenter handles each click and calls back through the SignInView methods for validation,
 * progress and failure. initData reads the launch extras and attaches the presenter, and onDestroy
 * clears it. Every click branch goes through presenter, so it must be set before a click arrives.
 * On login, both fields are trimmed and the password is hashed with Utils.md5 before it is handed
 * on. createData also requests the phone-state permission; if that is refused, a dialog offers the
 * system settings or closes the screen.
 */
package com.security.huzhou.ui.signin;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import com.security.huzhou.common.EasyPermissions;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

import java.util.List;

public class SignInActivity extends BaseActivity implements EasyPermissions.PermissionCallback,SignInContract.SignInView {

    /**
     * Public and static, so the value read from the isAuth extra outlives this instance and is
     * overwritten on each launch; it is false when the extra is absent.
     */
    public static boolean isAuth = false;
    @Bind(R.id.et_phone)
    ClearEditText etPhone;
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;

    /**
     * Request code for the READ_PHONE_STATE request; it comes back in the permission callbacks
     * below.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * Starts true, so the first tap on the eye icon reveals the password and the next one masks it
     * again.
     */
    private boolean passwordHidden = true;
    /**
     * Hash of the trimmed password from the latest login tap; it is only passed on to
     * presenter.signIn.
     */
    private String md5Password;
    /**
     * Launch extra handed to PageLogic.main whenever this screen leaves for the main screen
     * instead of just finishing.
     */
    private int sourceValue;
    private boolean finishOnBack;
    private SignInPresenterImpl presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only assigned in initData, so this line assumes initData ran before the
        // activity is destroyed.
        presenter.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void createData() {
        super.createData();
        requestPhonePermission();
    }

    @Override
    public void initData() {
        // Missing extras fall back to 0, true and false, so a launch with no extras simply
        // finishes on back and leaves isAuth false.
        sourceValue = getIntent().getIntExtra("value", 0);
        finishOnBack = getIntent().getBooleanExtra("finish", true);
        isAuth = getIntent().getBooleanExtra("isAuth", false);

        presenter = new SignInPresenterImpl();
        // Attached here, before any click can reach onClick, since every branch there calls
        // presenter.
        presenter.attachView(this);
    }

    @OnClick({R.id.tv_forget, R.id.rl_click_back, R.id.tv_submit, R.id.iv_watch, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget: // 忘记密码
                presenter.forgetPassword(this, btnLogin);
                break;
            case R.id.rl_click_back: // 返回
                presenter.finishOrMain(finishOnBack, this, sourceValue);
                break;
            case R.id.tv_submit: // 注册
                presenter.register(this, btnLogin, "btn_login", MainActivity.class.getName());
                break;
            case R.id.iv_watch: // 显示密码
                presenter.togglePasswordVisibility();
                break;
            case R.id.btn_login: // 登录
                // The presenter gates the attempt; only when it agrees are the fields read and the
                // password hashed.
                if (presenter.canSignIn()) {
                    // Trimmed before hashing, so ' abc123 ' is hashed as 'abc123', while
                    // isInputValid measures the untrimmed text.
                    md5Password = Utils.md5(etPassword.getText().toString().trim());
                    String loginId = etPhone.getText().toString().trim();
                    presenter.signIn(loginId, md5Password, this, finishOnBack, sourceValue);
                }
                break;
            default: break;
        }
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.login));
        setEdit(getString(R.string.register));
        setBack();
        String phone = User.getInstance().getMobile();
        // Prefills only when a stored mobile number exists and the field is still empty, so text
        // already in the field is never overwritten.
        if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(etPhone.getText())) {
            etPhone.setText(phone);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the same finish-or-main choice that the back button delegates to
        // the presenter is made here directly.
        super.onBackPressed();
        if (finishOnBack) {
            finish();
        } else {
            PageLogic.main(this, sourceValue);
        }
    }

    /**
     * Each call flips between plain and masked text and swaps the icon to match; passwordHidden
     * must stay in step with the field's transformation.
     */
    @Override
    public void togglePasswordVisibility() {
        if (passwordHidden) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHidden = false;
            ivWatch.setBackgroundResource(R.drawable.icon_show_on);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden = true;
            ivWatch.setBackgroundResource(R.drawable.icon_show);
        }
    }

    @Override
    public boolean isInputValid() {
        String loginId = etPhone.getText().toString();
        String pwd = etPassword.getText().toString();
        // Length check only: a 10-character entry is rejected, while any 11 or more characters
        // pass, digits or not.
        if (loginId.length() < 11) {
            AppContext.showToast(getString(R.string.hint_phone_11_number));
            return false;
        }
        // Empty or fewer than 6 characters fails; spaces count, so '12345 ' (6 characters) passes
        // here.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }
        return true;
    }

    @Override
    public void showSignInProgress() {
        startProgressDialog();
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void onSignInFailed() {
        commonFailure();
    }

    /**
     * 申请权限
     */
    private void requestPhonePermission() {
        // Asks only when READ_PHONE_STATE is not already held; the string is the rationale handed
        // to EasyPermissions.
        if (!EasyPermissions.hasPermissions(this,  new String[]{Manifest.permission.READ_PHONE_STATE})) {
            EasyPermissions.requestPermissions(this, "检测需要读取手机信息权限", PERMISSION_REQUEST_CODE,  new String[]{Manifest.permission.READ_PHONE_STATE});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to EasyPermissions, which reports back through
        // onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // A refusal shows a non-cancelable dialog: the confirm button opens the system application
        // settings and the other button finishes the activity, so back or an outside tap cannot
        // dismiss it.
        DialogHelp.getConfirmDialog(this, "需要读取手机信息，是否现在开启", "去开启", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setCancelable(false).setTitle("温馨提示").show();
    }
}
