/*
 * Form screen for adding another insured person: the user enters a name and two numbers. The add
 * button checks connectivity, requires all three fields to be non-empty, opens a progress dialog
 * and posts the values with User.getInstance().getS() through RequestApi.addInsured. The reply
 * arrives in responseCallback, which closes the dialog and then either toasts the server message
 * or shows a success dialog whose two buttons both finish the screen. One of those buttons first
 * starts authentication for the entered number.
 */
package com.security.huzhou.ui.hosp;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

public class AddInsuranceActivity extends BaseActivity {
    @Bind(R.id.et_add_name)
    ClearEditText etAddName;
    @Bind(R.id.et_add_shehuibz_number)
    ClearEditText etAddShehuibzNumber;
    @Bind(R.id.add_shebao_number)
    ClearEditText etAddShebaoNumber;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.rl_click_back)
    RelativeLayout rl_click_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_insurance;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.add_others));
    }

    @Override
    public void initData() {

    }

    /**
     * Both handled ids return right after their case, so a click from any other view passes
     * through the switch with no effect.
     */
    @Nullable
    @OnClick ({R.id.rl_click_back, R.id.btn_add })
    public void onClick(View view ) {
        switch (view.getId()){
            case  R.id.rl_click_back:
                finish();
                return;
            case  R.id.btn_add:
                // Connectivity is checked before validation, so an offline user sees only the
                // network toast, even when fields are empty.
                if (!Utils.isConnectInternet()) {
                    AppContext.showToast("网络连接失败,请检查网络设置");
                    return;
                }
                if (validateInput()) {
                    startProgressDialog();
                    // The field text is read again here at click time. It is not trimmed, so input
                    // made only of spaces passes validateInput's emptiness checks and is sent as
                    // it is.
                    RequestApi.addInsured(User.getInstance().getS(),
                            etAddName.getText().toString(),
                            etAddShehuibzNumber.getText().toString(),
                            etAddShebaoNumber.getText().toString(), responseCallback,this);
                }
                return;
        }
    }

    /**
     * One callback instance serves every add request. Its success path reads etAddShebaoNumber
     * when the user confirms the dialog, not when the request was sent.
     */
    RequestCallback responseCallback=new RequestCallback() {
        @Override
        public void onSuccess(String result) {
            stopProgressDialog();
            Base info = Utils.decodeJSON(result,Base.class);
            // A non-zero code keeps the form open so the user can edit and tap add again. On code
            // 0 the dialog is non-cancelable, so back or an outside touch cannot close it; one of
            // its two buttons has to decide.
            if (info.getCode()!=0){
                AppContext.showToast(info.getMsg());
            }else {
                // 弹窗提示去认证
                DialogHelp.getConfirmDialog(AddInsuranceActivity.this,
                 "实人认证后,您将有权限查看相关的社保权限数据。",
                 "立即认证", "暂不认证",
                 new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // finish follows the authentication call, so this form is
                                    // closed whether the user authenticates now or not.
                                    PageLogic.authenWay(etAddShebaoNumber.getText().toString(),
                                            AddInsuranceActivity.this);
                                    finish();
                                }
                            },
                 new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining also finishes, because the person has already been
                                    // added by this point.
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setTitle("添加成功").setCancelable(false).show();
            }
        }
        @Override
        public void onFailure(String error) {
            // A transport failure does not finish the screen, so the entered values stay for
            // another try; handling is left to commonFailure.
            commonFailure();
        }
    };


    /**
     * Checks the fields in screen order and stops at the first empty one, so a tap shows at most
     * one toast. Returns true only when all three fields have text.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(etAddName.getText().toString())) {
            AppContext.showToast(getString(R.string.reg_username));
            return false;
        }
        if(TextUtils.isEmpty(etAddShehuibzNumber.getText().toString())){
            AppContext.showToast(getString(R.string.reg_shehui_number));
            return false;
        }
        if(TextUtils.isEmpty(etAddShebaoNumber.getText().toString())){
            AppContext.showToast(getString(R.string.hint_card));
            return false;
        }
        return true;
    }
}
