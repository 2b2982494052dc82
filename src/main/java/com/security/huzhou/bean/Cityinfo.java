/*
 * Three-level region tree: a list of provinces, each holding cities, each holding areas, with
 * every node a code and name pair. Cityinfo does not extend Base, so it has no code or msg. Only
 * the province level implements the picker library's IPickerViewData; cities and areas give their
 * names only through their getters.
 */
package com.security.huzhou.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区三级数据（assets 中的 city.json / province.json / province_hz.json）
 */
public class Cityinfo {
    /**
     * Nested lists are returned as held, not copied, and stay null when never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IPickerViewData {
        private String proCode;
        private String proName;
        private List<CityListBean> cityList;

        public String getProCode() {
            return proCode;
        }

        public void setProCode(String proCode) {
            this.proCode = proCode;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        @Override
        public String getPickerViewText() {
            // Returns proName as it is, so a province without a name yields null as its label
            // text.
            return proName;
        }
    }

    /**
     * Static, so a city can be built without any province object, and nothing links it back to its
     * parent.
     */
    public static class CityListBean {
        private String cityCode;
        private String cityName;
        private List<AreaListBean> areaList;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }
    }

    public static class AreaListBean {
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
}
