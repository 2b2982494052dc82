/*
 * Loads a three-level region tree from a JSON file and shows it in a linked three-column option
 * picker, returning the picked entry as JSON through a callback. parseJson runs in the constructor
 * and flattens the tree into parallel name and code lists indexed by province, city and area.
 * showPicker hands those lists to the picker and reads them back by the selected indices.
 * setCallback has to be called before a selection is made, or the selection is dropped.
 */
package com.security.huzhou.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.orhanobut.logger.Logger;
import com.security.huzhou.bean.Cityinfo;
import com.security.huzhou.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityPicker {

    private Context context;
    /**
     * Name lists and code lists stay in step: cityNames.get(i).get(j) and cityCodes.get(i).get(j)
     * describe the same city, and areaNames and areaCodes match the same way one level deeper.
     */
    private List<Cityinfo.DataBean> provinces = new ArrayList<>();
    private List<ArrayList<String>> cityNames = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    private List<ArrayList<String>> cityCodes = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> areaCodes = new ArrayList<>();
    private CityCallback callback;
    private String fileName;
    private WebView webView;

    public CityPicker(Context context, String fileName, WebView webView) {
        this.context = context;
        this.webView = webView;
        parseJson(fileName);
    }

    public CityPicker(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        parseJson(fileName);
    }

    private void parseJson(String fileName) {
        // For city.json the keys are renamed first, so the province-city-area decoding below can
        // read that file's street and village levels.
        String JsonData = Utils.getJson(context, fileName);
        if ("city.json".equals(fileName)) {
            JsonData = normalizeJson(JsonData);
        }
        Cityinfo cityInfo = Utils.decodeJSON(JsonData, Cityinfo.class);
        provinces = cityInfo.getData();

        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> cityFirstList = new ArrayList<>();//该省的城市编码列表（第二级）
            ArrayList<ArrayList<String>> streetList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<String>> streetFirstList = new ArrayList<>();//该省的所有地区编码列表（第三级）


            // A province without cities gets one empty city holding one empty area. The picker
            // then always has an entry at each level, and the indices it returns stay valid.
            if (provinces.get(i).getCityList() == null || provinces.get(i).getCityList().size() == 0) {//无城市
                cityList.add("");
                cityFirstList.add("");
                ArrayList<String> street = new ArrayList<>();
                ArrayList<String> streetFirst = new ArrayList<>();
                street.add("");
                streetFirst.add("");
                streetList.add(street);
                streetFirstList.add(streetFirst);
            } else {
                for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                    cityList.add(provinces.get(i).getCityList().get(j).getCityName());
                    cityFirstList.add(provinces.get(i).getCityList().get(j).getCityCode());
                    ArrayList<String> street = new ArrayList<>();//该城市的所有地区列表
                    ArrayList<String> streetFirst = new ArrayList<>();//该城市的所有地区编码列表
                    // Likewise a city without areas gets a single empty area.
                    if (provinces.get(i).getCityList().get(j).getAreaList() == null || provinces.get(i).getCityList().get(j).getAreaList().size() == 0) {
                        street.add("");
                        streetFirst.add("");
                    } else {
                        for (int k = 0; k < provinces.get(i).getCityList().get(j).getAreaList().size(); k++) {//该城市对应地区所有数据
                            street.add(provinces.get(i).getCityList().get(j).getAreaList().get(k).getAreaName());
                            streetFirst.add(provinces.get(i).getCityList().get(j).getAreaList().get(k).getAreaCode());
                        }
                    }
                    streetList.add(street);
                    streetFirstList.add(streetFirst);
                }
            }
            /**
             * 添加城市数据
             */
            cityNames.add(cityList);
            cityCodes.add(cityFirstList);
            /**
             * 添加地区数据
             */
            areaNames.add(streetList);
            areaCodes.add(streetFirstList);
        }
        Logger.e("解析成功!");
    }

    /**
     * 将json中的字段名转换为Cityinfo使用的字段名
     */
    private String normalizeJson(String json) {
        // Order matters. areaCode and areaName become proCode and proName before villageCode and
        // villageName become areaCode and areaName; in the other order the village keys would end
        // up as province keys. These are plain substring replaces over the whole text, so matching
        // text inside values changes too.
        json = json.replace("areaCode", "proCode");
        json = json.replace("areaName", "proName");
        json = json.replace("streetList", "cityList");
        json = json.replace("streetCode", "cityCode");
        json = json.replace("streetName", "cityName");
        json = json.replace("villageList", "areaList");
        json = json.replace("villageCode", "areaCode");
        json = json.replace("villageName", "areaName");
        return json;
    }

    public void showPicker(final int type) {

        // Type 1 reports area, street and community with index 2; any other type reports province,
        // city and westlake with index 1. A JSONException is only printed, and the callback is
        // then not called.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (callback == null) return;
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (type == 1) {
                        jsonObject.put("area", provinces.get(options1).getPickerViewText());
                        jsonObject.put("areaCode", provinces.get(options1).getProCode());
                        // options1 to options3 index the lists built in parseJson, so a
                        // placeholder level yields empty strings for both its name and code.
                        jsonObject.put("street", cityNames.get(options1).get(options2));
                        jsonObject.put("streetCode", cityCodes.get(options1).get(options2));
                        jsonObject.put("community", areaNames.get(options1).get(options2).get(options3));
                        jsonObject.put("communityCode", areaCodes.get(options1).get(options2).get(options3));
                        String json = jsonObject.toString();
                        callback.setCtiyName(json, 2);
                    } else {
                        jsonObject.put("province", provinces.get(options1).getPickerViewText());
                        jsonObject.put("provinceCode", provinces.get(options1).getProCode());
                        jsonObject.put("city", cityNames.get(options1).get(options2));
                        jsonObject.put("cityCode", cityCodes.get(options1).get(options2));
                        jsonObject.put("westlake", areaNames.get(options1).get(options2).get(options3));
                        jsonObject.put("westlakeCode", areaCodes.get(options1).get(options2).get(options3));
                        String json = jsonObject.toString();
                        callback.setCtiyName(json, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setTitleText("").setDividerColor(Color.parseColor("#d1d3d5")).setTextColorCenter(Color.parseColor("#666666"))
                .setContentTextSize(14).setLineSpacingMultiplier(50f)
                .setOutSideCancelable(false).build();
        // Provinces fill the first column, and the parallel name lists fill the linked second and
        // third columns.
        pvOptions.setPicker(provinces, cityNames, areaNames);
        pvOptions.show();
    }


    public void setCallback(CityCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the picked entry as a JSON string, plus 1 or 2 telling which key set showPicker
     * used.
     */
    public interface CityCallback {
        void setCtiyName(String cityName, int index);
    }

}
