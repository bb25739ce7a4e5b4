/*
 * Builds and validates a quota push for one room type, sent by POST to /roomstatus/quota, carrying
 * a list of dated quota entries. checkParams checks the top-level fields first. It then walks the
 * list, comparing each entry with every later one for date errors or overlap, and checks each
 * entry's stock, status and date window. It stops at the first failing rule, so the order of
 * checks decides which code a caller sees. getRequestBody serializes the whole
 * RoomStatusQuotaParams, and getParams puts it under Constant.REQUEST_BODY.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.RoomStatusQuotaParam;
import com.meituan.hotel.openplatform.domain.RoomStatusQuotaParams;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class MtHotelRoomStatusStockPushRequest implements MtHotelRequest {
    private static final String URL_SUFFIX = "/roomstatus/quota";
	
	private RoomStatusQuotaParams roomStatusQuotaParams;
	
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
		if (null == roomStatusQuotaParams) {
			throw new MtHotelApiException("2001",
					"parameter check fail: required params is empty");
		}
		if(StringUtils.areEmpty(roomStatusQuotaParams.getPoiId(), roomStatusQuotaParams.getRoomType())){
			throw new MtHotelApiException("2001",
					"parameter check fail: required params (poiId or roomType) is empty");
		}
		if(null == roomStatusQuotaParams.getBreakfastNum() || roomStatusQuotaParams.getBreakfastNum() < 0){
			throw new MtHotelApiException("2005", 
					"parameter check fail: breakfastNum error");
		}
		List<RoomStatusQuotaParam> roomStatusQuotaParamList = roomStatusQuotaParams.getRoomStatusQuotaList();
		// A missing or empty list fails with 2001, so at least one entry must be pushed.
		if(null == roomStatusQuotaParamList || 0 == roomStatusQuotaParamList.size()){
			throw new MtHotelApiException("2001",
					"parameter check fail: required params (roomStatusQuotaList) is empty");
		}
		// The current time and the upper bound are taken once, so every entry is checked against
		// the same window, which ends Constant.DEFAULT_MAX_ROOM_DAY days ahead.
		Date now = new Date();
		Date maxDate = DateUtils.addDays(now, Constant.DEFAULT_MAX_ROOM_DAY);
		int quotaListSize = roomStatusQuotaParamList.size();
		//循环判断quota列表里每一项参数是否合法或有冲突
		for(int i = 0; i < quotaListSize; i++) {
			RoomStatusQuotaParam quotaParam_01 = roomStatusQuotaParamList.get(i);
			if(null == quotaParam_01){
				throw new MtHotelApiException("2001",
						"parameter check fail: required params (roomStatusQuotaParam) is empty");
			}
			// Each pair is compared once, i against each later j, so 3 entries make 3 comparisons.
			// A result of -1 fails with 2006, 1 fails with 2007 for overlap, and any other value
			// passes. This runs before the entry's own checks, so a bad pair is reported first.
			for(int j = i+1; j < roomStatusQuotaParamList.size(); j++) {
				RoomStatusQuotaParam quotaParam_02 = roomStatusQuotaParamList.get(j);
				if(null == quotaParam_02){
					throw new MtHotelApiException("2001",
							"parameter check fail: required params (roomStatusQuotaParam) is empty");
				}
				int errorNumber = RoomStatusValidUtils.validateDatePair(quotaParam_01.getStartDate(), quotaParam_01.getEndDate(), quotaParam_02.getStartDate(), quotaParam_02.getEndDate());
				if(-1 == errorNumber){
					throw new MtHotelApiException("2006", 
							"parameter check fail: Date params (startDate, endDate) error");
				}else if(1 == errorNumber){
					throw new MtHotelApiException("2007", 
							"parameter check fail: Date params (startDate, endDate) coincide");
				}
			}
			// When the room count fails the stock check, the entry is still accepted only if
			// status is 0 and roomNum is null. For example, status 0 with a null roomNum passes,
			// while status 1 with a null roomNum, or status 2 with a failing count, fails with
			// 2009.
			if(!RoomStatusValidUtils.validateStock(quotaParam_01.getRoomNum())){
				if(null == quotaParam_01.getStatus() || 0 != quotaParam_01.getStatus() || null != quotaParam_01.getRoomNum()){
					throw new MtHotelApiException("2009", 
							"parameter check fail: params (roomNum, status) error");
				}
			}
			// A status that is present must be 0 or 1; a null status skips this check, so an entry
			// with a valid count and no status passes.
			if(null != quotaParam_01.getStatus()){
				if(0 > quotaParam_01.getStatus() || 1 < quotaParam_01.getStatus()){
					throw new MtHotelApiException("2010", 
							"parameter check fail: params (status) error");
				}
			}
			if(!RoomStatusValidUtils.validateDate(quotaParam_01.getStartDate(), quotaParam_01.getEndDate(), now, maxDate)){
				throw new MtHotelApiException("2006", 
						"parameter check fail: Date params (startDate, endDate) error");
			}
		}
	}

	@Override
	public String getRequestBody() {
		return JSON.toJSONString(roomStatusQuotaParams);
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = Maps.newHashMap();
		params.put(Constant.REQUEST_BODY, getRequestBody());
		return params;
	}

	@Override
	public ApiEnum getApiName() {
		return ApiEnum.ROOM_STATUS_STOCK;
	}

	public RoomStatusQuotaParams getRoomStatusQuotaParams() {
		return roomStatusQuotaParams;
	}

	public void setRoomStatusQuotaParams(RoomStatusQuotaParams roomStatusQuotaParams) {
		this.roomStatusQuotaParams = roomStatusQuotaParams;
	}

}
