/*
 * Builds and validates a rate plan push for room status, sent by POST to /roomstatus/rateplan.
 * checkParams checks the RoomStatusRPParam set on the instance, then getRequestBody serializes it
 * to JSON, and getParams places that JSON under the Constant.REQUEST_BODY key. No date window is
 * checked here; the rule fields are left to RoomStatusValidUtils.checkRuleParam.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.RoomStatusRPParam;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.Map;

public class MtHotelRoomStatusRpPushRequest implements MtHotelRequest {
	private static final String URL_SUFFIX = "/roomstatus/rateplan";
	
	private RoomStatusRPParam roomStatusRPParam;
	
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
		if (null == roomStatusRPParam ) {
			throw new MtHotelApiException("2001",
					"parameter check fail: required params is empty");
		}
		// Only poiId and roomType are required strings here, and a failure reports code 2001, the
		// same code as the null check above.
		if(StringUtils.areEmpty(roomStatusRPParam.getPoiId(), roomStatusRPParam.getRoomType())){
			throw new MtHotelApiException("2001",
					"parameter check fail: required params (poiId or roomType) is empty");
		}
		// A null or negative breakfast count fails with 2005; zero is accepted.
		if(null == roomStatusRPParam.getBreakfastNum() || roomStatusRPParam.getBreakfastNum() < 0){
			throw new MtHotelApiException("2005", 
					"parameter check fail: breakfastNum error");
		}
		// The rule fields are checked by the shared utility, and any false result is reported as
		// the single code 2011 without naming the faulty field.
		if(!RoomStatusValidUtils.checkRuleParam(roomStatusRPParam)){
			throw new MtHotelApiException("2011",
					"parameter check fail: some of the rule parameter error");
		}
	}

	@Override
	public String getRequestBody() {
		return JSON.toJSONString(roomStatusRPParam);
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = Maps.newHashMap();
		params.put(Constant.REQUEST_BODY, getRequestBody());
		return params;
	}

	@Override
	public ApiEnum getApiName() {
		return ApiEnum.ROOM_STATUS_RP;
	}

	public RoomStatusRPParam getRoomStatusRPParam() {
		return roomStatusRPParam;
	}

	public void setRoomStatusRPParam(RoomStatusRPParam roomStatusRPParam) {
		this.roomStatusRPParam = roomStatusRPParam;
	}

}
