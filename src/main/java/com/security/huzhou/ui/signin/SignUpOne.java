/*
 * First registration step: collects a name and two numbers, asks the server to verify them, and on
 * success moves on through PageLogic.nextStep. initData reads the className extra, which is
 * forwarded unchanged to the next step. A tap on next checks that all three fields are filled,
 * opens the progress dialog and sends verifyCard. The callback always closes the dialog and shows
 * the server or network message on failure. On code 0 it stores the name with setMainName before
 * moving on.
 */
package com.security.huzhou.ui.signin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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

public class SignUpOne extends BaseActivity {

    @Bind(R.id.et_reg_name)
    ClearEditText etRegName;
    @Bind(R.id.et_shehuibz_number)
    ClearEditText etShehuibzNumber;
    @Bind(R.id.et_shebao_number)
    ClearEditText et_shebao_number;
    @Bind(R.id.btn_next)
    Button btnNext;

    private String className;
    /**
     * Extra key under which the caller passes a class name; it is read once in initData.
     */
    private String classNameKey = "className";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_one;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.register));
    }

    @Override
    public void initData() {
        // Null when the extra is absent; it is passed as is to PageLogic.nextStep.
        className = getIntent().getStringExtra(classNameKey);
    }

    @OnClick({R.id.rl_click_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back: // 返回
                transitionfinish();
                break;
            case R.id.btn_next: // 下一步
                if (validateInput()) {
                    startProgressDialog();
                    submitVerify();
                }
                break;
            default: break;
        }
    }

    public boolean validateInput() {
        String name = etRegName.getText().toString();
        String shebao = et_shebao_number.getText().toString();
        String shehui = etShehuibzNumber.getText().toString();
        // Fields are checked as name, then etShehuibzNumber, then et_shebao_number, so only the
        // first empty field's hint is shown; text that is only spaces counts as filled.
        if (TextUtils.isEmpty(name)) {
            AppContext.showToast(getString(R.string.reg_username));
            return false;
        }
        if (TextUtils.isEmpty(shehui)) {
            AppContext.showToast(getString(R.string.reg_shehui_number));
            return false;
        }
        if (TextUtils.isEmpty(shebao)) {
            AppContext.showToast(getString(R.string.hint_card));
            return false;
        }
        return true;
    }

    public void submitVerify() {
        // The fields are read again here, untrimmed, rather than taken from validateInput.
        RequestApi.verifyCard(etRegName.getText().toString(),
                etShehuibzNumber.getText().toString(),
                et_shebao_number.getText().toString(), registerCallback, this);
    }

    RequestCallback registerCallback = new RequestCallback() {

        @Override
        public void onFailure(String error) {
            stopProgressDialog();
            AppContext.showToast(getString(R.string.network_error));
        }

        @Override
        public void onSuccess(String response) {
            // Closed before the code is checked, so both outcomes leave no dialog open.
            stopProgressDialog();
            final Base base = Utils.decodeJSON(response, Base.class);
            if (base.getCode() != 0) {
                AppContext.showToast(base.getMsg());
            } else {
                // Only the name is stored on User; the two numbers are read from the fields again
                // at this point, so edits made while the request was pending are what get passed
                // on.
                User.getInstance().setMainName(etRegName.getText().toString());
                // 跳转
                PageLogic.nextStep(SignUpOne.this,
                        etShehuibzNumber.getText().toString(),
                        et_shebao_number.getText().toString(), className);
            }
        }
    };
}
