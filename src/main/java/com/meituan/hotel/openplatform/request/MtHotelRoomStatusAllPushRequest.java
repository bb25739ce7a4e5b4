/*
 * Builds the POST request to /roomstatus/all, which pushes room status for many room entries
 * grouped in a map from string key to list. checkParams walks the tree in order: the wrapper, the
 * detail map and its size cap, the needChangeRules flag, then each entry's room identity,
 * breakfast count, rules and inventory prices. It throws MtHotelApiException on the first failure.
 * The flag decides which checks an entry gets: at 1 each entry must carry valid rules, and at 0 no
 * entry may claim breakfast. getParams carries the fastjson form of the whole wrapper.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.InventoryPriceParam;
import com.meituan.hotel.openplatform.domain.RatePlanParam;
import com.meituan.hotel.openplatform.domain.RoomStatusAllParam;
import com.meituan.hotel.openplatform.domain.RoomStatusAllParams;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.List;
import java.util.Map;

public class MtHotelRoomStatusAllPushRequest implements MtHotelRequest {

    private static final String URL_SUFFIX = "/roomstatus/all";

    /**
     * This is the only state. checkParams reads it and getRequestBody serializes it whole,
     * including its needChangeRules flag.
     */
    private RoomStatusAllParams roomStatusAllParams;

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
        if (null == roomStatusAllParams) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        Map<String, List<RoomStatusAllParam>> detail = roomStatusAllParams.getDetail();
        // A null or empty map fails with 2001. The size cap counts map keys, not room entries, so
        // a few keys holding long lists still pass it.
        if (null == detail || detail.isEmpty()) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        if (detail.size() > Constant.ROOMSTATUS_ALL_DETAIL_MAX_SIZE) {
            throw new MtHotelApiException("2002",
                    "parameter check fail: request size too many");
        }
        // needChangeRules must be 0 or 1. Any other value, null included, fails with 2003 before
        // any entry is looked at.
        if (roomStatusAllParams.getNeedChangeRules() != null
                && roomStatusAllParams.getNeedChangeRules() >= 0
                && roomStatusAllParams.getNeedChangeRules() <= 1) {
            // The outer condition has already limited the flag to 0 or 1, so this is true exactly
            // for 1.
            boolean needChangeRules = roomStatusAllParams.getNeedChangeRules() != null
                    && roomStatusAllParams.getNeedChangeRules() == 1;

            for (Map.Entry<String, List<RoomStatusAllParam>> entry
                    : detail.entrySet()) {
                List<RoomStatusAllParam> roomStatusParamList = entry.getValue();
                // A key whose list is null or empty is skipped silently, so a map in which every
                // list is empty passes the whole check.
                if (null == roomStatusParamList || roomStatusParamList.isEmpty()) {
                    continue;
                }
                for (RoomStatusAllParam roomStatusAllParam : roomStatusParamList) {
                    if (null == roomStatusAllParam) {
                        throw new MtHotelApiException("2001",
                                "parameter check fail: " +
                                        "required params(RoomStatusAllParam) is empty");
                    }
                    // roomType and roomName are passed to StringUtils.areEmpty, and a true result
                    // fails with 2014.
                    if (StringUtils.areEmpty(roomStatusAllParam.getRoomType(),roomStatusAllParam.getRoomName())) {
                        throw new MtHotelApiException("2014",
                                "parameter check fail: " +
                                        "required params(roomType or roomName) is empty");
                    }
                    // breakfastNum may be null; only a negative value fails here, with 2015.
                    if (roomStatusAllParam.getBreakfastNum() != null &&
                            roomStatusAllParam.getBreakfastNum() < 0) {
                        throw new MtHotelApiException("2015",
                                "parameter check fail: breakfastNum error");
                    }
                    // With the flag at 1, the entry needs a rule list that
                    // RoomStatusValidUtils.checkRuleParams accepts. A null or empty list gives
                    // 2001, and a rejected one gives 2016.
                    if (needChangeRules) {
                        List<RatePlanParam> ruleList = roomStatusAllParam.getRule();
                        if (null == ruleList || ruleList.isEmpty()) {
                            throw new MtHotelApiException("2001",
                                    "parameter check fail: List<RatePlanParam> is null");
                        }
                        if (!RoomStatusValidUtils.checkRuleParams(ruleList)) {
                            throw new MtHotelApiException("2016",
                                    "parameter check fail: List<RatePlanParam> error");
                        }
                    } else {
                        // With the flag at 0, breakfast must be null or 0. Together with the check
                        // above, a breakfastNum of 2 fails here with 2017, while -1 has already
                        // failed with 2015.
                        if (roomStatusAllParam.getBreakfastNum() != null &&
                                roomStatusAllParam.getBreakfastNum() > 0) {
                            throw new MtHotelApiException("2017",
                                    "parameter check fail: breakfastNum greater " +
                                            "than 0 but need not change some rules");
                        }
                    }

                    List<InventoryPriceParam> inventoryPriceList = roomStatusAllParam
                            .getInventoryPrice();
                    // Every entry needs inventory prices whatever the flag is. Unlike the rule
                    // list, an empty list here reports 2019, the same code as a rejected list.
                    if (null == inventoryPriceList || inventoryPriceList.isEmpty()) {
                        throw new MtHotelApiException("2019",
                                "parameter check fail: List<InventoryPriceParam> is null");
                    }
                    if (!RoomStatusValidUtils.checkInventoryPriceParams
                            (inventoryPriceList)) {
                        throw new MtHotelApiException("2019",
                                "parameter check fail: check List<InventoryPriceParam> all fail");
                    }
                }
            }
        } else {
            throw new MtHotelApiException("2003",
                    "parameter check fail: needChangeRules is error");
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getRequestBody ()
     */
    public String getRequestBody() {
        // Serializes the whole wrapper, so the detail map keys become JSON object keys.
        return JSON.toJSONString(roomStatusAllParams);
    }

    public Map<String, Object> getParams() {
        // Uses the same wrapping as the other push requests: a new map holding only the body under
        // Constant.REQUEST_BODY.
        Map<String, Object> map = Maps.newHashMap();
        map.put(Constant.REQUEST_BODY, getRequestBody());
        return map;
    }

    public ApiEnum getApiName() {
        return ApiEnum.ROOM_STATUS_ALL;
    }

    public RoomStatusAllParams getRoomStatusAllParams() {
        return roomStatusAllParams;
    }

    public void setRoomStatusAllParams(RoomStatusAllParams roomStatusAllParams) {
        this.roomStatusAllParams = roomStatusAllParams;
    }
}
