/*
 * Pairs the face-authentication view with its presenter. The presenter attaches to an AuthView,
 * runs authenticate, and reports back through showLoading, onAuthSuccess with the raw response
 * text, or onAuthFailure.
 */
package com.security.huzhou.ui.auth;

import com.security.huzhou.base.BindableItem;
import com.security.huzhou.base.ViewBinder;

public interface AuthContract {

    interface AuthView extends BindableItem {

        void showToast(String msg);

        void onAuthFailure(String msg);

        void showLoading();

        void onAuthSuccess(String result);
    }

    interface Presenter extends ViewBinder<AuthView> {

        void showMessage(String msg);

        void authenticate(String seq, String siCardNo, String idCardNo, String name);
    }
}
