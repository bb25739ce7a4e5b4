/*
 * Holds one room type inside a full inventory and price push: its id and name, a breakfast count,
 * and lists of inventory-price entries and rule entries, collected under a String key in
 * RoomStatusAllParams.
 */
package com.meituan.hotel.openplatform.domain;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Both lists start as empty ArrayLists, so callers can add to them through the getters without
 * calling a setter first.
 */
public class RoomStatusAllParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = -447143558644231651L;

    /**
     * 房型 id
     */
    private String roomType;
    /**
     * 房型名称
     */
    private String roomName;
    /**
     * 【政策维度】含早信息，0: 无早，1: 1 份早，2: 2 份早
     */
    private Integer breakfastNum = 0;
    /**
     * 【库存 * 价格维度】库存价格设置
     */
    private List<InventoryPriceParam> inventoryPrice = Lists.newArrayList();
    /**
     * 【库存 * 价格维度】政策设置
     */
    private List<RatePlanParam> rule = Lists.newArrayList();

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Integer getBreakfastNum() {
        return breakfastNum;
    }

    public void setBreakfastNum(Integer breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this object.
     */
    public List<InventoryPriceParam> getInventoryPrice() {
        return inventoryPrice;
    }

    /**
     * Replaces the list by reference; passing null drops the empty default, and toString then
     * prints inventoryPrice=null.
     */
    public void setInventoryPrice(List<InventoryPriceParam> inventoryPrice) {
        this.inventoryPrice = inventoryPrice;
    }

    public List<RatePlanParam> getRule() {
        return rule;
    }

    public void setRule(List<RatePlanParam> rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        // Nested lists print through each element's own toString, so rule entries appear in
        // RatePlanParam's format.
        return "RoomStatusAllParam{" +
                "roomType='" + roomType + '\'' +
                ", roomName='" + roomName + '\'' +
                ", breakfastNum=" + breakfastNum +
                ", inventoryPrice=" + inventoryPrice +
                ", rule=" + rule +
                '}';
    }
}
