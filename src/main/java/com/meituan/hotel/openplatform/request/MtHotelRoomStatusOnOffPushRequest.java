/*
 * Builds the POST request to /roomstatus/status, which sets a 0-or-1 status for one poiId and
 * roomType. checkParams requires the wrapper, poiId and roomType, a non-negative breakfastNum when
 * one is given, and a status of exactly 0 or 1. It throws MtHotelApiException on the first
 * failure. getParams wraps the fastjson form of the wrapper under Constant.REQUEST_BODY.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.RoomStatusOnOffParams;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.Map;

public class MtHotelRoomStatusOnOffPushRequest implements MtHotelRequest {

    private static final String URL_SUFFIX = "/roomstatus/status";

    /**
     * This is the only state, read by checkParams and serialized whole by getRequestBody.
     */
    private RoomStatusOnOffParams roomStatusOnOffParams;

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getUrlSuffix()
     */
    public String getUrlSuffix() {
        return URL_SUFFIX;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getApiMethod()
     */
    public RequestMethod getApiMethod() {
        return RequestMethod.POST;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#checkParams ()
     */
    public void checkParams() throws MtHotelApiException {
        if (null == roomStatusOnOffParams) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        // Only poiId and roomType are required here; no room name is checked, unlike the
        // new-product and all-rooms requests.
        if (StringUtils.areEmpty(roomStatusOnOffParams.getPoiId(),
                roomStatusOnOffParams.getRoomType())) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        // breakfastNum may be null, but a negative value such as -1 fails with 2015.
        if (roomStatusOnOffParams.getBreakfastNum() != null &&
                roomStatusOnOffParams.getBreakfastNum() < 0) {
            throw new MtHotelApiException("2015",
                    "parameter check fail: breakfastNum error");
        }
        // status is required. Null fails with 2010, as do -1 and 2; only 0 and 1 pass.
        if (null == roomStatusOnOffParams.getStatus() ||
                roomStatusOnOffParams.getStatus() < 0 || roomStatusOnOffParams
                .getStatus() > 1) {
            throw new MtHotelApiException("2010",
                    "parameter check fail: params (status) error");
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getRequestBody ()
     */
    public String getRequestBody() {
        return JSON.toJSONString(roomStatusOnOffParams);
    }

    public Map<String, Object> getParams() {
        // A new map is built per call and holds only the serialized body, so the body is rebuilt
        // each time.
        Map<String, Object> map = Maps.newHashMap();
        map.put(Constant.REQUEST_BODY, getRequestBody());
        return map;
    }

    public ApiEnum getApiName() {
        return ApiEnum.ROOM_STATUS_ONOFF;
    }

    public RoomStatusOnOffParams getRoomStatusOnOffParams() {
        return roomStatusOnOffParams;
    }

    public void setRoomStatusOnOffParams(RoomStatusOnOffParams roomStatusOnOffParams) {
        this.roomStatusOnOffParams = roomStatusOnOffParams;
    }
}
