/*
 * Carries one String token inside a nested data object. getData returns null until data is set, so
 * check it before calling getToken.
 */
package com.security.huzhou.bean;

public class Token extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
