/*
 * Declares the sign-in screen's presenter and view pair: the presenter handles password toggling,
 * input checks, the sign-in request and navigation, and calls back into the view for input
 * validity, progress and failure display.
 */
package com.security.huzhou.ui.signin;

import android.content.Context;
import android.widget.Button;

import com.security.huzhou.base.BindableItem;
import com.security.huzhou.base.ViewBinder;

/**
 * 登录契约类
 *
 */

public interface SignInContract {

    /**
     * Extends ViewBinder so a SignInView can be attached before use and released afterwards.
     */
    interface SignInPresenter extends ViewBinder<SignInView> {

        void togglePasswordVisibility();

        /**
         * 是否可以登陆
         *
         * @return true-可以登陆，false-不能登陆
         */
        boolean canSignIn();

        /**
         * 验证成功，登陆操作
         */
        void signIn(String mobile, String password, Context context, boolean finish, int tab);


        /**
         * 忘记密码
         */
        void forgetPassword(Context context, Button button);

        /**
         * 注册
         */
        void register(Context context, Button button, String id, String className);

        /**
         * 返回或者首页
         */
        void finishOrMain(boolean finish, SignInActivity signInActivity, int tab);
    }

    /**
     * Implemented by the screen; the presenter asks it whether input is valid and tells it when to
     * show progress, hide loading or report a failed login.
     */
    interface SignInView extends BindableItem {

        void togglePasswordVisibility();

        /**
         * 判断输入是否有效
         *
         * @return true-有效，false-无效
         */
        boolean isInputValid();

        /**
         * 显示登录提示框
         */
        void showSignInProgress();

        /**
         * 登录失败
         */
        void onSignInFailed();

        void hideLoading();
    }

}
