/*
 * A mutable bean describing one rate plan rule: breakfast count, how far ahead and how late a
 * booking may be made, limits on stay length and room count, cancellation terms and the dates the
 * rule is valid. Instances appear as elements of the rule lists in RoomStatusAllParam and
 * RoomStatusNewParam. Only breakfastNum and allowCancel start with a value, 0; every other field
 * starts null, and the field comments describe how the server treats an unset one.
 */
package com.meituan.hotel.openplatform.domain;

/**
 * No field is validated here; setters store whatever they are given, null included.
 */
public class RatePlanParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 486690096256651275L;

    /**
     * 含早餐的数量，默认为0
     */
    private Integer breakfastNum = 0;
    /**
     * 最早可预订日期范围
     */
    private Integer earliestBookingDays;
    /**
     * 最早可预订时间范围
     */
    private Integer earliestBookingHours;
    /**
     * 最晚可预订日期范围
     */
    private Integer latestBookingDays;
    /**
     * 最晚可预订时间范围
     */
    private Integer latestBookingHours;
    /**
     * 可选入住天数的下限，包含本数，不传用默认值1
     */
    private Integer serialCheckinMin;
    /**
     * 可选入住天数的上限，包含本数，不传表示无限制
     */
    private Integer serialCheckinMax;
    /**
     * 最低入住数，不传用默认值1
     */
    private Integer roomCountMin;
    /**
     * 最高入住数，不传表示无限制
     */
    private Integer roomCountMax;
    /**
     * 政策是否免费取消，免费取消：1；不免费取消：0
     */
    private Integer allowCancel = 0;
    /**
     * 提前免费取消天数限制
     */
    private Integer moveupCancelDays;
    /**
     * 提前取消具体时间点
     */
    private Integer moveupCancelHour;
    /**
     * 政策有效开始日期
     */
    private String ruleStartDate;
    /**
     * 政策有效截止日期
     */
    private String ruleEndDate;

    public Integer getBreakfastNum() {
        return breakfastNum;
    }

    /**
     * Passing null replaces the default 0, so the field then reads as unset rather than as no
     * breakfast.
     */
    public void setBreakfastNum(Integer breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    public Integer getEarliestBookingDays() {
        return earliestBookingDays;
    }

    public void setEarliestBookingDays(Integer earliestBookingDays) {
        this.earliestBookingDays = earliestBookingDays;
    }

    public Integer getEarliestBookingHours() {
        return earliestBookingHours;
    }

    public void setEarliestBookingHours(Integer earliestBookingHours) {
        this.earliestBookingHours = earliestBookingHours;
    }

    public Integer getLatestBookingDays() {
        return latestBookingDays;
    }

    public void setLatestBookingDays(Integer latestBookingDays) {
        this.latestBookingDays = latestBookingDays;
    }

    public Integer getLatestBookingHours() {
        return latestBookingHours;
    }

    public void setLatestBookingHours(Integer latestBookingHours) {
        this.latestBookingHours = latestBookingHours;
    }

    public Integer getSerialCheckinMin() {
        return serialCheckinMin;
    }

    /**
     * The minimum and maximum stay lengths are not checked against each other; for example min 3
     * with max 2 is stored as given.
     */
    public void setSerialCheckinMin(Integer serialCheckinMin) {
        this.serialCheckinMin = serialCheckinMin;
    }

    public Integer getSerialCheckinMax() {
        return serialCheckinMax;
    }

    public void setSerialCheckinMax(Integer serialCheckinMax) {
        this.serialCheckinMax = serialCheckinMax;
    }

    public Integer getRoomCountMin() {
        return roomCountMin;
    }

    /**
     * As with the stay limits, roomCountMin and roomCountMax are stored independently with no
     * ordering check.
     */
    public void setRoomCountMin(Integer roomCountMin) {
        this.roomCountMin = roomCountMin;
    }

    public Integer getRoomCountMax() {
        return roomCountMax;
    }

    public void setRoomCountMax(Integer roomCountMax) {
        this.roomCountMax = roomCountMax;
    }

    public Integer getAllowCancel() {
        return allowCancel;
    }

    /**
     * The field comment gives 1 for free cancellation and 0 for none, but any Integer is accepted;
     * the default 0 means not free.
     */
    public void setAllowCancel(Integer allowCancel) {
        this.allowCancel = allowCancel;
    }

    public Integer getMoveupCancelDays() {
        return moveupCancelDays;
    }

    /**
     * The days and hour values together describe the cancellation deadline; they are set
     * separately, and nothing ties them to allowCancel.
     */
    public void setMoveupCancelDays(Integer moveupCancelDays) {
        this.moveupCancelDays = moveupCancelDays;
    }

    public Integer getMoveupCancelHour() {
        return moveupCancelHour;
    }

    public void setMoveupCancelHour(Integer moveupCancelHour) {
        this.moveupCancelHour = moveupCancelHour;
    }

    public String getRuleStartDate() {
        return ruleStartDate;
    }

    /**
     * Dates are kept as plain strings; no format check and no start-before-end check is made here.
     */
    public void setRuleStartDate(String ruleStartDate) {
        this.ruleStartDate = ruleStartDate;
    }

    public String getRuleEndDate() {
        return ruleEndDate;
    }

    public void setRuleEndDate(String ruleEndDate) {
        this.ruleEndDate = ruleEndDate;
    }

    @Override
    public String toString() {
        // Lists all fourteen instance fields in declaration order; string fields are quoted and
        // integers are not, so an unset start date prints as ruleStartDate='null' while an unset
        // day limit prints as earliestBookingDays=null.
        return "RatePlanParam{" +
                "breakfastNum=" + breakfastNum +
                ", earliestBookingDays=" + earliestBookingDays +
                ", earliestBookingHours=" + earliestBookingHours +
                ", latestBookingDays=" + latestBookingDays +
                ", latestBookingHours=" + latestBookingHours +
                ", serialCheckinMin=" + serialCheckinMin +
                ", serialCheckinMax=" + serialCheckinMax +
                ", roomCountMin=" + roomCountMin +
                ", roomCountMax=" + roomCountMax +
                ", allowCancel=" + allowCancel +
                ", moveupCancelDays=" + moveupCancelDays +
                ", moveupCancelHour=" + moveupCancelHour +
                ", ruleStartDate='" + ruleStartDate + '\'' +
                ", ruleEndDate='" + ruleEndDate + '\'' +
                '}';
    }
}
