/*
 * Guide screen whose three controls hand off to PageLogic: login, registration with MainActivity
 * named as the target, and PageLogic.main for the watch text.
 */
package com.security.huzhou.ui;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.util.PageLogic;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.tv_watch)
    TextView tvWatch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Translucent navigation needs API 19 (KITKAT), so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_watch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                PageLogic.login(false, this, btnLogin);
                break;
            case R.id.btn_register:
                // Registration receives btnLogin, the name "btn_login" and MainActivity's class
                // name as text.
                PageLogic.registerFromGuide(this, btnLogin, "btn_login", MainActivity.class.getName());
                break;
            case R.id.tv_watch:
                PageLogic.main(this, 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the same PageLogic.main(this, 0) call that
        // the watch text makes.
        super.onBackPressed();
        PageLogic.main(this, 0);
    }

}
