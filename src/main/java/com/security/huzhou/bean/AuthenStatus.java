/*
 * Response bean that adds to Base's code and msg a data object holding a card number, a name and
 * an int authentication status.
 */
package com.security.huzhou.bean;

/**
 * 实人认证状态（/my/authen/card.json）
 */
public class AuthenStatus extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String siCardNo;
        private String name;
        /**
         * Because status is an int, a status never set reads 0, the same as the not-authenticated
         * value.
         */
        private int status; //0 未认证

        public String getSiCardNo() {
            return siCardNo;
        }

        public void setSiCardNo(String siCardNo) {
            this.siCardNo = siCardNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
