/*
 * Final registration step screen that shows the mobile number passed in. It offers either starting
 * identity authentication or leaving to a destination chosen from the s and className extras. The
 * back arrow, the system back key and the temporary-certification link all lead to the same
 * PageLogic.destination call.
 */
package com.security.huzhou.ui.signin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.util.PageLogic;
import com.umeng.analytics.MobclickAgent;

/**
 * *****************************************
 * 注册三
 *
 */

public class SignUpThree extends BaseActivity {
    /**
     * Read from the s and className extras in initData and passed unchanged to
     * PageLogic.destination.
     */
    private String source, className;
    @Bind(R.id.btn_authentication)
    Button btnAuthentication;
    @Bind(R.id.temporarily_certification)
    TextView temporarilyCertification;
    @Bind(R.id.tv_phone)
    TextView tvPhone;


    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.register));
        tvPhone.setText(getIntent().getStringExtra("mobile"));
        MobclickAgent.onEvent(this, "Register");
    }

    @OnClick({R.id.btn_authentication, R.id.rl_click_back, R.id.temporarily_certification})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_authentication:
                // Starts authentication with the card number held by the User singleton, passing
                // true.
                PageLogic.authenWay(User.getInstance().getSiCardNo(),true, this);

                break;
            case R.id.temporarily_certification:
                PageLogic.destination(this, source, className);
                break;
            case R.id.rl_click_back:
                PageLogic.destination(this, source, className);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_three;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the destination page is opened as for the
        // back arrow.
        super.onBackPressed();
        PageLogic.destination(this, source, className);
    }

    @Override
    public void initData() {
        source = getIntent().getStringExtra("s");
        className= getIntent().getStringExtra("className");

    }
}
