/*
 * Callback for a request outcome: it receives the result string on success or a message string on
 * failure.
 */
package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: RequestCallback
 * 功能描述:(请求回调)
 ***********************************************/
public interface RequestCallback {

    void onSuccess(String result);

    void onFailure(String msg);
}
