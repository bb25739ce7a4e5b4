/*
 * Extends RatePlanParam with the four identifiers used when mapping a rate plan to room status: an
 * activation code, the partner's hotel ID, the POI ID and the partner's room type ID. Each is a
 * plain string that its setter stores and its getter returns as is.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 代理价参数模型( 房态映射使用)
 */
public class RoomStatusRPParam extends RatePlanParam {

    private static final long serialVersionUID = 6845748884715884298L;
    /**
     * 代理价激活码
     */
    private String activeCode;

    /**
     * 合作方酒店ID
     */
    private String belongPartnerId;

    /**
     * 酒店POI ID
     */
    private String poiId;

    /**
     * 合作方房型ID
     */
    private String roomType;

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public String getBelongPartnerId() {
        return belongPartnerId;
    }

    public void setBelongPartnerId(String belongPartnerId) {
        this.belongPartnerId = belongPartnerId;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        // Lists only the four fields declared here, each in single quotes, so a null field prints
        // as 'null'. The inherited rate plan fields are not part of the output.
        return "RoomStatusRPParam{" +
                "activeCode='" + activeCode + '\'' +
                ", belongPartnerId='" + belongPartnerId + '\'' +
                ", poiId='" + poiId + '\'' +
                ", roomType='" + roomType + '\'' +
                '}';
    }

}
