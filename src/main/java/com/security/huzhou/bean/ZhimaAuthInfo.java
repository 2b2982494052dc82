/*
 * Carries three Strings under data: url, bizNo and result, all null until set.
 */
package com.security.huzhou.bean;

public class ZhimaAuthInfo extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        private String bizNo;
        /**
         * Plain text; no outcome is decoded in this class, so callers compare it themselves.
         */
        private String result;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBizNo() {
            return bizNo;
        }

        public void setBizNo(String bizNo) {
            this.bizNo = bizNo;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
