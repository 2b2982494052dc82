/*
 * Models one institution: the data object holds its flags, texts, coordinates and a list of
 * coloured labels. The shape overlaps with HospDetailsInfo's list entries but shares no type with
 * them, so code converting between the two must copy field by field.
 */
package com.security.huzhou.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One institution's page (organization/detail.json).
 */
public class InstDetailInfo extends Base {

    /**
     * The annotation ties this field to the JSON key data; without it Gson would look for a
     * detailInfo key and leave the field null.
     */
    @SerializedName("data")
    private DetailInfo detailInfo;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public static class DetailInfo {

        /**
         * Stored as text with no meaning assigned in this class; any interpretation happens
         * outside it.
         */
        private String regFlag;
        private String picUrl;
        private String instName;
        private String address;
        private String introduce;
        private String phoneNo;
        /**
         * Latitude and longitude are Strings and nothing here checks that they parse; converting
         * them with Double.parseDouble throws on null or on an empty string.
         */
        private String latitude;
        private String longitude;
        /**
         * Null when the reply omits labelDetails, since Gson leaves missing keys unset.
         */
        private List<LabelDetailsEntity> labelDetails;

        public String getRegFlag() {
            return regFlag;
        }

        public void setRegFlag(String regFlag) {
            this.regFlag = regFlag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getInstName() {
            return instName;
        }

        public void setInstName(String instName) {
            this.instName = instName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public List<LabelDetailsEntity> getLabelDetails() {
            return labelDetails;
        }

        public void setLabelDetails(List<LabelDetailsEntity> labelDetails) {
            this.labelDetails = labelDetails;
        }

        /**
         * Has the same two fields as HospDetailsInfo's label class, yet is a distinct type.
         */
        public static class LabelDetailsEntity {

            private String label;
            private String labColor;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLabColor() {
                return labColor;
            }

            public void setLabColor(String labColor) {
                this.labColor = labColor;
            }
        }
    }
}
