/*
 * Holds one detail entry of a new room product push: a breakfast count plus inventory-price and
 * rule lists, gathered in the detail set of RoomStatusNewParams.
 */
package com.meituan.hotel.openplatform.domain;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Neither this class nor MtHotelObject overrides equals or hashCode, so in a HashSet two entries
 * with identical fields are still kept as distinct objects.
 */
public class RoomStatusNewParam extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = -4565246314927511200L;

    /**
     * 含早餐的数量，默认为0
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

    public Integer getBreakfastNum() {
        return breakfastNum;
    }

    public void setBreakfastNum(Integer breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    /**
     * Lists start empty and are returned live, so entries can be added directly.
     */
    public List<InventoryPriceParam> getInventoryPrice() {
        return inventoryPrice;
    }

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
        return "RoomStatusNewParam{" +
                "breakfastNum=" + breakfastNum +
                ", inventoryPrice=" + inventoryPrice +
                ", rule=" + rule +
                '}';
    }
}
