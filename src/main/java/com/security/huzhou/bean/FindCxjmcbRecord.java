/*
 * Response model for a person's Cxjmcb record history: DataBean carries the holder's name, card
 * number and avatar plus a list of CxjmcbRecordVOListBean rows. Each row repeats a name and gives
 * declare and insure times, category fields, payment method, and a declare status with its
 * message, all as plain strings. Nested classes are static and every field is set only through its
 * setter, with no checks.
 */
package com.security.huzhou.bean;

import java.util.List;

public class FindCxjmcbRecord extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String siCardNo;
        private String avatar;
        /**
         * Null until setCxjmcbRecordVOList is called; an empty list and a null list are different
         * states to any caller that loops over it.
         */
        private List<CxjmcbRecordVOListBean> cxjmcbRecordVOList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSiCardNo() {
            return siCardNo;
        }

        public void setSiCardNo(String siCardNo) {
            this.siCardNo = siCardNo;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<CxjmcbRecordVOListBean> getCxjmcbRecordVOList() {
            return cxjmcbRecordVOList;
        }

        public void setCxjmcbRecordVOList(List<CxjmcbRecordVOListBean> cxjmcbRecordVOList) {
            this.cxjmcbRecordVOList = cxjmcbRecordVOList;
        }

        /**
         * Static nested row type, so rows can be created on their own and added to the outer list
         * without a DataBean instance.
         */
        public static class CxjmcbRecordVOListBean {

            /**
             * Each row has its own name, separate from DataBean.name; the two are set
             * independently, so they may differ.
             */
            private String name;
            /**
             * declareTime and insureTime are kept as text with no parsing or format check, so
             * ordering rows by time needs parsing first.
             */
            private String declareTime;
            private String insureTime;
            private String categoryExemption;
            private String categoryPersonnel;
            private String paymentMethod;
            /**
             * declareStatus and declareMessage have separate setters, so either may be null while
             * the other is set.
             */
            private String declareStatus;
            private String declareMessage;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDeclareTime() {
                return declareTime;
            }

            public void setDeclareTime(String declareTime) {
                this.declareTime = declareTime;
            }

            public String getInsureTime() {
                return insureTime;
            }

            public void setInsureTime(String insureTime) {
                this.insureTime = insureTime;
            }

            public String getCategoryExemption() {
                return categoryExemption;
            }

            public void setCategoryExemption(String categoryExemption) {
                this.categoryExemption = categoryExemption;
            }

            public String getCategoryPersonnel() {
                return categoryPersonnel;
            }

            public void setCategoryPersonnel(String categoryPersonnel) {
                this.categoryPersonnel = categoryPersonnel;
            }

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public void setPaymentMethod(String paymentMethod) {
                this.paymentMethod = paymentMethod;
            }

            public String getDeclareStatus() {
                return declareStatus;
            }

            public void setDeclareStatus(String declareStatus) {
                this.declareStatus = declareStatus;
            }

            public String getDeclareMessage() {
                return declareMessage;
            }

            public void setDeclareMessage(String declareMessage) {
                this.declareMessage = declareMessage;
            }
        }
    }
}
