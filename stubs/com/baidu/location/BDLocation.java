// Stand-in for Baidu Location's BDLocation (com.baidu.location), not served by any registry:
// the fix the app reads (coordinates, address parts, radius, result type).
package com.baidu.location;

/**
 * Holds only the fields the app reads; a new object has type 62 (no fix) and zero coordinates
 * until LocationClient fills it.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude, longitude;
    private float radius;
    private int locType = TypeCriteriaException;
    private String province, city, district, street, streetNumber;

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }

    void setAddress(String province, String city, String district, String street, String streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
