/*
 * Carries one String, resetId, inside a nested data object of a Base reply; until it is set,
 * getResetId returns null.
 */
package com.security.huzhou.bean;

public class ResetId extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String resetId;

        public String getResetId() {
            return resetId;
        }

        public void setResetId(String resetId) {
            this.resetId = resetId;
        }
    }
}
