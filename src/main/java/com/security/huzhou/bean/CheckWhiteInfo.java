/*
 * Result bean with a boolean success and a data string. It does not extend Base, so it has no code
 * or msg.
 */
package com.security.huzhou.bean;

/**
 * 设备白名单校验结果（/psnl/checkWhiteList.json）
 */
public class CheckWhiteInfo {
    private boolean success;
    private String data; //运行环境

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
