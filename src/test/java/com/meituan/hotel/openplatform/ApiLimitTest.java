/*
 * Checks the per-minute limit on POI calls against a running stub platform. With a push limit of
 * 1, the first push in the minute passes. The second push throws MtHotelApiException with code
 * 1002 and is never stored. A query limit of 0 then lets repeated queries through. The limits are
 * static on MtHotelConfiguration, so they apply to every client in the JVM.
 */
package com.meituan.hotel.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONArray;
import com.meituan.hotel.openplatform.stub.PlatformStubServer;

import org.junit.Test;

/**
 * the per-API rate limit (0 for none), in a JVM of its own so that no other test's calls count
 * against it
 */
public class ApiLimitTest {

    @Test
    public void callOverTheLimitIsRefusedWith1002AndNotSentWhileALimitOfZeroRefusesNone() throws Exception {
        PlatformStubServer stub = LocalPlatform.start();
        try {
            // Set after LocalPlatform.start, which raises every limit to a high value, so that
            // this lower value is the one in force.
            MtHotelConfiguration.setPoiPushLimitPerMin(1);
            MtHotelClient client = new DefaultMtHotelClient(LocalPlatform.configuration(
                    PlatformStubServer.DEFAULT_PARTNER_ID, PlatformStubServer.DEFAULT_ENCRYPT_KEY));
            assertTrue(client.execute(LocalPlatform.poiPush("2001")).isSuccess());
            try {
                client.execute(LocalPlatform.poiPush("2002"));
                fail("a second push within the minute was let through");
            } catch (MtHotelApiException e) {
                assertEquals("1002", e.getErrCode());
            }
            // The query finds no POI 2002, showing that the refused push never reached the
            // platform.
            assertEquals(0, ((JSONArray) client.execute(LocalPlatform.poiQuery("2002")).getData()).size());

            MtHotelConfiguration.setPoiQueryLimitPerMin(0);
            for (int i = 0; i < 3; i++) {
                assertTrue(client.execute(LocalPlatform.poiQuery("2003")).isSuccess());
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the fixed port taken.
            stub.stop();
        }
    }
}
