/*
 * Builds and validates a room status query, sent by POST to /roomstatus/query. A caller stores a
 * RoomStatusQueryParam through the setter, and checkParams should run before the body is used.
 * getRequestBody serializes the stored param to JSON without checking it, and getParams wraps that
 * JSON under the Constant.REQUEST_BODY key, serializing it again on each call.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.RoomStatusQueryParam;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class MtHotelRoomStatusQueryRequest implements MtHotelRequest {
    private static final String URL_SUFFIX = "/roomstatus/query";
    
	/**
	 * Holds the query data; it stays null until the setter is called, and checkParams rejects that
	 * state with code 2001.
	 */
	private RoomStatusQueryParam roomStatusQueryParam;
	
	@Override
	public String getUrlSuffix() {
		return URL_SUFFIX;
	}

	@Override
	public RequestMethod getApiMethod() {
		return RequestMethod.POST;
	}

	@Override
	public void checkParams() throws MtHotelApiException {
		if (null == roomStatusQueryParam) {
			throw new MtHotelApiException("2001",
					"parameter check fail: required params is empty");
		}
		if(StringUtils.areEmpty(roomStatusQueryParam.getPoiId(), 
								roomStatusQueryParam.getRoomType(), 
								roomStatusQueryParam.getStartDate(), 
								roomStatusQueryParam.getEndDate())){
			throw new MtHotelApiException("2001",
					"parameter check fail: required params (poiId or roomType or startDate or endDate) is empty");
		}
		// Breakfast count must be present and non-negative, so 0 passes while null or -1 fails
		// with code 2005.
		if(null == roomStatusQueryParam.getBreakfastNum() || roomStatusQueryParam.getBreakfastNum() < 0){
			throw new MtHotelApiException("2005", 
					"parameter check fail: breakfastNum error");
		}
		// The allowed window runs from the current time to Constant.DEFAULT_MAX_ROOM_DAY days
		// later. Both dates are checked against it by the shared utility, and a false result fails
		// with code 2006.
		Date now = new Date();
		Date maxDate = DateUtils.addDays(now, Constant.DEFAULT_MAX_ROOM_DAY);
		if(!RoomStatusValidUtils.validateDate(roomStatusQueryParam.getStartDate(), roomStatusQueryParam.getEndDate(), now, maxDate)){
			throw new MtHotelApiException("2006", 
					"parameter check fail: Date params (startDate, endDate) error");
		}		
	}

	@Override
	public String getRequestBody() {
		return JSON.toJSONString(roomStatusQueryParam);
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = Maps.newHashMap();
		params.put(Constant.REQUEST_BODY, getRequestBody());
		return params;
	}

	@Override
	public ApiEnum getApiName() {
		return ApiEnum.ROOM_STATUS_QUERY;
	}

	public RoomStatusQueryParam getRoomStatusQueryParam() {
		return roomStatusQueryParam;
	}

	public void setRoomStatusQueryParam(RoomStatusQueryParam roomStatusQueryParam) {
		this.roomStatusQueryParam = roomStatusQueryParam;
	}

}
