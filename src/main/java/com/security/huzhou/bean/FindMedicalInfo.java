/*
 * Response model for a medical lookup: DataBean holds one person's name, card and ID numbers,
 * insure type, contact mobile, card authorization, avatar, a zgCode and zgMessage pair, and one
 * list of CodeMsgBean personnel categories. All fields are set only through plain setters with no
 * checks, so any can be null.
 */
package com.security.huzhou.bean;

import java.util.List;

public class FindMedicalInfo extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without a FindMedicalInfo instance.
     */
    public static class DataBean {

        private String name;
        private String siCardNo;
        /**
         * zgCode and zgMessage have separate setters, so one may be set while the other is still
         * null.
         */
        private String zgCode;
        private String zgMessage;
        private String idCardNo;
        private String insureType;
        /**
         * contactMobile is a separate field from the mobile in CardInfo.Data; the two beans share
         * no state.
         */
        private String contactMobile;
        private String siCardAuth;
        private String avatar;
        /**
         * The only option list in this bean; it keeps the order given and is null, not empty,
         * until setCategoryPersonnelList runs.
         */
        private List<CodeMsgBean> categoryPersonnelList;

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getInsureType() {
            return insureType;
        }

        public void setInsureType(String insureType) {
            this.insureType = insureType;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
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

        public List<CodeMsgBean> getCategoryPersonnelList() {
            return categoryPersonnelList;
        }

        public void setCategoryPersonnelList(List<CodeMsgBean> categoryPersonnelList) {
            this.categoryPersonnelList = categoryPersonnelList;
        }
    }
}
