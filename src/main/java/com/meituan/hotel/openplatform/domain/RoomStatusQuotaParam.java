/*
 * Sets the available stock and a sellable status of 0 or 1 for each day from startDate to endDate,
 * both yyyy-MM-dd, in the room-status stock update. The dates stay plain strings, so this class
 * does not check their format or their order. In DefaultMtHotelClientTest, 5 rooms with status 1
 * over day 0 to day 2 show up on day 2 but leave day 3 without a roomNum.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * 房态库存参数模型( 房态库存更新使用)
 */
public class RoomStatusQuotaParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 7674918311415852851L;

    /**
     * 开始日期，yyyy-MM-dd
     */
    private String startDate;
    /**
     * 结束日期，yyyy-MM-dd
     */
    private String endDate;
    /**
     * 可用库存
     */
    private Integer roomNum;
    /**
     * 可售状态，0 或 1
     */
    private Integer status;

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

    public Integer getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(Integer roomNum) {
        this.roomNum = roomNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RoomStatusQuotaParam{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", roomNum=" + roomNum +
                ", status=" + status +
                '}';
    }
}
