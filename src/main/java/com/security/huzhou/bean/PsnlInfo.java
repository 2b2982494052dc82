/*
 * Wraps a single Psnl object as the data of a Base reply.
 */
package com.security.huzhou.bean;

/**
 * 参保人信息（/psnl/info.json）
 */
public class PsnlInfo extends Base {
    private Psnl data;

    public Psnl getData() {
        return data;
    }

    public void setData(Psnl data) {
        this.data = data;
    }
}
