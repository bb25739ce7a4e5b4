/*
 * Carries a room-status quota update as a list of per-room quota entries, on top of the fields
 * inherited from RoomStatusBaseParam.
 */
package com.meituan.hotel.openplatform.domain;

import java.util.List;

/**
 * 酒店房态参数模型( 房态库存更新使用)
 */
public class RoomStatusQuotaParams extends RoomStatusBaseParam {

    private static final long serialVersionUID = 8973318267337831675L;

    /**
     * 房态库存列表
     */
    private List<RoomStatusQuotaParam> roomStatusQuotaList;

    public List<RoomStatusQuotaParam> getRoomStatusQuotaList() {
        return roomStatusQuotaList;
    }

    public void setRoomStatusQuotaList(List<RoomStatusQuotaParam> roomStatusQuotaList) {
        this.roomStatusQuotaList = roomStatusQuotaList;
    }


    @Override
    public String toString() {
        // Prints only the quota list, not the inherited fields.
        return "RoomStatusQuotaParams{" +
                "roomStatusQuotaList=" + roomStatusQuotaList +
                '}';
    }

}
