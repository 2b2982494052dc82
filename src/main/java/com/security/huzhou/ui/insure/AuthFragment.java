/*
 * Hosts the face-liveness step of a password reset. A tap launches the detection activity, and its
 * outcome is read from the static HLLivenessDetectionResult fields rather than the returned
 * intent. That outcome either goes to AuthPresenter with the card number from the arguments or
 * becomes a toast. The presenter is attached in initData and detached in onDestroyView, and a
 * successful check hands the returned token to the hosting InsurePasswordFoundActivity.
 */
package com.security.huzhou.ui.insure;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseViewFragment;
import com.security.huzhou.bean.HLKey;
import com.security.huzhou.bean.HLLivenessDetectionResult;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.HLLivenessDetectionActivity;

/**
 * 重置密码时的人脸识别过程
 */
public class AuthFragment extends BaseViewFragment implements AuthContract.AuthView {

    @Bind(R.id.tv_start)
    TextView               tvStart;
    private final int      requestCodeAuth   = 3021;
    private final int      requestCodeRetry  = 3022;
    private final int      requestCodeCamera = 5001;
    private String         siCardNo;
    private AuthPresenter  presenter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_auth;
    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void initData() {
        // The host puts siCardNo into the arguments; it stays null if the caller passed none.
        siCardNo = getArguments().getString("siCardNo");
        presenter = new AuthPresenter(getActivity());
        presenter.attachView(this);
    }

    @OnClick(R.id.tv_start)
    public void onClick() {
        Intent intent = new Intent(getActivity(), HLLivenessDetectionActivity.class);
        intent.putExtra(HLKey.KeyOfModelType, 0);
        startActivityForResult(intent, HLKey.HLLivenessActivityRequestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets late network replies be dropped by the presenter's null checks instead of
        // touching a dead view.
        presenter.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are ignored; a null static result code means no detection
        // outcome was recorded, so nothing happens.
        if (HLLivenessDetectionResult.resultCode == null) {
            return;
        }
        // Any result value other than these three cases is silently ignored.
        switch (HLLivenessDetectionResult.resultCode) {
            case COMPLETE:
                String detectionString = HLLivenessDetectionResult.detectionString;
                // A COMPLETE result with an empty detection string is treated as actions not done
                // as asked, and no request is sent.
                if (TextUtils.isEmpty(detectionString)) {
                    AppContext.showToast("未按指示完成动作");
                } else {
                    presenter.authenticate(detectionString, siCardNo);
                }
                break;
            case EXIT:
                AppContext.showToast("认证取消");
                break;
            case OPEN_CANERA_FAILED:
                AppContext.showToast("摄像头打开失败");
                break;
        }
    }

    @Override
    public void showToast(String message) {
        AppContext.showToast(message);
    }

    @Override
    public void showError(String message) {
        showToast2(message);
    }

    @Override
    public void onAuthSuccess(String token) {
        // Assumes the host is InsurePasswordFoundActivity; any other host would fail the cast.
        dismissProgressDialog();
        ((InsurePasswordFoundActivity) getActivity()).showIdentifyFragment(token);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }
}
