/*
 * Builds the GET request that looks up points of interest by id. The ids go into the URL path, and
 * checkParams only rejects a set that is null, empty or larger than 100.
 */
package com.meituan.hotel.openplatform.request;

import com.alibaba.fastjson.JSON;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.PublicUtils;

import java.util.Map;
import java.util.Set;

public class MtHotelPoiQueryRequest implements MtHotelRequest {

    private static final String URL_SUFFIX = "/pois";

    private Set<String> poiSet;

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getUrlSuffix()
     */
    public String getUrlSuffix() {
        // The ids are joined with a comma by PublicUtils.set2String and appended after "/pois/".
        // Their order follows the set's iteration order, which a HashSet does not fix.
        String pois = PublicUtils.set2String(poiSet, ",");
        return URL_SUFFIX.concat("/").concat(pois);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getApiMethod()
     */
    public RequestMethod getApiMethod() {
        return RequestMethod.GET;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#checkParams ()
     */
    public void checkParams() throws MtHotelApiException {
        if (null == poiSet || poiSet.isEmpty()) {
            throw new MtHotelApiException("2001",
                    "parameter check fail: required params is empty");
        }
        if (poiSet.size() > 100) {
            throw new MtHotelApiException("2002",
                    "parameter check fail: request size too many");
        }
    }

    /**
     * @see com.meituan.hotel.openplatform.request.MtHotelRequest#getRequestBody
     */
    public String getRequestBody() {
        // fastjson serializes the joined string itself, so the result is a quoted JSON string
        // literal, not an array.
        return JSON.toJSONString(PublicUtils.set2String(poiSet, ","));
    }

    public Map<String, Object> getParams() {
        // This request has no params map; the ids travel in the URL suffix instead.
        return null;
    }

    public ApiEnum getApiName() {
        return ApiEnum.POI_QUERY;
    }

    public Set<String> getPoiSet() {
        return poiSet;
    }

    public void setPoiSet(Set<String> poiSet) {
        this.poiSet = poiSet;
    }
}
