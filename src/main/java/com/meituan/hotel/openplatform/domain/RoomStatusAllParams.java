/*
 * Top-level body of a full inventory and price push: who pushed it, whether rules should be
 * normalised, the owning partner id, and a map from String keys to lists of per-room entries.
 */
package com.meituan.hotel.openplatform.domain;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * needChangeRules starts at 0 here, whereas RoomStatusNewParams leaves it null.
 */
public class RoomStatusAllParams extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 2560154096129499350L;

    /**
     * 推送人员标识，如果没有，可不传
     */
    private String activeCode;

    /**
     * 酒店是否要规范政策设置，需要：1，不需要：0, 默认传０
     */
    private Integer needChangeRules = 0;

    /**
     * 标明酒店的所属 id，如代理商 id 或者直连 id
     */
    private String belongPartnerId;

    /**
     * 具体库存 * 价格推送详情
     */
    private Map<String, List<RoomStatusAllParam>> detail = Maps.newHashMap();


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public Integer getNeedChangeRules() {
        return needChangeRules;
    }

    public void setNeedChangeRules(Integer needChangeRules) {
        this.needChangeRules = needChangeRules;
    }

    public String getBelongPartnerId() {
        return belongPartnerId;
    }

    public void setBelongPartnerId(String belongPartnerId) {
        this.belongPartnerId = belongPartnerId;
    }

    /**
     * The map is a HashMap returned live; putting a key that already exists replaces its list
     * rather than merging the two.
     */
    public Map<String, List<RoomStatusAllParam>> getDetail() {
        return detail;
    }

    /**
     * Replaces the map by reference; no copy is taken.
     */
    public void setDetail(Map<String, List<RoomStatusAllParam>> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Entry order in the printed detail follows HashMap iteration, not insertion order.
        return "RoomStatusAllParams{" +
                "activeCode='" + activeCode + '\'' +
                ", needChangeRules=" + needChangeRules +
                ", belongPartnerId='" + belongPartnerId + '\'' +
                ", detail=" + detail +
                '}';
    }
}
