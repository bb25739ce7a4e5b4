/*
 * Rate-limits requests per API kind. The configured per-minute limit becomes a per-second rate,
 * and one Guava RateLimiter per API name is cached statically and re-rated on every call, so
 * changes to the configuration apply at once.
 */
package com.meituan.hotel.openplatform.internal.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.RateLimiter;
import com.meituan.hotel.openplatform.MtHotelConfiguration;
import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.request.MtHotelRequest;

import java.math.BigDecimal;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class ApiLimitUtils {

    private static final Cache<String, RateLimiter> RATE_LIMITER_API_CACHE = CacheBuilder.newBuilder().build();


    /**
     * 获取API 请求的权限。
     */
    public static boolean accessible(MtHotelRequest request){
        boolean accessible=true;

         ApiEnum apiName = request.getApiName();

        final String API_LIMIT_KEY="MTHOEL:API:LIMIT:"+apiName;
        try {
            final Double apiLimitPerSec = getLimitPerSec(apiName);
            // A rate of zero means no limit, so the request passes without a limiter.
            if(0 == apiLimitPerSec){
                return accessible;
            }
            RateLimiter apiRateLimiter = RATE_LIMITER_API_CACHE.get(API_LIMIT_KEY, new Callable<RateLimiter>() {
                @Override
                public RateLimiter call() throws Exception {
                    return RateLimiter.create(apiLimitPerSec);
                }
            });
            apiRateLimiter.setRate(apiLimitPerSec);
            // tryAcquire never waits: it returns false at once if no permit is free.
            accessible = apiRateLimiter.tryAcquire();
        } catch (ExecutionException e) {
            // If the cache fails to build a limiter, the error is logged and the request is still
            // allowed.
            LogUtils.logCommError(e,apiName.name());
        }
        return accessible;


    }

    private static double getLimitPerSec(ApiEnum apiName){
        Double limitPerMin = MtHotelConfiguration.getApiLimiter(apiName);
        // Example: 120 per minute gives 2.000 per second, and 50 gives 0.833, cut down to three
        // decimals.
        double value = BigDecimal.valueOf(limitPerMin).divide(BigDecimal.valueOf(60L), 3, BigDecimal.ROUND_DOWN).doubleValue();
        // A negative result becomes 0.001 per second, not zero, so it throttles hard instead of
        // lifting the limit.
        return value >= 0 ? value : 0.001;
    }
}
