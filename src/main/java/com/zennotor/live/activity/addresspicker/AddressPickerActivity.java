/*
 * Lets the user pick a province-city-district address from a list passed in the launching intent
 * and returns the choice as an activity result. onCreate reads the extras, groups the
 * dash-separated entries into a nested province, city and district map, fills three lists from it,
 * then wires one ScrollPickerView per level. Changing a province refills cities and resets city
 * and district to their first entries; changing a city resets districts. The three selected fields
 * hold the current pick and are joined back into one string when ensure is tapped.
 */
package com.zennotor.live.activity.addresspicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennotor.core.widget.pickerview.Adapter;
import com.zennotor.core.widget.pickerview.ScrollPickerView;
import com.zennotor.live.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级地址选择器
 * <p>
 * 加载picker view，绑定监听
 *
 * 回调返回时间
 */

public class AddressPickerActivity extends Activity {
    @BindView(R.id.picker_province)
    ScrollPickerView provincePicker;
    @BindView(R.id.picker_city)
    ScrollPickerView cityPicker;
    @BindView(R.id.picker_district)
    ScrollPickerView districtPicker;

    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedDistrict = "";

    private boolean hasCurrentAddress = true;

    private Adapter provinceAdapter;
    private Adapter cityAdapter;
    private Adapter districtAdapter;

    private List<String> provinces     = new ArrayList<>();
    private List<String> cities        = new ArrayList<>();
    private List<String> districts     = new ArrayList<>();
    private List<String> addressList   = new ArrayList<>();
    private Map<String, Map<String, List<String>>> regionMap = new LinkedHashMap<>();

    private String currentAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance is finished instead of rebuilding its picks; the rest of onCreate
        // still runs in this call.
        if (savedInstanceState != null) {
            finish();
        }

        setContentView(R.layout.activity_address_picker);
        ButterKnife.bind(this);

        // Order matters: regionMap must be built before populateLists reads it, and the lists must
        // be filled before each setup method indexes into them.
        readIntentExtras();
        populateLists();

