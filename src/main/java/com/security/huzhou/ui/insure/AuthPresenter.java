/*
 * Runs the face-check request for AuthFragment: authenticate shows loading, sends the detection
 * string and card number, then decodes the reply as a Token and reports either the token or the
 * server message to whatever view is still attached.
 */
package com.security.huzhou.ui.insure;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Token;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.util.Utils;

public class AuthPresenter implements AuthContract.AuthPresenterContract {

    private AuthContract.AuthView view;
    private Context               context;

    public AuthPresenter(Activity activity) {
        this.context = activity;
    }

    @Override
    public void attachView(@NonNull AuthContract.AuthView v) {
        this.view = v;
    }

    @Override
    public void clear() {
        this.view = null;
    }

    @Override
    public void authenticate(String detectionString, String siCardNo) {
        // No null check here, so attachView must come before authenticate.
        view.showLoading();
        RequestApi.authFaceForPassword(detectionString,siCardNo, new RequestCallback() {
            @Override
            public void onFailure(String response) {
                // Replies can arrive after clear() has dropped the view, so they are discarded.
                if (view == null) return;
                view.showError(response);
            }

            @Override
            public void onSuccess(String response) {
                if (view == null) return;
                Token bean = Utils.decodeJSON(response, Token.class);
                // Code 0 means success; any other code shows the server's msg.
                if (bean.getCode() == 0) {
                    view.onAuthSuccess(bean.getData().getToken());
                } else {
                    view.showError(bean.getMsg());
                }
            }
        },context);
    }

    @Override
    public void showToast(String message) {
        view.showToast(message);
    }
}
