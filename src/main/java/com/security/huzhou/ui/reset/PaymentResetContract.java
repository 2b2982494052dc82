/*
 * Defines the two sides of the payment password reset screen. The Presenter takes user actions and
 * the reset request, and the View receives what it should display: progress, tips, visibility
 * toggles and the success or failure result.
 */
package com.security.huzhou.ui.reset;

import com.security.huzhou.base.BindableItem;
import com.security.huzhou.base.ViewBinder;

public interface PaymentResetContract {
    interface Presenter extends ViewBinder<View> {

        void resetPassword(String siCardNo,String oldPassword,String newPassword);

        void toggleNewPasswordVisibility();

        void toggleOldPasswordVisibility();

    }

    interface View extends BindableItem {


        void showPaymentPasswordTip();

        void showProgress();

        void onRequestFailed(String error);

        void toggleNewPasswordVisibility();

        void toggleOldPasswordVisibility();

        void onResetSuccess();


        void onResetFailure(String message);
    }

}
