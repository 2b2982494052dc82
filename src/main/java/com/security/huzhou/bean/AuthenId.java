/*
 * Response bean that adds to Base's code and msg a data object holding one authenId string;
 * getData() returns null until data is set.
 */
package com.security.huzhou.bean;

public class AuthenId extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String authenId;

        public String getAuthenId() {
            return authenId;
        }

        public void setAuthenId(String authenId) {
            this.authenId = authenId;
        }
    }
}
