/*
 * Holds one hotel POI as sent by the POI push: the partner's hotel id, name, phone, address,
 * latitude and longitude as strings, an Integer city id and an optional region type. The class
 * only stores values and checks nothing, neither the coordinate text nor that regionType is 1 or
 * 2. LocalPlatform.poi fills every field except regionType. DefaultMtHotelClientTest reads
 * pointName and poiId back from the POI query to confirm that a push landed.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 酒店POI参数模型( POI推送使用)
 */
public class PoiParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 8842514861359412280L;

    /**
     * 合作方酒店ID
     */
    private String poiId;
    /**
     * 酒店名称
     */
    private String pointName;
    /**
     * 酒店电话
     */
    private String phone;
    /**
     * 酒店地址
     */
    private String address;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 城市ID
     */
    private Integer cityId;
    /**
     * 区域类型，1 或 2，可不传
     */
    private Integer regionType;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns null when the region type was never set, which the field's own comment allows as not
     * sent.
     */
    public Integer getRegionType() {
        return regionType;
    }

    public void setRegionType(Integer regionType) {
        this.regionType = regionType;
    }

    @Override
    public String toString() {
        // String fields are quoted and the two Integers are not, so a missing phone prints as
        // phone='null' while a missing cityId prints as cityId=null.
        return "PoiParam{" +
                "poiId='" + poiId + '\'' +
                ", pointName='" + pointName + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", cityId=" + cityId +
                ", regionType=" + regionType +
                '}';
    }
}
