/*
 * Hosts one authentication step inside the fl_content frame. createData reads the card number, ID
 * number, name and authen id from the launching intent, then adds either the photo fragment or the
 * authentication form fragment. initView sets up the back control and the title. A tap on the back
 * row only finishes the screen.
 */
package com.security.huzhou.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.ui.auth.AuthFragment;
import com.security.huzhou.ui.auth.TakePhotoFragment;
import com.security.huzhou.util.FragmentUtils;

public class AuthenActivity extends BaseActivity {
    private String siCardNo;
    private String idCardNo;
    private String name;
    private String authenId;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    public static final int DEFAULT_VALUE=0;

    @Override
    public void createData() {
        siCardNo=getIntent().getStringExtra("siCardNo");
        idCardNo=getIntent().getStringExtra("idCardNo");
        name=getIntent().getStringExtra("name");
        authenId=getIntent().getStringExtra("authenId");
        // A non-empty IMG_PATH extra selects the photo step, which gets authenId, siCardNo and
        // true. A missing or empty extra selects the form, which gets the card number, ID number
        // and name.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("IMG_PATH"))){
            FragmentUtils.addFragment(getFragmentManager(), TakePhotoFragment.newInstance(authenId,siCardNo,true), R.id.fl_content);
        }else{
            FragmentUtils.addFragment(getFragmentManager(), AuthFragment.newInstance(siCardNo,idCardNo,name), R.id.fl_content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insure;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.authen));
    }

    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
        }
    }

}
