/*
 * Single-method contract for anything that can reload its content on request.
 */
package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: Refresher
 * 功能描述:(刷新)
 ***********************************************/
public interface Refresher {

    void refresh();
}
