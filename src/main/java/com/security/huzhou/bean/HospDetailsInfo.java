/*
 * Models a page of institutions: the data object holds a next value and a list of institution
 * entries, each with its own list of coloured labels. Gson fills the nested static classes by
 * field name, except where an annotation names the key.
 */
package com.security.huzhou.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of institutions (organization/search.json, regHospList.json).
 */
public class HospDetailsInfo extends Base {

    /**
     * Binds the JSON key data to a field named dataInfo. The Java name can change freely, but
     * removing the annotation would leave this field null after parsing.
     */
    @SerializedName("data")
    private DataInfo dataInfo;

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public static class DataInfo {

        /**
         * Kept as a String exactly as received, unlike the int next in the message replies; how it
         * is used is left to the caller.
         */
        private String next;
        /**
         * Gson leaves a list null when its key is missing, so callers must handle null as well as
         * an empty list.
         */
        private List<InstDetailListEntity> instDetailList;

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public List<InstDetailListEntity> getInstDetailList() {
            return instDetailList;
        }

        public void setInstDetailList(List<InstDetailListEntity> instDetailList) {
            this.instDetailList = instDetailList;
        }

        public static class InstDetailListEntity {

            private String instId;
            private String instName;
            private String address;
            /**
             * Distance arrives as text and is never parsed here, so sorting by it as a string
             * would put "10" before "9".
             */
            private String distance;
            private String picsUrl;
            private List<LabelDetailsEntity> labelDetails;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getPicsUrl() {
                return picsUrl;
            }

            public void setPicsUrl(String picsUrl) {
                this.picsUrl = picsUrl;
            }

            public List<LabelDetailsEntity> getLabelDetails() {
                return labelDetails;
            }

            public void setLabelDetails(List<LabelDetailsEntity> labelDetails) {
                this.labelDetails = labelDetails;
            }

            /**
             * Separate from InstDetailInfo's LabelDetailsEntity despite having the same two
             * fields, so lists of one cannot be assigned to the other.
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
}
