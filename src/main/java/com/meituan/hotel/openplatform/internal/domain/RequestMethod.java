package com.meituan.hotel.openplatform.internal.domain;

public enum RequestMethod {
    /**
     * GET 请求
     */
    GET,
    /**
     * POST 请求
     */
    POST
}
