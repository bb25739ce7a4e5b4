package com.meituan.hotel.openplatform;

import com.meituan.hotel.openplatform.request.MtHotelRequest;
import com.meituan.hotel.openplatform.response.MtHotelResponse;

/**
 * invoke method interface.
 */
public interface MtHotelClient {

    /**
     * execute
     * @param request mt hotel request
     * @return  mt hotel response
     * @throws MtHotelApiException
     */
    MtHotelResponse execute(MtHotelRequest request) throws MtHotelApiException;

}
