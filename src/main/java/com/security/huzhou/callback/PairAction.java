/*
 * Callback pair without arguments that reports only whether an action succeeded or failed.
 */
package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: PairAction
 * 功能描述:(回调)
 ***********************************************/
public interface PairAction {

    void onSuccess();

    void onFailure();
}
