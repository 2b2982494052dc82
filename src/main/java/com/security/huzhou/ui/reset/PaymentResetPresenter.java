/*
 * Mediates between RestPaymentPasswordActivity and the payment password reset request. It holds
 * the view from attachView until clear. Toggle calls are forwarded straight to the view.
 * resetPassword checks both passwords, sends their MD5 hashes, and reports the outcome back
 * through the view.
 */
package com.security.huzhou.ui.reset;

import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Base;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.util.AssimilateUtils;
import com.security.huzhou.util.Utils;

public class PaymentResetPresenter implements PaymentResetContract.Presenter{


    /**
     * Passed as the context argument of each reset request.
     */
    private Context activity;
    private PaymentResetContract.View view;

    public PaymentResetPresenter(RestPaymentPasswordActivity activity) {
        this.activity=activity;
    }

    @Override
    public void attachView(@NonNull PaymentResetContract.View view) {
        this.view=view;

    }

    @Override
    public void clear() {
        view = null;
    }

    @Override
    public void toggleNewPasswordVisibility() {
        view.toggleNewPasswordVisibility();
    }

    @Override
    public void toggleOldPasswordVisibility() {

        view.toggleOldPasswordVisibility();
    }

    @Override
    public void resetPassword(String siCardNo, String oldPassword, String newPassword) {
        // If machPaymentPassword returns true for either password, the request is skipped and the
        // tip is shown. The request is sent only when it returns false for both.
        if (AssimilateUtils.machPaymentPassword(oldPassword)||AssimilateUtils.machPaymentPassword(newPassword))
        {
            view.showPaymentPasswordTip();
        }else {
            view.showProgress();
            // Both passwords go to the server as Utils.md5 hashes, never as the typed text.
            RequestApi.resetPaymentPassword(siCardNo, Utils.md5(oldPassword), Utils.md5(newPassword),activity, new RequestCallback() {


                @Override
                public void onFailure(String error) {
                    // view is null after clear, so a response that arrives after the activity is
                    // destroyed is dropped instead of reaching released views.
                    if (view == null) return;
                    view.onRequestFailed(error);
                }

                @Override
                public void onSuccess(String s) {
                    if (view == null) return;
                    Base base = Utils.decodeJSON(s,Base.class);
                    if (base.getCode()==0){
                        view.onResetSuccess();
                    }else {
                        view.onResetFailure(base.getMsg());
                    }
                }

            });
        }
    }
}
