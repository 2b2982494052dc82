/*
 * Shows the authentication status for one card number and lets the user start or check each kind
 * of authentication. initData reads the card number from the intent, shows a progress dialog and
 * queries the card. queryCallback fills the three status texts and stores their numeric codes,
 * which onClick later switches on to open a page, show a toast or check for Alipay. The back row
 * and the back key either open the main page or just finish, depending on the boolean extra
 * "value".
 */
package com.security.huzhou.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.CardInfo;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;

import java.util.List;

public class AuthenWayActivity extends BaseActivity {
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.rl_face)
    RelativeLayout rlFace;
    @Bind(R.id.rl_sene)
    RelativeLayout rlSene;
    @Bind(R.id.tv_crad_status)
    TextView tvCradStatus;
    @Bind(R.id.rl_crad)
    RelativeLayout rlCrad;
    @Bind(R.id.tv_zhima_status)
    TextView tvZhimaStatus;
    @Bind(R.id.rl_zhima)
    RelativeLayout rlZhima;
    private String siCardNo;
    private String name;
    private String idCardNo;
    /**
     * Read from the boolean extra "value", which defaults to false. When it is true, leaving the
     * screen opens the main page with 3.
     */
    private boolean returnToMain;
    /**
     * These codes stay 0 until onSuccess runs, so a tap made before the reply arrives is handled
     * as code 0.
     */
    private int siCardAuth, bankSiCardAuth,zhimaAuth;
    private String bankSiCardAuthText;

    @Override
    public void initData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
        name = getIntent().getStringExtra("name");
        returnToMain = getIntent().getBooleanExtra("value", false);
        // The dialog is non-cancelable and is stopped at the end of onSuccess.
        startProgressDialog(false);
        RequestApi.queryCard(siCardNo, queryCallback, this);
    }

    RequestCallback queryCallback = new RequestCallback() {
        @Override
        public void onFailure(String responseString) {
            // A failed query leaves nothing to show, so the screen closes.
            commonFailure();
            finish();
        }

        @Override
        public void onSuccess(String responseBody) {
            CardInfo info = Utils.decodeJSON(responseBody, CardInfo.class);
            // Code 0 is the only success. Any other code shows the server's message and closes the
            // screen.
            if (info.getCode() == 0) {
                name = info.getData().getName();
                idCardNo = info.getData().getIdCardNo();
                siCardAuth = info.getData().getSiCardAuth();
                String siCardAuthText = info.getData().getSiCardAuthText();
                bankSiCardAuth = info.getData().getBankSiCardAuth();
                bankSiCardAuthText = info.getData().getBankSiCardAuthText();
                zhimaAuth=info.getData().getZhimaAuth();
                String zhimaAuthText=info.getData().getZhimaAuthText();
                tvStatus.setText(siCardAuthText);
                tvCradStatus.setText(bankSiCardAuthText);
                tvZhimaStatus.setText(zhimaAuthText);
            } else {
                AppContext.showToast(info.getMsg());
                finish();
            }
            // This runs after both branches, so the dialog is stopped even when the screen is
            // finishing.
            stopProgressDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authway;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.authen));
    }

    @OnClick({R.id.rl_face, R.id.rl_crad, R.id.rl_sene, R.id.rl_click_back,R.id.rl_zhima})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_face:
                // Code 0 starts authentication with the name and ID number taken from the query.
                // Codes 1, 2 and -1 all open the status page. Any other code does nothing.
                switch (siCardAuth) {
                    case 0:
                        PageLogic.authen(siCardNo, name, idCardNo, this);
                        break;
                    case 1:
                        PageLogic.authenStatus(siCardNo, this);
                        break;
                    case 2:
                        PageLogic.authenStatus(siCardNo, this);
                        break;
                    case -1://失败
                        PageLogic.authenStatus(siCardNo, this);
                        break;
                }
                break;
            case R.id.rl_crad:
                // Each code only shows a fixed toast; no page is opened from this row.
                switch (bankSiCardAuth) {
                    case -1:
                        AppContext.showToast("认证失败");
                        break;
                    case 0:
                        AppContext.showToast("未认证");
                        break;
                    case 1:
                        AppContext.showToast("审核中");
                        break;
                    case 2:
                        AppContext.showToast("已认证");
                        break;
                }
                break;
            case R.id.rl_sene:
                PageLogic.authenSense(this);
                break;
            case R.id.rl_zhima:
                // Code 2 only reports success. Codes -1 and 0 start the zhima flow when some app
                // can open the alipays scheme, and otherwise offer to download Alipay. Code 1 and
                // any other value do nothing.
                switch (zhimaAuth) {
                    case 2:
                        AppContext.showToast(getString(R.string.success_auth));
                        break;
                    case -1:
                    case 0:
                        if(isAlipayInstalled()) {
                            PageLogic.ZhimaAuth(siCardNo, false, this);
                        }else{
                            showAlipayInstallDialog();
                        }
                        break;
                }
                break;
            // Leaves the screen the same way onBackPressed does, so the back row and the back key
            // behave alike.
            case R.id.rl_click_back:
                if (returnToMain) {
                    PageLogic.main(this, 3);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * "好的" opens the Alipay mobile web page with an ACTION_VIEW intent; "算了" only dismisses the
     * dialog.
     */
    private void showAlipayInstallDialog() {
        DialogHelp.getConfirmDialog(this, "是否下载并安装支付宝完成认证?" , "好的", "算了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://m.alipay.com")));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Asks the package manager for activities that handle a VIEW intent with an alipays URI. A
     * null or empty result means not installed; one or more matches means installed.
     */
    private boolean isAlipayInstalled() {
        boolean flag = false;
        PackageManager pm = getPackageManager();
        Intent resolveIntent = new Intent(Intent.ACTION_VIEW);
        resolveIntent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> resolves = pm.queryIntentActivities(resolveIntent, PackageManager.GET_RESOLVED_FILTER);
        if (resolves == null || resolves.size() <= 0) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * super.onBackPressed runs first, so the activity is already finishing when the main page is
     * opened with 3.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (returnToMain) {
            PageLogic.main(this, 3);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(AuthenWayActivity.this);
    }

}
