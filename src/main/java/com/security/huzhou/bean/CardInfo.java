/*
 * Response model wrapping one Data record: a person's name, ID and card numbers, mobile, and three
 * authorization states, each held as an int code with matching display text. Everything is plain
 * get and set with no checks, so fields stay null or zero until set.
 */
package com.security.huzhou.bean;

public class CardInfo extends Base {

    /**
     * Null until setData runs; callers must check it before calling getData().getName() and the
     * like.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each Data keeps a reference to its enclosing CardInfo and can only
     * be created through one, unlike the static nested beans elsewhere.
     */
    public class Data {

        private String name;
        private String idCardNo;
        private String siCardNo;
        private String mobile;
        /**
         * Each int code here has a text partner (bankSiCardAuth with bankSiCardAuthText, and so
         * on); their setters are separate, so nothing keeps the pair in step.
         */
        private int bankSiCardAuth;
        private String bankSiCardAuthText;
        private int siCardAuth;
        private String siCardAuthText;
        private int zhimaAuth;
        private String zhimaAuthText;

        public int getZhimaAuth() {
            return zhimaAuth;
        }

        public void setZhimaAuth(int zhimaAuth) {
            this.zhimaAuth = zhimaAuth;
        }

        public String getZhimaAuthText() {
            return zhimaAuthText;
        }

        public void setZhimaAuthText(String zhimaAuthText) {
            this.zhimaAuthText = zhimaAuthText;
        }

        public int getSiCardAuth() {
            return siCardAuth;
        }

        public void setSiCardAuth(int siCardAuth) {
            this.siCardAuth = siCardAuth;
        }

        public String getSiCardAuthText() {
            return siCardAuthText;
        }

        public void setSiCardAuthText(String siCardAuthText) {
            this.siCardAuthText = siCardAuthText;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getSiCardNo() {
            return siCardNo;
        }

        public void setSiCardNo(String siCardNo) {
            this.siCardNo = siCardNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getBankSiCardAuth() {
            return bankSiCardAuth;
        }

        public void setBankSiCardAuth(int bankSiCardAuth) {
            this.bankSiCardAuth = bankSiCardAuth;
        }

        public String getBankSiCardAuthText() {
            return bankSiCardAuthText;
        }

        public void setBankSiCardAuthText(String bankSiCardAuthText) {
            this.bankSiCardAuthText = bankSiCardAuthText;
        }

    }
}
