/*
 * Top-level body of a new room product push for one hotel and room type: pusher code, rule
 * normalisation flag, owning partner id, hotel and room type ids, room name, and a set of
 * RoomStatusNewParam detail entries.
 */
package com.meituan.hotel.openplatform.domain;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Unlike RoomStatusAllParams, needChangeRules starts null here, so it stays unset unless a caller
 * assigns it.
 */
public class RoomStatusNewParams extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 3894391946537821422L;

    /**
     * 推送人员标识，如果没有，可不传
     */
    private String activeCode;

    /**
     * 酒店是否要规范政策设置，需要：1，不需要：0
     */
    private Integer needChangeRules;

    /**
     * 标明酒店的所属 id，如代理商 id 或者直连 id
     */
    private String belongPartnerId;

    /**
     * 酒店 id
     */
    private String poiId;
    /**
     * 房型 id
     */
    private String roomType;
    /**
     * 房型名
     */
    private String roomName;

    /**
     * 具体库存 * 价格推送详情
     */
    private Set<RoomStatusNewParam> detail = Sets.newHashSet();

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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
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

    /**
     * Returns the live HashSet; because elements hash by identity, an element may be changed after
     * it is added without being lost from the set, but adding the same field values twice yields
     * two entries.
     */
    public Set<RoomStatusNewParam> getDetail() {
        return detail;
    }

    /**
     * Replaces the set by reference; any Set implementation may be passed, including one with a
     * different iteration order.
     */
    public void setDetail(Set<RoomStatusNewParam> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // The detail part prints in the set's iteration order, which for the default HashSet is
        // not insertion order.
        return "RoomStatusNewParams{" +
                "activeCode='" + activeCode + '\'' +
                ", needChangeRules=" + needChangeRules +
                ", belongPartnerId='" + belongPartnerId + '\'' +
                ", poiId='" + poiId + '\'' +
                ", roomType='" + roomType + '\'' +
                ", roomName='" + roomName + '\'' +
                ", detail=" + detail +
                '}';
    }
}
