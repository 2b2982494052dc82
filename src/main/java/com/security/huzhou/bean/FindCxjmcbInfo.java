/*
 * Response model for one person's Cxjmcb lookup: DataBean holds name, ID and card numbers, a
 * zgCode and zgMessage pair, the card authorization state, an avatar, and four lists of
 * CodeMsgBean options. All values are strings or lists set independently through plain setters;
 * none is checked or derived from another, and any field stays null until set.
 */
package com.security.huzhou.bean;

import java.util.List;

public class FindCxjmcbInfo extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be built and filled without a FindCxjmcbInfo around
     * it.
     */
    public static class DataBean {

        private String name;
        private String siCardNo;
        /**
         * zgCode and its message are set separately, so either can be null while the other is set.
         */
        private String zgCode;
        //错误描述信息
        private String zgMessage;
        private String idCardNo;
        /**
         * Held as a String here, whereas CardInfo.Data keeps siCardAuth as an int; code moving
         * values between the two must convert.
         */
        private String siCardAuth;
        //头像
        private String avatar;
        /**
         * Each of these four lists keeps the order it was given and is null rather than empty if
         * never set, so iterate only after a null check.
         */
        private List<CodeMsgBean> insureTimeList;
        private List<CodeMsgBean> categoryExemptionList;
        private List<CodeMsgBean> categoryPersonnelList;
        private List<CodeMsgBean> paymentMethodList;

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getZgCode() {
            return zgCode;
        }

        public void setZgCode(String zgCode) {
            this.zgCode = zgCode;
        }

        public String getZgMessage() {
            return zgMessage;
        }

        public void setZgMessage(String zgMessage) {
            this.zgMessage = zgMessage;
        }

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

        public String getSiCardAuth() {
            return siCardAuth;
        }

        public void setSiCardAuth(String siCardAuth) {
            this.siCardAuth = siCardAuth;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<CodeMsgBean> getInsureTimeList() {
            return insureTimeList;
        }

        public void setInsureTimeList(List<CodeMsgBean> insureTimeList) {
            this.insureTimeList = insureTimeList;
        }

        public List<CodeMsgBean> getCategoryExemptionList() {
            return categoryExemptionList;
        }

        public void setCategoryExemptionList(List<CodeMsgBean> categoryExemptionList) {
            this.categoryExemptionList = categoryExemptionList;
        }

        public List<CodeMsgBean> getCategoryPersonnelList() {
            return categoryPersonnelList;
        }

        public void setCategoryPersonnelList(List<CodeMsgBean> categoryPersonnelList) {
            this.categoryPersonnelList = categoryPersonnelList;
        }

        public List<CodeMsgBean> getPaymentMethodList() {
            return paymentMethodList;
        }

        public void setPaymentMethodList(List<CodeMsgBean> paymentMethodList) {
            this.paymentMethodList = paymentMethodList;
        }
    }
}
