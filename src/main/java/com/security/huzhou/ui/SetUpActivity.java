/*
 * Shows the settings page with a back area and a row that opens password modification through
 * PageLogic.modify; both taps arrive at onClick, which switches on the id of the tapped view.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.util.PageLogic;

/**
 * 设置页面
 */
public class SetUpActivity extends BaseActivity {

    @Bind(R.id.rl_modify)
    RelativeLayout rlModify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.setup));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.rl_modify, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改密码
            case R.id.rl_modify:
                PageLogic.modify(SetUpActivity.this);
                break;

            case R.id.rl_click_back:
                // Closes with plain finish, unlike the recovery screens, which leave through
                // transitionfinish.
                finish();
                break;
        }
    }
}