        setupProvincePicker();
        setupCityPicker();
        setupDistrictPicker();
    }

    private void readIntentExtras() {
        // The caller must pass both extras; without DATE_LIST, addressList.contains throws
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        addressList = extras.getStringArrayList("DATE_LIST");
        currentAddress = extras.getString("CURRENT_DATE");
        // True only when the preselected entry appears verbatim in the list; otherwise every
        // picker starts at index 0.
        hasCurrentAddress = addressList.contains(currentAddress);

        buildRegionMap();
    }

    /**
     * Groups entries by province, then city, in first-seen order because both map levels are
     * LinkedHashMaps. Example: A-B-C, A-B-D, E-F-G gives {A: {B: [C, D]}, E: {F: [G]}}. A repeated
     * entry adds its district twice.
     */
    private void buildRegionMap() {
        String province;
        String city;
        String district;

        for (String address : addressList) {
            province = getProvinceName(address);
            city = getCityName(address);
            district = getDistrictName(address);
            if (regionMap.containsKey(province)) {
                if (regionMap.get(province).containsKey(city)) {
                    regionMap.get(province).get(city).add(district);
                } else {
                    List<String> districtList = new ArrayList<>();
                    districtList.add(district);
                    regionMap.get(province).put(city, districtList);
                }
            } else {
                Map<String, List<String>> cityMap = new LinkedHashMap<>();
                List<String> districtList = new ArrayList<>();
                districtList.add(district);
                cityMap.put(city, districtList);
                regionMap.put(province, cityMap);
            }
        }
    }

    /**
     * Each part getter splits on '-'; an entry with fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and parts past the third are dropped.
     */
    private String getProvinceName(String address) {
        return address.split("-")[0];
    }

    private String getCityName(String address) {
        return address.split("-")[1];
    }

    private String getDistrictName(String address) {
        return address.split("-")[2];
    }

    /**
     * provinces holds every key; cities and districts hold the children of the current address's
     * province and city, or else of the first province and its first city. districts is the list
     * stored inside regionMap itself, not a copy. An empty address list makes provinces.get(0)
     * throw.
     */
    private void populateLists() {
        if (hasCurrentAddress) {
            provinces.addAll(regionMap.keySet());
            cities.addAll(regionMap.get(getProvinceName(currentAddress)).keySet());
            districts = regionMap.get(getProvinceName(currentAddress)).get(getCityName(currentAddress));
        } else {
            provinces.addAll(regionMap.keySet());
            cities.addAll(regionMap.get(provinces.get(0)).keySet());
            districts = regionMap.get(provinces.get(0)).get(cities.get(0));
        }
    }

    private void setupProvincePicker() {
        createProvinceAdapter();

        int index = 0;
        // hasCurrentAddress guarantees currentAddress's parts are in the map, so the indexOf calls here
        // and below never return -1.
        if (hasCurrentAddress) {
            index = provinces.indexOf(getProvinceName(currentAddress));
        }

        provincePicker.setCurrentSelectIndex(index);
        selectedProvince = provinces.get(index);
        provincePicker.setOnSelectedIndexChangedListener(new ScrollPickerView.OnSelectedIndexChangedListener() {
            @Override
            public void onSelectedIndexChange(int selectedIndex) {
                selectedProvince = (String) provinceAdapter.getItem(selectedIndex);
                onProvinceChanged();
            }
        });
    }

    private void createProvinceAdapter() {
        // The count is read once; provinces is filled only by populateLists, before this runs, so
        // it stays fixed.
        final int count = provinces.size();
        provinceAdapter = new Adapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return provinces.get(position);
            }

            @Override
            public String getString(int position) {
                return provinces.get(position);
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        };
        provincePicker.setAdapter(provinceAdapter);
    }

    /**
     * cities is cleared and refilled in place, so the city adapter, which reads cities on each
     * call, sees the new province's cities.
     */
    private void onProvinceChanged() {
        Map<String, List<String>> cityMap = regionMap.get(selectedProvince);
        cities.clear();
        for (String s : cityMap.keySet()) {
            cities.add(s);
        }

        updateCityList();
    }

    /**
     * A new adapter is set so the picker redraws with the refilled list, and city and district
     * both fall back to index 0: switching province selects that province's first city and that
     * city's first district.
     */
    private void updateCityList() {
        createCityAdapter();
        selectedCity = cities.get(0);
        cityPicker.setCurrentSelectIndex(0);

        updateDistrictList();
    }

    private void setupCityPicker() {
        createCityAdapter();

        int index = 0;
        if (hasCurrentAddress) {
            index = cities.indexOf(getCityName(currentAddress));
        }

        cityPicker.setCurrentSelectIndex(index);
        selectedCity = cities.get(index);
        cityPicker.setOnSelectedIndexChangedListener(new ScrollPickerView.OnSelectedIndexChangedListener() {
            @Override
            public void onSelectedIndexChange(int selectedIndex) {
                selectedCity = (String) cityAdapter.getItem(selectedIndex);
                updateDistrictList();
            }
        });
    }

    private void createCityAdapter() {
        cityAdapter = new Adapter() {
            @Override
            public int getCount() {
                return cities.size();
            }

            @Override
            public Object getItem(int position) {
                return cities.get(position);
            }

            @Override
            public String getString(int position) {
                return cities.get(position);
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        };
        cityPicker.setAdapter(cityAdapter);
    }

    /**
     * Reassigns districts to the selected city's list; the district adapter's getters read the
     * field, so they follow the reassignment.
     */
    private void updateDistrictList() {
        districts = regionMap.get(selectedProvince).get(selectedCity);
        updateDistrictSelection();
    }

    private void updateDistrictSelection() {
        createDistrictAdapter();
        selectedDistrict = districts.get(0);
        districtPicker.setCurrentSelectIndex(0);
    }

    /**
     * Runs last because it indexes districts, which populateLists left as the current city's list.
     */
    private void setupDistrictPicker() {
        createDistrictAdapter();

        int index = 0;
        if (hasCurrentAddress) {
            index = districts.indexOf(getDistrictName(currentAddress));
        }

        districtPicker.setCurrentSelectIndex(index);
        selectedDistrict = districts.get(index);
        districtPicker.setOnSelectedIndexChangedListener(new ScrollPickerView.OnSelectedIndexChangedListener() {
            @Override
            public void onSelectedIndexChange(int selectedIndex) {
                selectedDistrict = (String) districtAdapter.getItem(selectedIndex);
            }
        });
    }

    private void createDistrictAdapter() {
        districtAdapter = new Adapter() {
            @Override
            public int getCount() {
                return districts.size();
            }

            @Override
            public Object getItem(int position) {
                return districts.get(position);
            }

            @Override
            public String getString(int position) {
                return districts.get(position);
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        };
        districtPicker.setAdapter(districtAdapter);
    }

    /**
     * Cancel, and any id other than ensure, closes the picker without setting a result.
     */
    @OnClick({R.id.cancel, R.id.ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismissPicker();
                break;
            case R.id.ensure:
                returnPickedAddress();
                break;
            default:
                dismissPicker();
        }
    }

    private void returnPickedAddress() {
        // Rebuilds the same dash-separated form the entries use, e.g. province A, city B, district
        // D gives "A-B-D".
        String pickedAddress = String.format("%s-%s-%s", selectedProvince, selectedCity, selectedDistrict);

        Intent result = new Intent();
        result.putExtra("PICK_DAY", pickedAddress);
        setResult(Activity.RESULT_OK, result);

        dismissPicker();
    }

    @Override
    public void onBackPressed() {
        // finish() below also sets the exit animation, so this call repeats the same transition.
        finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    private void dismissPicker() {
        finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    /**
     * Every close path goes through this override, so the dialog_exit animation is registered
     * before the activity finishes.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.dialog_exit);
        super.finish();
    }
}
