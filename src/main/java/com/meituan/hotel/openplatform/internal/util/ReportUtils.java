/*
 * Sends a usage report on a background daemon thread, at most about once an hour. The report
 * carries the partner ID, the SDK version, the timeouts counted by increment since the last report
 * and a timestamp. A time check against the last-report time in the static map, plus a one-permit
 * semaphore, keeps report cheap to call often and lets only one send run at a time.
 */
package com.meituan.hotel.openplatform.internal.util;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.meituan.hotel.openplatform.MtHotelConfiguration;
import com.meituan.hotel.openplatform.internal.domain.Constant;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportUtils {
    private static String reportUrl = "/report";

    private static final String key = "postHour";
    private static final Map<String,Long> map = new ConcurrentHashMap<String, Long>();
    private static AtomicInteger timeoutCount = new AtomicInteger();

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder().setDaemon(true).build());
    private static final Semaphore semaphore = new Semaphore(1);

    static{
        // Starting the clock at class load means the first report waits a full hour.
        map.put(key,System.currentTimeMillis());
    }



    /**
     * 每小时上报一次
     *
     */
    public static void report(final MtHotelConfiguration conf){
        // Only whole minutes count, so 59 min 59 s skips and 60 min sends.
        boolean postHour = (System.currentTimeMillis() - map.get(key)) / 1000 / 60 < 60;
        if(postHour){
            return;
        }

        // Two callers can both pass the time check, but the single permit lets only one of them
        // queue a send.
        if (!semaphore.tryAcquire()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logBizDebug("report......");

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("partnerId", conf.getPartnerId());
                    params.put("sdkVersion", MtHotelConfiguration.SDK_VERSION);
                    // getAndSet(0) reads and clears the count in one step, so timeouts that arrive
                    // during the send go into the next report.
                    params.put("timeoutTimes", timeoutCount.getAndSet(0));
                    params.put("timestamp", new Timestamp(new Date().getTime()).toString());

                    Map<String, Object> reportMap = Maps.newHashMap();
                    reportMap.put(Constant.REQUEST_BODY, JSON.toJSONString(params));
                    WebUtils.doPost(conf.getEnv().preUrl + reportUrl, conf, reportMap);
                } catch (Exception e) {
                    LogUtils.logCommError(e);
                }finally{
                    // This runs even when the send fails, so a failed report waits an hour rather
                    // than retrying. The permit is released after the time is updated.
                    map.put(key,System.currentTimeMillis());
                    semaphore.release();
                }
            }
        });

    }

    public static void increment() {
        timeoutCount.incrementAndGet();
    }

}
