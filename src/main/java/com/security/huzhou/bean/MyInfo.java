/*
 * Wraps an Info record as the data of a Base reply.
 */
package com.security.huzhou.bean;

public class MyInfo extends Base {

    private Info data;

    public Info getData() {
        return data;
    }

    public void setData(Info data) {
        this.data = data;
    }
}
