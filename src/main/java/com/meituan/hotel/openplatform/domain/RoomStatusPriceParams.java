/*
 * Carries a room-status price update, made of a price type and a list of per-room price entries,
 * on top of the fields inherited from RoomStatusBaseParam.
 */
package com.meituan.hotel.openplatform.domain;

import java.util.List;

/**
 * 酒店房态参数模型( 房态房价更新使用)
 */
public class RoomStatusPriceParams extends RoomStatusBaseParam  {

    /**
     * A fixed version keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 5467743377906811267L;

    /**
     * 房态价格类型
     */
    private Integer priceType;

    /**
     * 房态房价列表
     */
    private List<RoomStatusPriceParam> roomStatusPriceList;

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public List<RoomStatusPriceParam> getRoomStatusPriceList() {
        return roomStatusPriceList;
    }

    public void setRoomStatusPriceList(List<RoomStatusPriceParam> roomStatusPriceList) {
        this.roomStatusPriceList = roomStatusPriceList;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared here, not the inherited ones.
        return "RoomStatusPriceParams{" +
                "priceType=" + priceType +
                ", roomStatusPriceList=" + roomStatusPriceList +
                '}';
    }

}
