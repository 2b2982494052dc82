/*
 * Declares the SMS step's view callbacks and the presenter call that submits the card number,
 * token or zhima flag, new password and SMS code together.
 */
package com.security.huzhou.ui.insure;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BindableItem;

public interface MessageContract {
    interface MessageView extends BindableItem {
        void showLoading();

        void showPasswordError();

        void showError(String msg);

        void onPasswordSetSuccess();
    }

    interface MessagePresenterContract extends BasePresenter<MessageView> {
        void setNewPaymentPassword(String siCardNo,String token, boolean isZhima, String newPassword, String messageCode);
    }
}
