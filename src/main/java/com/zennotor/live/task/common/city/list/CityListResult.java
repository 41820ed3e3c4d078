/*
 * Turns the city-list reply into a three-level tree of PickerModel objects: provinces at the top,
 * their cities beneath, and districts as leaves. getPickerModels walks the provinces and asks each
 * DataBean for its city models, which in turn asks each CitiesBean for its district models. At
 * every level a missing or empty source list yields an empty list, never null, so callers can
 * iterate the result directly.
 */
package com.zennotor.live.task.common.city.list;

import com.zennotor.core.net.HttpResult;
import com.zennotor.picker.model.PickerModel;

import java.util.ArrayList;
import java.util.List;

public class CityListResult extends HttpResult {

    private List<DataBean> data;

    /**
     * Example: one province with two cities, the first holding three districts, yields one top
     * model whose models list holds two city models, the first of them with three leaf models;
     * null data gives an empty list.
     */
    public List<PickerModel> getPickerModels(){
        List<PickerModel> pickerModels = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (DataBean dataBean : data) {
                PickerModel pickerModel = new PickerModel();
                // A null province name is passed through unchanged as the model's name; no entry
                // is skipped.
                pickerModel.setName(dataBean.province);
                pickerModel.setModels(dataBean.getCityModels());

                pickerModels.add(pickerModel);
            }
        }
        return pickerModels;
    }

    public static class DataBean {
        /**
         * province : 天津市
         * cities : [{"city":"天津市","district":["和平区","河东区","河西区","南开区","河北区","红桥区","东丽区","西青区","津南区","北辰区","塘沽区","汉沽区","大港区","武清区","宝坻区","经济技术开发区","宁河县","静海县","蓟县"]}]
         */

        private String province;
        private List<CitiesBean> cities;

        /**
         * Builds the middle level in the same order as the cities list, attaching each city's
         * district models as its children.
         */
        public List<PickerModel> getCityModels(){
            List<PickerModel> cityPickerModels = new ArrayList<>();
            if (cities != null && cities.size() > 0) {
                for (CitiesBean citiesBean : cities) {
                    PickerModel cityPickerModel = new PickerModel();
                    cityPickerModel.setName(citiesBean.city);
                    cityPickerModel.setModels(citiesBean.getDistrictModels());

                    cityPickerModels.add(cityPickerModel);
                }
            }
            return cityPickerModels;
        }

        public static class CitiesBean {
            /**
             * city : 天津市
             * district : ["和平区","河东区","河西区","南开区","河北区","红桥区","东丽区","西青区","津南区","北辰区","塘沽区","汉沽区","大港区","武清区","宝坻区","经济技术开发区","宁河县","静海县","蓟县"]
             */

            private String city;
            private List<String> district;

            public List<PickerModel> getDistrictModels(){
                List<PickerModel> districtModels = new ArrayList<>();
                if (district != null && district.size() > 0) {
                    for (String districtName : district) {
                        // Leaf models receive only a name; their child models are never set here,
                        // which marks the bottom of the tree.
                        PickerModel districtPickerModel = new PickerModel();
                        districtPickerModel.setName(districtName);

                        districtModels.add(districtPickerModel);
                    }
                }
                return districtModels;
            }
        }
    }
}
