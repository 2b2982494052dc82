/*
 * Drives the sign-in screen by forwarding input checks and password toggling to the attached view,
 * sending the login request, and on success storing the returned session data in the User
 * singleton before fetching card details and navigating. The view is set by attachView and cleared
 * by clear. Every network callback checks it, so a result arriving after the screen is released
 * does not touch it. Login runs as two chained requests, and the loading indicator stays up until
 * the second one finishes.
 */
package com.security.huzhou.ui.signin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.AuthenStatus;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录逻辑实现类
 *
 */

public class SignInPresenterImpl implements SignInContract.SignInPresenter {
    /**
     * Null until attachView and again after clear; callbacks read it when they run, not when the
     * request was made.
     */
    private SignInContract.SignInView view;


    @Override
    public void togglePasswordVisibility() {
        view.togglePasswordVisibility();
    }


    @Override
    public boolean canSignIn() {
        return view.isInputValid();
    }

    @Override
    public void signIn(final String mobile, final String password, final Context context, final boolean finish, final int tab) {

        // Shown before the request; after a successful login it stays up through the card request
        // below and is hidden only when that finishes.
        view.showSignInProgress();
        RequestApi.signIn(mobile, password, context, new RequestCallback() {
            @Override
            public void onFailure(String result) {

                // Skips the failure display once the screen has been released.
                if (view == null) return;
                view.onSignInFailed();
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                SData data = Utils.decodeJSON(result, SData.class);
                // A non-zero code is a rejected login: loading is hidden and the server's message
                // is shown, with nothing stored.
                if (data.getCode() != 0) {
                    view.hideLoading();
                    AppContext.showToast(data.getMsg());
                } else {
                    MobclickAgent.onEvent(context, "Login");
                    User.getInstance().setS(data.getData().getS());
                    User.getInstance().setMobile(mobile);
                    User.getInstance().setPas(password);
                    User.getInstance().saveUserInfo();
                    // The alias is stored on the User singleton and read back from it to register
                    // the JPush alias, with no callback.
                    User.getInstance().setAliasImsiStr(data.getData().getAliasImsiStr());
                    String alias = User.getInstance().getAliasImsiStr();
                    JPushInterface.setAlias(context, alias, null);
                    // Marks the app as logged in before the card lookup, so the flag holds even if
                    // that lookup fails.
                    AppContext.isLoad = true;
                    // Uses the session value just stored; either outcome of this request ends in
                    // the same navigation.
                    RequestApi.requestCardNo(User.getInstance().getS(), User.getInstance().getCardNo(), new RequestCallback() {
                        @Override
                        public void onFailure(String result) {
                            if (view == null) return;
                            view.hideLoading();
                            // With SignInActivity.isAuth set, the main page opens on tab 1.
                            // Otherwise finish closes this screen, which needs context to be an
                            // Activity, or else the main page opens on the requested tab.
                            if (SignInActivity.isAuth) {

                                PageLogic.main(context, 1);
                            } else {

                                if (finish) {
                                    ((Activity) context).finish();
                                } else {
                                    PageLogic.main(context, tab);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Unlike the failure path this does not return when the view is gone,
                            // so card data is still stored and navigation still happens.
                            if (view != null) view.hideLoading();
                            // A decode error or missing data is caught and printed so navigation
                            // still runs; card number, name and status are saved only when code is
                            // 0.
                            try {
                                AuthenStatus authen = Utils.decodeJSON(result, AuthenStatus.class);
                                if (authen.getCode() == 0) {
                                    User.getInstance().setCardNo(authen.getData().getSiCardNo());
                                    User.getInstance().setName(authen.getData().getName());
                                    User.getInstance().setStatus(authen.getData().getStatus());
                                    User.getInstance().saveUserInfo();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SignInActivity.isAuth) {

                                PageLogic.main(context, 1);
                            } else {

                                if (finish) {
                                    ((Activity) context).finish();
                                } else {
                                    PageLogic.main(context, tab);
                                }
                            }

                        }
                    }, context);
                }
            }
        });
    }


    @Override
    public void forgetPassword(Context context, Button button) {
        // Passes the fixed tag btn_login to the retrieve page and records a ForgetPassWord
        // analytics event.
        PageLogic.retrieve(context, button, "btn_login");
        MobclickAgent.onEvent(context, "ForgetPassWord");
    }

    @Override
    public void register(Context context, Button button, String id, String className) {
        PageLogic.register(context, button, id, className);
    }

    @Override
    public void finishOrMain(boolean finish, SignInActivity signInActivity, int tab) {
        // Same finish-or-main choice as after login, but without the isAuth check.
        if (finish) {
            signInActivity.finish();
        } else {
            PageLogic.main(signInActivity, tab);
        }
    }

    @Override
    public void attachView(@NonNull SignInContract.SignInView view) {
        this.view = view;
    }

    @Override
    public void clear() {
        // Releasing the view here makes pending login callbacks return early.
        this.view = null;
    }
}
