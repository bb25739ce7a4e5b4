/*
 * Carries one day of room data for the full push and the new-product push: the date as a
 * yyyy-MM-dd string, plus the selling, base and market prices and the available stock as Integer
 * fields. Each field stays null until its setter is called. LocalPlatform.inventoryPrice sets only
 * the date, price and stock, so basePrice and marketPrice remain null in the tests.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 房态库存价格参数模型( 全量推送与新品推送使用)
 */
public class InventoryPriceParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 3741603982383516983L;

    /**
     * 房态日期，yyyy-MM-dd
     */
    private String roomDate;
    /**
     * 售卖价
     */
    private Integer roomPrice;
    /**
     * 底价
     */
    private Integer basePrice;
    /**
     * 门市价
     */
    private Integer marketPrice;
    /**
     * 可用库存
     */
    private Integer roomNum;

    public String getRoomDate() {
        return roomDate;
    }

    public void setRoomDate(String roomDate) {
        this.roomDate = roomDate;
    }

    public Integer getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(Integer roomPrice) {
        this.roomPrice = roomPrice;
    }

    public Integer getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(Integer roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null, so the string shows which of the five were
        // filled.
        return "InventoryPriceParam{" +
                "roomDate='" + roomDate + '\'' +
                ", roomPrice=" + roomPrice +
                ", basePrice=" + basePrice +
                ", marketPrice=" + marketPrice +
                ", roomNum=" + roomNum +
                '}';
    }
}
