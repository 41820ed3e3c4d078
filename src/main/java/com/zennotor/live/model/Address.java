/*
 * isCompleted and toString look only at province, city and district; latitude, longitude and the
 * street text play no part in either. The empty constructor leaves every text field null, and both
 * methods treat null as unknown.
 */
package com.zennotor.live.model;

import android.text.TextUtils;

/**
 * 地区信息: province, city and district, with the coordinates and street address when it comes
 * from the location service. Stored as JSON (profile, last location), so it keeps plain fields.
 */
public class Address {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String addrStr;

    public Address() {
    }

    /**
     * Note the argument order: city comes before province.
     */
    public Address(double latitude, double longitude, String city, String province, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
        this.district = district;
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * True when province, city and district are all known.
     */
    public boolean isCompleted() {
        return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district);
    }

    /**
     * The text shown for the region: the known parts of province, city and district, separated by
     * a space, e.g. "广东 深圳 南山区".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Example: province "广东", city null and district "南山区" give "广东 南山区". A space is added
        // only between parts that are present, so when all three are empty the result is "".
        for (String part : new String[]{province, city, district}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
