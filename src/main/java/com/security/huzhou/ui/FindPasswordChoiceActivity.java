/*
 * Lets a user choose how to recover the payment password. The first option opens
 * InsurePasswordFoundActivity. The second runs PageLogic.ZhimaAuth when isAlipayInstalled finds a
 * handler, and otherwise offers a download dialog. The siCardNo value received at start is passed
 * on to whichever flow is chosen.
 */
package com.security.huzhou.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.ui.insure.InsurePasswordFoundActivity;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;

import java.util.List;

/**
 * 说明: 参保人，找回支付密码选择页 -- 调转到找回界面
 */
public class FindPasswordChoiceActivity extends BaseActivity {


    /**
     * Taken from the siCardNo extra of the launching intent; null when the extra is absent, and
     * forwarded unchanged to both recovery flows.
     */
    private String siCardNo;

    @Override
    public void initData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
    }

    @Override
    public void initView() {
        setBack();
        setTittle("找回支付密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_choice;
    }

    @OnClick({R.id.rl_click_back, R.id.find_pwd_hlli, R.id.find_pwd_zhima})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                finish();
                break;
            case R.id.find_pwd_hlli:
                // The card number is forwarded under the same extra key it arrived with.
                Intent intent = new Intent(this, InsurePasswordFoundActivity.class);
                intent.putExtra("siCardNo", siCardNo);
                startActivity(intent);
                break;
            case R.id.find_pwd_zhima:
                if (isAlipayInstalled()) {
                    PageLogic.ZhimaAuth(siCardNo, true, this);
                } else {
                    showAlipayDownloadDialog();
                }
                break;
        }
    }

    private void showAlipayDownloadDialog() {
        DialogHelp.getConfirmDialog(FindPasswordChoiceActivity.this, "是否下载并安装支付宝完成认证?",
                "好的", "算了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button only opens a web page through ACTION_VIEW; choosing
                        // the option again afterwards repeats the installed check.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("https://m.alipay.com");
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private boolean isAlipayInstalled() {
        // Asks the package manager for activities that handle a view intent on the alipays scheme;
        // at least one match counts as installed.
        PackageManager pm = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
