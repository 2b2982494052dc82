package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: ResultHandler
 * 功能描述:(结果处理)
 ***********************************************/
public interface ResultHandler {

    /**
     * 结果处理
     *
     * @param jsonResult 结果字符串
     */
    void handleResult(String jsonResult);
}
