/*
 * Calls DateUtils' offset-date methods from eight threads at once and compares each answer with a
 * date worked out on the calling thread.
 */
package com.meituan.hotel.openplatform.internal.util;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void offsetDatesStayRightWhenThreadsAskAtOnce() throws Exception {
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
        for (int t = 0; t < 8; t++) {
            // Offsets are 0, 40 and so on up to 280 days. Each thread asks for a different date,
            // so a result leaking from one thread to another shows up as a mismatch.
            final int offset = t * 40;
            results.add(threads.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Each thread gets its own SimpleDateFormat, because that class keeps parse
                    // state in the instance and gives wrong results when threads share one.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String expected = format.format(org.apache.commons.lang.time.DateUtils.addDays(new Date(), offset));
                    for (int i = 0; i < 2000; i++) {
                        if (!expected.equals(DateUtils.getStringoffSetDay(offset))
                                || !format.parse(expected).equals(DateUtils.getDateOffSetDay(offset))) {
                            return false;
                        }
                    }
                    return true;
                }
            }));
        }
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
        threads.shutdown();
    }
}
