/*
 * Holds a list of area entries under data, each pairing jiedao with jiedaoname, both Strings.
 */
package com.security.huzhou.bean;

import java.util.List;

public class TownList extends Base {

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
         * Has the same shape as VillageList's AreaListBean but is a separate type with different
         * field names, so the two lists cannot be mixed or passed to each other's handlers.
         */
        public static class AreaListBean {

            private String jiedao;
            private String jiedaoname;

            public String getJiedao() {
                return jiedao;
            }

            public void setJiedao(String jiedao) {
                this.jiedao = jiedao;
            }

            public String getJiedaoname() {
                return jiedaoname;
            }

            public void setJiedaoname(String jiedaoname) {
                this.jiedaoname = jiedaoname;
            }
        }
    }
}
