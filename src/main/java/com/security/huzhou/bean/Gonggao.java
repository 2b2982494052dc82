/*
 * Carries a single title, a details link and an isDetails marker in the data field of a Base
 * reply.
 */
package com.security.huzhou.bean;

public class Gonggao extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A String, not a boolean, so callers must compare its text; this class gives no meaning
         * to any value.
         */
        private String isDetails;
        private String title;
        private String detailsUrl;

        public String getIsDetails() {
            return isDetails;
        }

        public void setIsDetails(String isDetails) {
            this.isDetails = isDetails;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetailsUrl() {
            return detailsUrl;
        }

        public void setDetailsUrl(String detailsUrl) {
            this.detailsUrl = detailsUrl;
        }
    }
}
