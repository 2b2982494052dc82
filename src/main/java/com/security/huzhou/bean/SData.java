/*
 * Response model whose inner Data holds an aliasImsiStr, a value named s, the add-insured flag and
 * limit, and a card number, all as Strings with plain getters and setters.
 */
package com.security.huzhou.bean;

public class SData extends Base {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data is tied to an enclosing SData instance.
     */
    public class Data {
        private String aliasImsiStr;
        private String s;
        private String mayInsured; //是否可以加保
        /**
         * A String, so comparing a count against it needs Integer.parseInt, e.g. "3" gives 3; null
         * or non-numeric text throws.
         */
        private String maxInsured; //最大加保人数
        private String siCardNo; //社保卡卡号

        public String getSiCardNo() {
            return siCardNo;
        }

        public void setSiCardNo(String siCardNo) {
            this.siCardNo = siCardNo;
        }

        public String getMayInsured() {
            return mayInsured;
        }

        public void setMayInsured(String mayInsured) {
            this.mayInsured = mayInsured;
        }

        public String getMaxInsured() {
            return maxInsured;
        }

        public void setMaxInsured(String maxInsured) {
            this.maxInsured = maxInsured;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getAliasImsiStr() {
            return aliasImsiStr;
        }

        public void setAliasImsiStr(String aliasImsiStr) {
            this.aliasImsiStr = aliasImsiStr;
        }
    }
}
