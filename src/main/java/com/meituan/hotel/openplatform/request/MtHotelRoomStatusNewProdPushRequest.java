/*
 * Builds the POST request to /roomstatus/new, which pushes room status for one poiId and one
 * roomType/roomName pair, with a set of per-entry details. checkParams checks the needChangeRules
 * flag, the top-level ids and then each entry in the set, and throws MtHotelApiException on the
 * first failure. The flag on the wrapper applies to every entry: at 1 each entry must carry valid
 * rules, and at 0 none may claim breakfast. getParams sends the fastjson form of the wrapper under
 * Constant.REQUEST_BODY.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.InventoryPriceParam;
import com.meituan.hotel.openplatform.domain.RatePlanParam;
import com.meituan.hotel.openplatform.domain.RoomStatusNewParam;
import com.meituan.hotel.openplatform.domain.RoomStatusNewParams;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MtHotelRoomStatusNewProdPushRequest implements MtHotelRequest {

    private static final String URL_SUFFIX = "/roomstatus/new";

    /**
     * This is the only state, read by checkParams and serialized whole by getRequestBody.
     */
    private RoomStatusNewParams roomStatusNewParams;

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
        if (null == roomStatusNewParams) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        // needChangeRules is range-checked first, so a bad or null value fails with 2003 even when
        // poiId or detail is also missing.
        if (roomStatusNewParams.getNeedChangeRules() != null
                && roomStatusNewParams.getNeedChangeRules() >= 0
                && roomStatusNewParams.getNeedChangeRules() <= 1) {
            // Unlike MtHotelRoomStatusAllPushRequest, poiId, roomType and roomName sit on the
            // wrapper and are checked once, not per entry.
            if (StringUtils.areEmpty(roomStatusNewParams.getPoiId())) {
                throw new MtHotelApiException("2001",
                        "parameter check fail: required params is empty");
            }
            Set<RoomStatusNewParam> detail = roomStatusNewParams.getDetail();
            // Null or empty detail fails with 2001. The loop visits the set in its own iteration
            // order, so when several entries are bad, which one gets reported depends on the set
            // implementation.
            if (null == detail || detail.isEmpty()) {
                throw new MtHotelApiException("2001",
                        "parameter check fail: required params is empty");
            }
            // roomType and roomName go to StringUtils.areEmpty, and a true result fails with 2014.
            if (StringUtils.areEmpty(roomStatusNewParams.getRoomType(),roomStatusNewParams.getRoomName())) {
                throw new MtHotelApiException("2014",
                        "parameter check fail: required params(roomType, roomName) is empty");
            }
            // The range check above leaves only 0 or 1, so this is true exactly for 1.
            boolean needChangeRules = roomStatusNewParams.getNeedChangeRules() != null
                    && roomStatusNewParams.getNeedChangeRules() == 1;

            for (RoomStatusNewParam roomStatusNewParam : detail) {
                // A null element in the set fails with 2001 before any of its fields are read.
                if (null == roomStatusNewParam) {
                    throw new MtHotelApiException("2001",
                            "parameter check fail: required params(RoomStatusNewParam) is empty");
                }
                // breakfastNum is optional; only negative values fail, with 2015.
                if (roomStatusNewParam.getBreakfastNum() != null &&
                        roomStatusNewParam.getBreakfastNum() < 0) {
                    throw new MtHotelApiException("2015",
                            "parameter check fail: breakfastNum error");
                }
                // With the flag at 1, the rule list must be non-empty (else 2001) and pass
                // RoomStatusValidUtils.checkRuleParams (else 2016).
                if (needChangeRules) {
                    List<RatePlanParam> ruleList = roomStatusNewParam.getRule();
                    if (null == ruleList || ruleList.size() == 0) {
                        throw new MtHotelApiException("2001",
                                "parameter check fail: List<RatePlanParam> is null");
                    }
                    if (!RoomStatusValidUtils.checkRuleParams(ruleList)) {
                        throw new MtHotelApiException("2016",
                                "parameter check fail: List<RatePlanParam> error");
                    }
                } else {
                    // With the flag at 0, a breakfastNum above 0, such as 1, fails with 2017; null
                    // and 0 pass.
                    if (roomStatusNewParam.getBreakfastNum() != null &&
                            roomStatusNewParam.getBreakfastNum() > 0) {
                        throw new MtHotelApiException("2017",
                                "parameter check fail: breakfastNum greater " +
                                        "than 0 but need not change some rules");
                    }
                }

                List<InventoryPriceParam> inventoryPriceList = roomStatusNewParam
                        .getInventoryPrice();
                // This is checked for every entry whatever the flag is. An empty list gives 2001
                // here, while MtHotelRoomStatusAllPushRequest uses 2019 for the same case. A list
                // that checkInventoryPriceParams rejects gives 2019.
                if (null == inventoryPriceList || inventoryPriceList.isEmpty()) {
                    throw new MtHotelApiException("2001",
                            "parameter check fail: List<InventoryPriceParam> is null");
                }
                if (!RoomStatusValidUtils.checkInventoryPriceParams(
                        inventoryPriceList)) {
                    throw new MtHotelApiException("2019",
                            "parameter check fail: check List<InventoryPriceParam> all fail");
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
        // Serializes the whole wrapper, including the flag the check relied on.
        return JSON.toJSONString(roomStatusNewParams);
    }

    public Map<String, Object> getParams() {
        Map<String, Object> map = Maps.newHashMap();
        map.put(Constant.REQUEST_BODY, getRequestBody());
        return map;
    }

    public ApiEnum getApiName() {
        return ApiEnum.ROOM_STATUS_NEWPROD;
    }

    public RoomStatusNewParams getRoomStatusNewParams() {
        return roomStatusNewParams;
    }

    public void setRoomStatusNewParams(RoomStatusNewParams roomStatusNewParams) {
        this.roomStatusNewParams = roomStatusNewParams;
    }
}
