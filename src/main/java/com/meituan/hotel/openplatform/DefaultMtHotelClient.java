/*
 * Runs one API call per execute: credential and request checks, then a rate-limit check, then a
 * GET or POST to the environment's base URL plus the request suffix, whose reply text is parsed
 * into the response that is returned. The configuration is held by reference, so changes made to
 * it after construction apply to later calls.
 */
package com.meituan.hotel.openplatform;

import com.meituan.hotel.openplatform.internal.domain.RequestMethod;
import com.meituan.hotel.openplatform.internal.util.ApiLimitUtils;
import com.meituan.hotel.openplatform.internal.util.LogUtils;
import com.meituan.hotel.openplatform.internal.util.ParseUtils;
import com.meituan.hotel.openplatform.internal.util.ReportUtils;
import com.meituan.hotel.openplatform.internal.util.StringUtils;
import com.meituan.hotel.openplatform.internal.util.WebUtils;
import com.meituan.hotel.openplatform.request.MtHotelRequest;
import com.meituan.hotel.openplatform.response.MtHotelResponse;

/**
 * default implementation of {@link com.meituan.hotel.openplatform.MtHotelClient}.
 *
 */
public class DefaultMtHotelClient implements MtHotelClient {

    /**
     * config
     */
    private MtHotelConfiguration conf;

    /**
     * constructor
     * @param conf config
     */
    public DefaultMtHotelClient(MtHotelConfiguration conf) {
        this.conf = conf;
    }

    @Override
    public MtHotelResponse execute(MtHotelRequest request) throws MtHotelApiException {
        // Logging is shared by the JVM, so the client that executes last decides it.
        LogUtils.setNeedEnableLogger(conf.getNeedEnableLogger());

        // check conf
        if (StringUtils.areEmpty(conf.getPartnerId(), conf.getEncryptKey())) {
            // The credential check comes first, so a missing partner id or key fails before the
            // request's own parameters are looked at.
            throw new MtHotelApiException("1001","partnerId or encryptKey empty");
        }

        // check params
        request.checkParams();

        //check apiLimiter
        if (!ApiLimitUtils.accessible(request)) {
            // Code 1002 is raised before any network call is made.
            throw new MtHotelApiException("1002","request rate out of the api limit");
        }

        // send and parse response
        String url = conf.getEnv().preUrl + request.getUrlSuffix();
        // Plain concatenation: no separator is inserted between the base URL and the suffix.
        String response;
        // Any method other than GET, including null, takes the POST branch.
        if (RequestMethod.GET == request.getApiMethod()) {
            response = WebUtils.doGet(url, conf,request.getParams());
        } else {
            response = WebUtils.doPost(url, conf, request.getParams());
        }
        MtHotelResponse tRsp = ParseUtils.string2Object(response);
        if (null == tRsp) {
            // Code 9999 is raised when the reply text could not be turned into a response object.
            throw new MtHotelApiException("9999","sdk json parse exception");
        }
        tRsp.setReqBody(request.getRequestBody());
        // The configuration's toString leaves out the encrypt key and the environment.
        tRsp.setConfiguration(conf.toString());
        if (!tRsp.isSuccess()) {
            // A failed business result is still returned and only the raw reply text is logged, so
            // callers must check isSuccess themselves.
            LogUtils.logBizError(response);
        }

        //report call success
        if (conf.getNeedEnableReport()) {
            // Reached for every reply that parsed, whether or not isSuccess was true.
            ReportUtils.report(conf);
        }
        return tRsp;
    }
}
