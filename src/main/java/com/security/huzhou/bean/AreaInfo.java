/*
 * Response bean that adds to Base's code and msg a data block with the current area and
 * institution-type choice, each a code and name pair. Beside them sit the two option lists, whose
 * entries are also code and name pairs. There is no logic beyond getters and setters.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * Areas and institution types offered by the filter bars (organization/areaList.json).
 */
public class AreaInfo extends Base {

    /**
     * Null until set, so callers should check getData() before reading its lists.
     */
    private AreaData data;

    public AreaData getData() {
        return data;
    }

    public void setData(AreaData data) {
        this.data = data;
    }

    public static class AreaData {

        /**
         * The code and name of each current choice are stored separately, and setting one leaves
         * the other unchanged, so both must be set to stay consistent.
         */
        private String curAreaCode;
        private String curAreaName;
        private String curLocateTypeCode;
        private String curLocateTypeName;
        /**
         * Lists are returned as held, not copied, so changes made through a getter alter this
         * object. Nothing checks that the cur codes appear in these lists.
         */
        private List<AreaListEntity> areaList;
        private List<LocateTypeListEntity> locateTypeList;

        public String getCurAreaCode() {
            return curAreaCode;
        }

        public void setCurAreaCode(String curAreaCode) {
            this.curAreaCode = curAreaCode;
        }

        public String getCurAreaName() {
            return curAreaName;
        }

        public void setCurAreaName(String curAreaName) {
            this.curAreaName = curAreaName;
        }

        public String getCurLocateTypeCode() {
            return curLocateTypeCode;
        }

        public void setCurLocateTypeCode(String curLocateTypeCode) {
            this.curLocateTypeCode = curLocateTypeCode;
        }

        public String getCurLocateTypeName() {
            return curLocateTypeName;
        }

        public void setCurLocateTypeName(String curLocateTypeName) {
            this.curLocateTypeName = curLocateTypeName;
        }

        public List<AreaListEntity> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListEntity> areaList) {
            this.areaList = areaList;
        }

        public List<LocateTypeListEntity> getLocateTypeList() {
            return locateTypeList;
        }

        public void setLocateTypeList(List<LocateTypeListEntity> locateTypeList) {
            this.locateTypeList = locateTypeList;
        }

        /**
         * One area option as a code and name pair. With no equals, two entries with the same code
         * are still distinct.
         */
        public static class AreaListEntity {

            private String areaCode;
            private String areaName;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }
        }

        /**
         * Same shape as AreaListEntity, with locateType field names.
         */
        public static class LocateTypeListEntity {

            private String locateTypeCode;
            private String locateTypeName;

            public String getLocateTypeCode() {
                return locateTypeCode;
            }

            public void setLocateTypeCode(String locateTypeCode) {
                this.locateTypeCode = locateTypeCode;
            }

            public String getLocateTypeName() {
                return locateTypeName;
            }

            public void setLocateTypeName(String locateTypeName) {
                this.locateTypeName = locateTypeName;
            }
        }
    }
}
