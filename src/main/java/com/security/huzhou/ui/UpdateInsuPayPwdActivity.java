/*
 * Menu screen for changing the medical insurance payment password, with a reset path and a
 * find-password path. initData reads the card number from the launching intent. Each option passes
 * that number on under the same "siCardNo" extra to the screen it opens. The back row closes this
 * screen through transitionfinish.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.ui.reset.RestPaymentPasswordActivity;

public class UpdateInsuPayPwdActivity extends BaseActivity {

    @Nullable
    @Bind(R.id.rl_reset_pwd_layout)
    RelativeLayout rlResetPwdLayout;
    @Nullable
    @Bind(R.id.find_pwd_layout)
    RelativeLayout findPwdLayout;

    /**
     * Null when the launching intent has no "siCardNo" extra; it is forwarded as is in either
     * case.
     */
    private String siCardNo;

    @Override
    public void initData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
    }

    @Override
    public void initView() {
        setBack();
        setTittle("修改医保支付密码");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_insu_pay_pwd;
    }

    /**
     * The views are bound as optional, so only handlers for rows present in the layout ever arrive
     * here.
     */
    @Nullable
    @OnClick({R.id.rl_click_back, R.id.rl_reset_pwd_layout, R.id.find_pwd_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.rl_reset_pwd_layout:
                // The reset row opens RestPaymentPasswordActivity; the find row below opens
                // FindPasswordChoiceActivity. Both carry the same card number.
                Intent intent = new Intent(this, RestPaymentPasswordActivity.class);
                intent.putExtra("siCardNo", siCardNo);
                startActivity(intent);
                break;
            case R.id.find_pwd_layout:
                Intent findIntent = new Intent(UpdateInsuPayPwdActivity.this, FindPasswordChoiceActivity.class);
                findIntent.putExtra("siCardNo", siCardNo);
                startActivity(findIntent);
                break;
        }

    }
}
