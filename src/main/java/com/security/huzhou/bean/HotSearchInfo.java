/*
 * Holds a list of drug names under data, each wrapped in a DataBean that has a no-argument and a
 * one-argument constructor.
 */
package com.security.huzhou.bean;

import java.util.List;

public class HotSearchInfo extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String drugName;

        /**
         * Kept explicit because the one-argument constructor removes Java's implicit default one.
         */
        public DataBean() {
        }

        public DataBean(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }
    }
}
