/*
 * Carries three Strings under data: updateMode, version and downloadUrl.
 */
package com.security.huzhou.bean;

/**
 * Update check; msg carries "title||body".
 */
public class UpdateInfo extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Held as text; this class assigns no meaning to any mode value.
         */
        private String updateMode;
        /**
         * A String, so comparing versions as text would rank "1.10" below "1.9"; any ordering must
         * parse the parts first.
         */
        private String version;
        private String downloadUrl;

        public String getUpdateMode() {
            return updateMode;
        }

        public void setUpdateMode(String updateMode) {
            this.updateMode = updateMode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
