/*
 * Response bean whose data holds a next marker and a list of pharmacy entries. Each entry has an
 * id, name, address, drug fee, distance, stock status and a color string for that status. Every
 * value is a string, and there is no logic beyond getters and setters.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * Pharmacies that sell a drug (medc/drugstoreList.json).
 */
public class DrugDetailsInfo extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as raw text; this class doesn't interpret it or check it against the list.
         */
        private String next;
        /**
         * Null when never set, so iterating it needs a null check. The getter returns the list
         * itself, not a copy.
         */
        private List<DrugListBean> drugList;

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public List<DrugListBean> getDrugList() {
            return drugList;
        }

        public void setDrugList(List<DrugListBean> drugList) {
            this.drugList = drugList;
        }

        public static class DrugListBean {

            private String instId;
            private String instName;
            private String instAddress;
            /**
             * Fee and distance are strings, so sorting or arithmetic needs the caller to parse
             * them.
             */
            private String drugFee;
            private String distance;
            private String stockStatus;
            /**
             * The color is text beside stockStatus; turning it into a color value is left to the
             * caller.
             */
            private String stockStatusColor;

            public String getInstId() {
                return instId;
            }

            public void setInstId(String instId) {
                this.instId = instId;
            }

            public String getInstName() {
                return instName;
            }

            public void setInstName(String instName) {
                this.instName = instName;
            }

            public String getInstAddress() {
                return instAddress;
            }

            public void setInstAddress(String instAddress) {
                this.instAddress = instAddress;
            }

            public String getDrugFee() {
                return drugFee;
            }

            public void setDrugFee(String drugFee) {
                this.drugFee = drugFee;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getStockStatus() {
                return stockStatus;
            }

            public void setStockStatus(String stockStatus) {
                this.stockStatus = stockStatus;
            }

            public String getStockStatusColor() {
                return stockStatusColor;
            }

            public void setStockStatusColor(String stockStatusColor) {
                this.stockStatusColor = stockStatusColor;
            }
        }
    }
}
