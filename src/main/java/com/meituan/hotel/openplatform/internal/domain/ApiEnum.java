package com.meituan.hotel.openplatform.internal.domain;

/**
 * Names each remote API the client calls, one constant per operation. ApiLimitUtils uses the
 * constant to look up its per-minute limit and to key its rate limiter.
 */
public enum  ApiEnum {
    /**
     * POI同步
     */
    POI_SYNC,

    /**
     * POI查询
     */
    POI_QUERY,

    /**
     * 房态信息全推
     */
    ROOM_STATUS_ALL,
    /**
     * 房态价格更新
     */
    ROOM_STATUS_PRICE,
    /**
     * 房态库存更新
     */
    ROOM_STATUS_STOCK,
    /**
     * 房态开关更新
     */
    ROOM_STATUS_ONOFF,
    /**
     * 房态代理价映射
     */
    ROOM_STATUS_RP,
    /**
     * 房态新品信息同步
     */
    ROOM_STATUS_NEWPROD,
    /**
     * 房态查询
     */
    ROOM_STATUS_QUERY,



}
