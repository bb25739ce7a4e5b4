/*
 * Gives the date range of a room-status query, start and end as yyyy-MM-dd, and inherits the hotel
 * and room type from RoomStatusBaseParam. In DefaultMtHotelClientTest a range of day 0 to day 3 is
 * read back as four entries in the dates array, one per day.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 酒店房态参数模型( 房态查询使用)
 */
public class RoomStatusQueryParam extends RoomStatusBaseParam {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 5475270654777870840L;

    /**
     * 开始日期，yyyy-MM-dd
     */
    private String startDate;
    /**
     * 结束日期，yyyy-MM-dd
     */
    private String endDate;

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

    @Override
    public String toString() {
        return "RoomStatusQueryParam{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
