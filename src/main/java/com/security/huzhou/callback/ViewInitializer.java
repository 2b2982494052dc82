package com.security.huzhou.callback;

/**********************************************
 * 文 件 名: ViewInitializer
 * 功能描述:(初始化view)
 ***********************************************/
public interface ViewInitializer {

    /**
     * 布局初始化
     */
    void initView();

    /**
     * 数据初始化
     */
    void initData();
}
