// Stand-in for AMap's location SDK (see AMapLocationClient): one location result.
package com.amap.api.location;

/**
 * Unlike AMap's AMapLocation, which extends Android's Location, this stub holds no coordinates,
 * only the error and address fields.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode;
    private String errorInfo;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
}
