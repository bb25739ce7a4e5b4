package com.meituan.hotel.openplatform.domain;

import java.io.Serializable;

/**
 * the parent request object and response is used to encapsulate the request/response param.
 *
 */
public abstract class MtHotelObject implements Serializable {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 1L;
}
