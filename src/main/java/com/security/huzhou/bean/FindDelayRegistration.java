/*
 * Response model for a delay-registration lookup: DataBean holds one person's name, card and ID
 * numbers, card authorization, avatar, a zgCode and zgMessage pair, an insure status, three month
 * counts, and notice and tips text. Every field is a String with a plain getter and setter, so
 * nothing is validated or derived, and unset fields stay null.
 */
package com.security.huzhou.bean;

public class FindDelayRegistration extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing
     * FindDelayRegistration.
     */
    public static class DataBean {

        private String name;
        private String siCardNo;
        /**
         * Kept as a String, matching the other Find beans but not CardInfo.Data, where siCardAuth
         * is an int.
         */
        private String siCardAuth;
        /**
         * zgCode and zgMessage are set separately, so one may be null while the other holds a
         * value.
         */
        private String zgCode;
        private String zgMessage;
        private String avatar;
        private String idCardNo;
        private String insureStatus;
        /**
         * The three month counts are Strings; arithmetic needs parsing first, e.g.
         * Integer.parseInt("18") gives 18, and a null or non-numeric value throws
         * NumberFormatException.
         */
        private String toRetireMonths;
        private String arrivalMonths;
        private String unarrivalMonths;
        /**
         * noticeinfo and tips are separate fields with separate setters; nothing here copies one
         * into the other.
         */
        private String noticeinfo;
        private String tips;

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

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getInsureStatus() {
            return insureStatus;
        }

        public void setInsureStatus(String insureStatus) {
            this.insureStatus = insureStatus;
        }

        public String getToRetireMonths() {
            return toRetireMonths;
        }

        public void setToRetireMonths(String toRetireMonths) {
            this.toRetireMonths = toRetireMonths;
        }

        public String getArrivalMonths() {
            return arrivalMonths;
        }

        public void setArrivalMonths(String arrivalMonths) {
            this.arrivalMonths = arrivalMonths;
        }

        public String getUnarrivalMonths() {
            return unarrivalMonths;
        }

        public void setUnarrivalMonths(String unarrivalMonths) {
            this.unarrivalMonths = unarrivalMonths;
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

        public String getNoticeinfo() {
            return noticeinfo;
        }

        public void setNoticeinfo(String noticeinfo) {
            this.noticeinfo = noticeinfo;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
