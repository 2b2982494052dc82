/*
 * Callback contract for asking whether the network is currently connected.
 */
package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: NetworkChecker
 * 功能描述:(检测网络)
 ***********************************************/
public interface NetworkChecker {

    boolean netIsConnect();
}
