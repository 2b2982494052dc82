/*
 * Declares the two halves of the face-check step: the view callbacks a presenter drives for
 * loading, errors, toasts and success, and the presenter's authenticate entry point.
 */
package com.security.huzhou.ui.insure;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BindableItem;

public interface AuthContract {
    interface AuthView extends BindableItem {
        void showLoading();

        void showError(String message);

        void onAuthSuccess(String token);

        void showToast(String message);
    }

    interface AuthPresenterContract extends BasePresenter<AuthView> {
        void authenticate(String detectionString, String siCardNo);

        void showToast(String message);
    }
}
