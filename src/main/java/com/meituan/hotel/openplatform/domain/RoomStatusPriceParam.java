/*
 * Sets the market price over a range of days for the room-status price update: start and end dates
 * as yyyy-MM-dd strings and one Integer price. DefaultMtHotelClientTest sends day 1 to day 3 at
 * 888. It then expects 888 on each of those three days and no marketPrice on day 0, so it treats
 * both ends of the range as included.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 房态价格参数模型( 房态房价更新使用)
 */
public class RoomStatusPriceParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 545363681616962640L;

    /**
     * 开始日期，yyyy-MM-dd
     */
    private String startDate;
    /**
     * 结束日期，yyyy-MM-dd
     */
    private String endDate;
    /**
     * 门市价
     */
    private Integer marketPrice;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    @Override
    public String toString() {
        return "RoomStatusPriceParam{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", marketPrice=" + marketPrice +
                '}';
    }
}
