/*
 * Holds the shared map key, request path suffixes and size defaults for the POI and room-status
 * APIs.
 */
package com.meituan.hotel.openplatform.internal.domain;

/**
 * Every member is a public static final String or int constant, which Java inlines into the
 * classes that read it, so changing a value means recompiling those classes too.
 */
public class Constant {

    /**
     * Map key under which ReportUtils stores the JSON-encoded request body before passing the map
     * to WebUtils.doPost.
     */
    public static final String REQUEST_BODY="request_body";

    /**
     * poi同步请求地址
     */
    public static final String URL_SUFFIX_POI_SYNC="/pois";

    /**
     * 房态更新接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_ALL="/roomstatus/all";

    /**
     * 房态价格更新接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_PRICE="/roomstatus/price";

    /**
     * 房态库存更新接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_STOCK="/roomstatus/quota";

    /**
     * 房态可售状态更新接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_ONOFF="/roomstatus/status";
    /**
     * 房态代理价映射接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_RP="/roomstatus/rateplan";
    /**
     * 房态新品信息接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_NEWPROD="/roomstatus/new";
    /**
     *房态查询接口地址
     */
    public static final String URL_SUFFIX_ROOMSTATUS_QUERY="/roomstatus/query";

    /***
     * 房态默认最大天数
     */
    public static final int DEFAULT_MAX_ROOM_DAY = 60;

    /***
     * 房态单个请求默认最大请求房型数
     */
    public static final int ROOMSTATUS_ALL_DETAIL_MAX_SIZE = 25;

}
