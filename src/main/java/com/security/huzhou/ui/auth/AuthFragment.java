/*
 * First step of face authentication. The start button launches a liveness-detection activity. On
 * return, the detection sequence goes to AuthPresenter together with the card number, ID number
 * and name from the fragment arguments. The presenter calls back into this fragment as
 * AuthContract.AuthView. A reply code of 0 carries an authentication id and swaps this fragment
 * for TakePhotoFragment; code 1 offers a retry or an exit; other codes show the server message.
 * initData creates and attaches the presenter, so it has to run before a detection result comes
 * back.
 */
package com.security.huzhou.ui.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseViewFragment;
import com.security.huzhou.bean.AuthenId;
import com.security.huzhou.bean.HLKey;
import com.security.huzhou.bean.HLLivenessDetectionResult;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.HLLivenessDetectionActivity;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.FragmentUtils;
import com.security.huzhou.util.MessageTip;
import com.security.huzhou.util.Utils;

public class AuthFragment extends BaseViewFragment implements
        AuthContract.AuthView {

    private String siCardNo;
    private String idCardNo;
    private String name;

    private AuthPresenter presenter;

    @Bind(R.id.tv_start)
    TextView tvStart;

    private String authenId;


    final private int resultOkCode = 3021;
    final private int resultNoMatchCode = 3022;
    final private int resultTimeoutCode = 5001;

    /**
     * The three values go into the argument Bundle, which keeps them across fragment recreation;
     * initData reads them back.
     */
    public static AuthFragment newInstance(String siCardNo, String idCardNo, String name) {
        Bundle args = new Bundle();
        args.putString("siCardNo", siCardNo);
        args.putString("idCardNo", idCardNo);
        args.putString("name", name);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindViews(View view) {
        new MessageTip(getActivity()).showMessageTip();
    }

    @Override
    public void initData() {
        siCardNo = getArguments().getString("siCardNo");
        idCardNo = getArguments().getString("idCardNo");
        name = getArguments().getString("name");
        // The presenter keeps the activity as the context for its request and gets this fragment
        // as its view.
        presenter = new AuthPresenter(getActivity());
        presenter.attachView(this);
    }

    @OnClick(R.id.tv_start)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HLLivenessDetectionActivity.class);
        intent.putExtra(HLKey.KeyOfModelType, 0);
        // The outcome is read in onActivityResult, from the static HLLivenessDetectionResult
        // fields rather than from the returned intent.
        startActivityForResult(intent, HLKey.HLLivenessActivityRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked; the last stored static result picks the
        // branch, and a null code does nothing.
        if (HLLivenessDetectionResult.resultCode != null) {
            switch (HLLivenessDetectionResult.resultCode) {
                case COMPLETE: {
                    //动作完成
                    String seq = HLLivenessDetectionResult.detectionString;
                    // COMPLETE with an empty sequence shows a toast and sends no request.
                    if (!TextUtils.isEmpty(seq)) {
                        presenter.authenticate(seq, siCardNo, idCardNo, name);
                    } else {
                        AppContext.showToast("未按指示完成动作");
                    }
                }
                break;
                case EXIT: {
                    //退出
                    AppContext.showToast("认证取消");
                }
                break;
                case OPEN_CANERA_FAILED: {
                    //打开相机失败
                    AppContext.showToast("摄像头打开失败");
                }
                break;
            }
        }
    }


    @Override
    public void showToast(String msg) {
        AppContext.showToast(msg);
    }

    @Override
    public void onAuthFailure(String msg) {
        showToast2(msg);

    }

    @Override
    public void onAuthSuccess(String result) {
        AuthenId reply = Utils.decodeJSON(result, AuthenId.class);
        // Code 1 shows a dialog. "再试一次" relaunches detection with the same request code, so the
        // result comes back through onActivityResult again. "其他方式" finishes the host activity.
        if (reply.getCode() == 1) {
            DialogHelp.getConfirmDialog(getActivity(), reply.getMsg(), "再试一次", "其他方式", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HLLivenessDetectionActivity.class);
                    intent.putExtra(HLKey.KeyOfModelType, 0);
                    startActivityForResult(intent, HLKey.HLLivenessActivityRequestCode);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getActivity().finish();
                }
            }).show();
        } else if (reply.getCode() != 0) {
            AppContext.showToast(reply.getMsg());
        } else {
            // Code 0: the id from the reply data is kept and passed with the card number to the
            // next step, which replaces this fragment.
            this.authenId = reply.getData().getAuthenId();
            FragmentUtils.replaceFragment(this, TakePhotoFragment.newInstance(this.authenId, siCardNo), false);
        }

        // The progress dialog is dismissed after every branch, including after the retry dialog is
        // shown.
        dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_auth_2;
    }
}
