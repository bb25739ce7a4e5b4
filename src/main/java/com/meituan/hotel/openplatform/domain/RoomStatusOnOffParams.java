/*
 * Carries the on/off switch for one room type, a status of 0 or 1 and a room name, on top of the
 * hotel and room-type values it inherits from RoomStatusBaseParam.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 酒店房态参数模型( 房态上下架使用)
 */
public class RoomStatusOnOffParams extends RoomStatusBaseParam {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 968196408185819179L;

    /**
     * 上下架状态，0 或 1
     */
    private Integer status;
    /**
     * 房型名称
     */
    private String roomName;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared here, not the inherited poi id or room type.
        return "RoomStatusOnOffParams{" +
                "status=" + status +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
