/*
 * Request objects implement this: a path suffix, an HTTP method, a parameter check that throws
 * MtHotelApiException, the API name, a params map and the serialized body.
 */
package com.meituan.hotel.openplatform.request;

import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.RequestMethod;

import java.util.Map;

public interface MtHotelRequest {

    /**
     * 获取URL后缀
     *
     * @return
     */
    String getUrlSuffix();

    /**
     * 获取请求类型
     *
     * @return
     */
    RequestMethod getApiMethod();

    /**
     * 验证参数
     *
     * @throws MtHotelApiException
     */
    void checkParams() throws MtHotelApiException;

    /**
     * The POST requests here put the body under Constant.REQUEST_BODY, while the GET query returns
     * null.
     */
    Map<String, Object> getParams();

    ApiEnum getApiName();

    String getRequestBody();

}
