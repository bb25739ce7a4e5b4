/*
 * Builds the POST request that pushes a batch of hotel points of interest to /pois. The caller
 * sets the list. checkParams then validates the list and each entry in it, and throws
 * MtHotelApiException with a code string on the first failure. getParams wraps the fastjson form
 * of the same list under Constant.REQUEST_BODY, so the body reflects the list as it stands when
 * getParams is called.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.domain.PoiParam;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Constant;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

public class MtHotelPoiPushRequest implements MtHotelRequest {

    private static final String URL_SUFFIX = "/pois";

    /**
     * This field has no access modifier, so classes in this package can replace the list without
     * using the setter. The getter and setter pass the same reference, not a copy.
     */
    List<PoiParam> poiParamList;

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
        // Null and empty lists both fail with 2001. The 100-entry cap is tested only after this,
        // so an empty list never reports 2002.
        if (null == poiParamList || 0 == poiParamList.size()) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        if (poiParamList.size() > 100) {
            throw new MtHotelApiException("2002",
                    "parameter check fail: request size too many");
        }
        for (PoiParam poiParam : poiParamList) {
            // All six fields go to StringUtils.areEmpty, and a true result fails with 2001. This
            // runs before the number check, so an empty latitude reports 2001 rather than 2013.
            if (StringUtils.areEmpty(poiParam.getPoiId(),
                    poiParam.getPointName(), poiParam.getPhone(),
                    poiParam.getAddress(), poiParam.getLatitude(),
                    poiParam.getLongitude())) {
                throw new MtHotelApiException("2001",
                        "parameter check fail: required params is empty");
            }
            // cityId is required and must be positive, so null, 0 and -5 all fail with 2012.
            if (null == poiParam.getCityId() || poiParam.getCityId() <= 0) {
                throw new MtHotelApiException("2012",
                        "parameter check fail: cityId error");
            }
            // commons-lang NumberUtils.isNumber accepts Java number literals, so "31.23" passes
            // and "31,23" fails with 2013.
            if (!NumberUtils.isNumber(poiParam.getLatitude())
                    || !NumberUtils.isNumber(poiParam.getLongitude())) {
                throw new MtHotelApiException("2013",
                        "parameter check fail: latitude or longitude error");
            }
            // regionType is optional. When it is present only 1 and 2 pass, so 0 or 3 fails with
            // 2018.
            if (poiParam.getRegionType() != null
                    && (poiParam.getRegionType() < 1
                    || poiParam.getRegionType() > 2)) {
                throw new MtHotelApiException("2018",
                        "parameter check fail: regionType error");
            }
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getRequestBody ()
     */
    public String getRequestBody() {
        // Serializes the list itself, so the body is a JSON array with one object per PoiParam.
        return JSON.toJSONString(poiParamList);
    }

    public Map<String, Object> getParams() {
        // A new map is built on each call, so the list is serialized again every time.
        Map<String, Object> map = Maps.newHashMap();
        map.put(Constant.REQUEST_BODY, getRequestBody());
        return map;
    }

    public ApiEnum getApiName() {
        return ApiEnum.POI_SYNC;
    }

    public List<PoiParam> getPoiParamList() {
        return poiParamList;
    }

    public void setPoiParamList(List<PoiParam> poiParamList) {
        this.poiParamList = poiParamList;
    }

}
