package com.baidu.location;

/**
 * Stand-in for the location service's fix: coordinates, the kind of fix (getLocType) and, when
 * an address could be found, its parts. A fix with no position has only a failure type.
 */
public class BDLocation {

    /**
     * The position came from the GPS receiver.
     */
    public static final int TypeGpsLocation = 61;
    /**
     * No position could be found under the current conditions (no provider had one).
     */
    public static final int TypeCriteriaException = 62;
    /**
     * The position came from the network (cell / Wi-Fi) provider.
     */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    /**
     * The setters are package-private, so only this package can fill in a fix; the Baidu SDK's
     * BDLocation setters are public.
     */
    void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Null when no address was found for the position.
     */
    public String getProvince() {
        return province;
    }

    /**
     * Null when no address was found for the position.
     */
    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    void setAddress(String province, String city, String district, String addrStr) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }
}
