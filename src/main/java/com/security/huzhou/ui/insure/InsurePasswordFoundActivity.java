/*
 * Drives the payment-password reset screen by swapping fragments into fl_content. Normally the
 * face check (AuthFragment) comes first and, once it returns a token, the SMS step follows. With
 * the isZhima extra, the face check is skipped and the SMS step opens directly. The card number
 * from the intent is forwarded to whichever fragment is shown.
 */
package com.security.huzhou.ui.insure;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.util.MessageTip;

/**
 * 重置密码
 */
public class InsurePasswordFoundActivity extends BaseActivity {

    @Bind(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Read in createData and consulted in initData, so createData must run first.
     */
    private boolean isZhima;
    /**
     * Sentinel passed to showIdentifyFragment in place of a token to select the zhima mode.
     */
    private String  zhimaFlag = "zhima";
    /**
     * Guards initData so only one initial fragment is added per instance.
     */
    private boolean fragmentShown;
    private String  siCardNo;

    @Override
    public void createData() {
        super.createData();
        isZhima = getIntent().getBooleanExtra("isZhima", false);
        if (!isZhima) new MessageTip(this).showMessageTip();
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.retrieve_password));
    }

    @Override
    public void initData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
        if (!isZhima) {
            if (!fragmentShown) {
                showAuthFragment();
                fragmentShown = true;
            }
        } else {
            if (!fragmentShown) {
                showIdentifyFragment(zhimaFlag);
                fragmentShown = true;
            }
        }


    }


    public void showAuthFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        AuthFragment authFragment = new AuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("siCardNo", siCardNo);
        authFragment.setArguments(bundle);
        ft.replace(R.id.fl_content, authFragment);
        // Allowing state loss lets this run from a network callback after the activity's state was
        // saved, without throwing.
        ft.commitAllowingStateLoss();
    }

    public void showIdentifyFragment(String token) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        MessageIndentifyFragment messageIndentifyFragment = new MessageIndentifyFragment();
        Bundle bundle = new Bundle();
        // A token equal to the sentinel sets isZhima instead, so the fragment gets no token in
        // that mode.
        if (TextUtils.equals(token, zhimaFlag)) {
            bundle.putBoolean("isZhima", true);
        } else {
            bundle.putString("token", token);
        }
        bundle.putString("siCardNo", siCardNo);
        messageIndentifyFragment.setArguments(bundle);
        ft.replace(R.id.fl_content, messageIndentifyFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insure;
    }

    @OnClick(R.id.rl_click_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
        }
    }
}
