/*
 * Submits a new payment password: it shows loading, checks the password with AssimilateUtils and,
 * if accepted, sends its MD5 hash and the SMS code. The face-check token is included in the normal
 * flow and left out in zhima mode. One shared callback decodes the reply and reports success or
 * the server message to the view if it is still attached.
 */
package com.security.huzhou.ui.insure;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Base;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.util.AssimilateUtils;
import com.security.huzhou.util.Utils;

public class MessagePresenter implements MessageContract.MessagePresenterContract {
    private MessageContract.MessageView view;
    private Context context;

    public MessagePresenter(Activity activity) {
        this.context = activity;
    }

    @Override
    public void attachView(@NonNull MessageContract.MessageView v) {
        this.view = v;
    }

    @Override
    public void clear() {
        this.view = null;
    }

    @Override
    public void setNewPaymentPassword(String siCardNo,String token, boolean isZhima, String newPassword, String messageCode) {
        // Needs an attached view, since there is no null check before this call.
        view.showLoading();
        // A true result from machPaymentPassword is treated as a rejected password, and no request
        // is sent.
        if (AssimilateUtils.machPaymentPassword(newPassword)) {
            view.showPasswordError();
        } else {
            if (isZhima) {
                RequestApi.setNewPaymentPassword(siCardNo,Utils.md5(newPassword), messageCode, context, callback);
            } else {
                RequestApi.setNewPaymentPassword(siCardNo,token, Utils.md5(newPassword), messageCode, context, callback);
            }
        }
    }

    private RequestCallback callback = new RequestCallback() {
        @Override
        public void onFailure(String response) {
            // Replies after clear() are dropped.
            if (view == null) return;
            view.showError(response);
        }

        @Override
        public void onSuccess(String response) {
            if (view == null) return;
            Base base = Utils.decodeJSON(response, Base.class);
            if (base.getCode() == 0) {
                view.onPasswordSetSuccess();
            } else {
                view.showError(base.getMsg());
            }
        }
    };
}
