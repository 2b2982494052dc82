/*
 * Common part that the response beans here extend. Since Base is Serializable, subclasses are
 * serializable too, as long as their own fields are.
 */
package com.security.huzhou.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 0 表示成功，2 表示未登录；msg 为提示信息
 */
public class Base implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
