/*
 * Response bean whose data object holds a person's card and identity numbers, name, avatar, its
 * own code and message, the montPayment string, and two lists: starttime/endtime pairs and
 * compstan/base pairs. Every value is a string, and there is no logic beyond getters and setters.
 */
package com.security.huzhou.bean;

import java.util.List;

public class CanBaoZhongDuan extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * siCardNo and idCardNo are separate fields; neither is derived from the other.
         */
        private String siCardNo;
        private String name;
        private String avatar;
        /**
         * This code and message are strings inside data, separate from the int code and msg
         * inherited from Base, so a response can carry both.
         */
        private String code;
        private String idCardNo;
        private String message;
        /**
         * Kept as text, so any arithmetic needs the caller to parse it and to handle a blank or
         * non-numeric value.
         */
        private String montPayment;
        /**
         * Both lists stay null when never set, so iterating them needs a null check first.
         */
        private List<BjsjListBean> bjsjList;
        private List<PensionGradeListBean> pensionGradeList;

        public String getSiCardNo() {
            return siCardNo;
        }

        public void setSiCardNo(String siCardNo) {
            this.siCardNo = siCardNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMontPayment() {
            return montPayment;
        }

        public void setMontPayment(String montPayment) {
            this.montPayment = montPayment;
        }

        public List<BjsjListBean> getBjsjList() {
            return bjsjList;
        }

        public void setBjsjList(List<BjsjListBean> bjsjList) {
            this.bjsjList = bjsjList;
        }

        public List<PensionGradeListBean> getPensionGradeList() {
            return pensionGradeList;
        }

        public void setPensionGradeList(List<PensionGradeListBean> pensionGradeList) {
            this.pensionGradeList = pensionGradeList;
        }

        public static class BjsjListBean {

            /**
             * Plain strings: no parsing, format check or start-before-end check happens here.
             */
            private String starttime;
            private String endtime;

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }
        }

        public static class PensionGradeListBean {

            private String compstan;
            /**
             * A String field named base, unrelated to the Base class that the outer type extends.
             */
            private String base;

            public String getCompstan() {
                return compstan;
            }

            public void setCompstan(String compstan) {
                this.compstan = compstan;
            }

            public String getBase() {
                return base;
            }

            public void setBase(String base) {
                this.base = base;
            }
        }
    }
}
