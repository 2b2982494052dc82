/*
 * Sends a face-authentication request and relays the result to the attached AuthView. authenticate
 * and showMessage call the view directly. They therefore need attachView first, and they must not
 * run after clear has dropped the view.
 */
package com.security.huzhou.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;

public class AuthPresenter implements AuthContract.Presenter {

    private Context context;
    private AuthContract.AuthView view;

    public AuthPresenter(Activity context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull AuthContract.AuthView view) {
        this.view = view;
    }

    @Override
    public void clear() {
        this.view = null;
    }

    @Override
    public void authenticate(String seq, String siCardNo, String idCardNo, String name) {
        view.showLoading();
        // Sends the User singleton's getS value along with the detection sequence and identity
        // fields. Both outcomes go to the view unchanged, so the view parses the response text.
        RequestApi.authFace(User.getInstance().getS(), seq, siCardNo, idCardNo, name,
                new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                view.onAuthFailure(msg);
            }

            @Override
            public void onSuccess(String result) {
                view.onAuthSuccess(result);
            }
        }, context);
    }

    @Override
    public void showMessage(String msg) {
        view.showToast(msg);
    }
}
