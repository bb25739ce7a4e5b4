/*
 * A flat bean identifying one hotel room type for a room status push, with the pusher code, the
 * owning partner id and a breakfast count that defaults to 0.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * Fields are declared between the accessors; their place in the class has no effect, and toString
 * prints them in its own fixed order.
 */
public class RoomStatusBaseParam extends MtHotelObject {
    //推送人员标识
    private String activeCode;

    //所属代理商平台partnerId
    private String belongPartnerId;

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

    //酒店id
    private String poiId;

    //房型id
    private String roomType;

    //含早餐的数量，默认为0
    private Integer breakfastNum = 0;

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

    public Integer getBreakfastNum() {
        return breakfastNum;
    }

    /**
     * Null overwrites the 0 default, and no range check is made on the count.
     */
    public void setBreakfastNum(Integer breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    /**
     * serial version uid
     */
    private static final long serialVersionUID = -8182134953487380511L;

    @Override
    public String toString() {
        // String fields are quoted and breakfastNum is not, so an unset poiId prints as
        // poiId='null'.
        return "RoomStatusBaseParam{" +
                "activeCode='" + activeCode + '\'' +
                ", belongPartnerId='" + belongPartnerId + '\'' +
                ", poiId='" + poiId + '\'' +
                ", roomType='" + roomType + '\'' +
                ", breakfastNum=" + breakfastNum +
                '}';
    }
}
