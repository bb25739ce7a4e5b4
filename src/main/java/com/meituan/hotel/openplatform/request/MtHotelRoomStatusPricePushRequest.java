/*
 * Builds the POST request to /roomstatus/price, which pushes prices for one poiId and roomType
 * over a list of date ranges. checkParams requires the wrapper, poiId, roomType, a non-negative
 * breakfastNum and a non-empty range list. It then checks every pair of ranges for order and
 * overlap, each market price that is present, and each range against a window from now to
 * Constant.DEFAULT_MAX_ROOM_DAY days ahead. The first failure throws MtHotelApiException, and
 * getParams sends the fastjson form of the wrapper under Constant.REQUEST_BODY.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.RoomStatusPriceParam;
import com.meituan.hotel.openplatform.domain.RoomStatusPriceParams;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class MtHotelRoomStatusPricePushRequest implements MtHotelRequest {

    private static final String URL_SUFFIX = "/roomstatus/price";

    private RoomStatusPriceParams roomStatusPriceParams;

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
        if (null == roomStatusPriceParams) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        if (StringUtils.areEmpty(roomStatusPriceParams.getPoiId(),
                roomStatusPriceParams.getRoomType())) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: " +
                            "required params (poiId or roomType) is empty");
        }
        // Here breakfastNum is required, so null fails with 2005, as does -1. The on/off and room
        // status requests accept null and use 2015 instead.
        if (null == roomStatusPriceParams.getBreakfastNum() ||
                roomStatusPriceParams.getBreakfastNum() < 0) {
            throw new MtHotelApiException("2005",
                    "parameter check fail: breakfastNum error");
        }
        List<RoomStatusPriceParam> roomStatusPriceList =
                roomStatusPriceParams.getRoomStatusPriceList();
        if (null == roomStatusPriceList || 0 == roomStatusPriceList.size()) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: " +
                            "required params (roomStatusPriceList) is empty");
        }
        // now and maxDate are taken once, so every range is judged against the same window.
        // DateUtils.addDays keeps the time of day of now in maxDate.
        Date now = new Date();
        Date maxDate = DateUtils.addDays(now, Constant.DEFAULT_MAX_ROOM_DAY);
        // 判断是否存在交集，保证前后时间顺序正确，并验证日期是否在当前时间起60天内
        for (int i = 0; i < roomStatusPriceList.size(); i++) {
            // The range at index i is compared with every later index j, so each pair is tested
            // once. With three ranges the pairs are (0,1), (0,2) and (1,2), and the last range
            // takes part only as j.
            RoomStatusPriceParam roomStatusPriceParam =
                    roomStatusPriceList.get(i);
            if (null == roomStatusPriceParam) {
                throw new MtHotelApiException("2001",
                        "parameter check fail: " +
                                "required params (roomStatusPriceParam) is empty");
            }
            for (int j = i + 1; j < roomStatusPriceList.size(); j++) {
                RoomStatusPriceParam someone = roomStatusPriceList.get(j);
                // A null at a later index is caught here, while an earlier range is being
                // compared, before the outer loop reaches it.
                if (null == someone) {
                    throw new MtHotelApiException("2001",
                            "parameter check fail: " +
                                    "required params (roomStatusPriceParam) is empty");
                }
                // A result of -1 fails with 2006 and a result of 1 fails with 2007; any other
                // value lets the pair pass.
                int res = RoomStatusValidUtils.validateDatePair(roomStatusPriceParam
                        .getStartDate(), roomStatusPriceParam.getEndDate(), someone.getStartDate(),
                        someone.getEndDate());
                if (-1 == res) { //时间顺序错误
                    throw new MtHotelApiException("2006",
                            "parameter check fail: Date params (startDate, endDate) error");
                }
                if (1 == res) { //时间重叠
                    throw new MtHotelApiException("2007",
                            "parameter check fail: Date params (startDate, endDate) coincide");
                }
            }
            // marketPrice is optional. Only a present value goes through
            // RoomStatusValidUtils.validatePrice, and a rejected one fails with 2008.
            if (roomStatusPriceParam.getMarketPrice() != null) {
                // 验证market price
                if (!RoomStatusValidUtils.validatePrice(roomStatusPriceParam.getMarketPrice())) {
                    throw new MtHotelApiException("2008",
                            "parameter check fail: price params (marketPrice) error");
                }
            }
            //验证日期是否超过最新60天范围
            if (!RoomStatusValidUtils.validateDate(roomStatusPriceParam.getStartDate(),
                    roomStatusPriceParam.getEndDate(), now, maxDate)) {
                // For each index the pair checks run before the window check. So a range at index
                // 0 that overlaps range 1 and also lies outside the window reports 2007. Code 2006
                // covers both order errors and window errors.
                throw new MtHotelApiException("2006",
                        "parameter check fail: Date params (startDate, endDate) error");
            }
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getRequestBody ()
     */
    public String getRequestBody() {
        // Serializes the whole wrapper, including breakfastNum and the range list.
        return JSON.toJSONString(roomStatusPriceParams);
    }

    public Map<String, Object> getParams() {
        Map<String, Object> map = Maps.newHashMap();
        map.put(Constant.REQUEST_BODY, getRequestBody());
        return map;
    }

    public ApiEnum getApiName() {
        return ApiEnum.ROOM_STATUS_PRICE;
    }

    public RoomStatusPriceParams getRoomStatusPriceParams() {
        return roomStatusPriceParams;
    }

    public void setRoomStatusPriceParams(RoomStatusPriceParams roomStatusPriceParams) {
        this.roomStatusPriceParams = roomStatusPriceParams;
    }
}
