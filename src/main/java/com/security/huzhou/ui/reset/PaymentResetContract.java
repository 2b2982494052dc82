package com.security.huzhou.ui.reset;

import com.security.huzhou.base.BindableItem;
import com.security.huzhou.base.ViewBinder;

public interface PaymentResetContract {
    interface Presenter extends ViewBinder<View2> {

        void resetPassword(String siCardNo,String password,String password2);

        void toggleNewPasswordVisibility();

        void toggleOldPasswordVisibility();

    }

    interface View2 extends BindableItem {


        void showPaymentPasswordTip();

        void showProgress();

        void onRequestFailed(String error);

        void toggleNewPasswordVisibility();

        void toggleOldPasswordVisibility();

        void onResetSuccess();


        void onResetFailure(String message);
    }

}
