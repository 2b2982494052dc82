/*
 * Holds a list of area entries under data, each pairing cun with cunname, both Strings.
 */
package com.security.huzhou.bean;

import java.util.List;

public class VillageList extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null until set, so callers must check it before iterating.
         */
        private List<AreaListBean> areaList;

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * Mirrors TownList's AreaListBean with cun and cunname in place of jiedao and jiedaoname;
         * the two types are unrelated.
         */
        public static class AreaListBean {

            private String cun;
            private String cunname;

            public String getCun() {
                return cun;
            }

            public void setCun(String cun) {
                this.cun = cun;
            }

            public String getCunname() {
                return cunname;
            }

            public void setCunname(String cunname) {
                this.cunname = cunname;
            }
        }
    }
}
