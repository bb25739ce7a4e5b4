/*
 * Runs each request type through DefaultMtHotelClient.execute against one stub platform server
 * started for the whole class, then reads the result back with a query to check that it landed.
 * One client with the stub's default partner id and key is shared by all tests. Every room-status
 * test uses hotel poi-1 with its own room type, so the tests do not read each other's data.
 * Further tests cover a call refused before sending (empty partnerId), a call the platform refuses
 * (wrong key), the usage report after an hour, and the connection-pool monitor thread. Dates are
 * offsets from today built by day.
 */
package com.meituan.hotel.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meituan.hotel.openplatform.domain.RatePlanParam;
import com.meituan.hotel.openplatform.domain.RoomStatusAllParam;
import com.meituan.hotel.openplatform.domain.RoomStatusAllParams;
import com.meituan.hotel.openplatform.domain.RoomStatusNewParam;
import com.meituan.hotel.openplatform.domain.RoomStatusNewParams;
import com.meituan.hotel.openplatform.domain.RoomStatusOnOffParams;
import com.meituan.hotel.openplatform.domain.RoomStatusPriceParam;
import com.meituan.hotel.openplatform.domain.RoomStatusPriceParams;
import com.meituan.hotel.openplatform.domain.RoomStatusQueryParam;
import com.meituan.hotel.openplatform.domain.RoomStatusQuotaParam;
import com.meituan.hotel.openplatform.domain.RoomStatusQuotaParams;
import com.meituan.hotel.openplatform.domain.RoomStatusRPParam;
import com.meituan.hotel.openplatform.internal.domain.Environment;
import com.meituan.hotel.openplatform.internal.util.DateUtils;
import com.meituan.hotel.openplatform.internal.util.ReportUtils;
import com.meituan.hotel.openplatform.internal.util.WebUtils;
import com.meituan.hotel.openplatform.request.MtHotelRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusAllPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusNewProdPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusOnOffPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusPricePushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusQueryRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusRpPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusStockPushRequest;
import com.meituan.hotel.openplatform.response.MtHotelResponse;
import com.meituan.hotel.openplatform.stub.PlatformStubServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * each job of the client, through execute against the stand-in platform
 */
public class DefaultMtHotelClientTest {

    /**
     * Every room-status test writes to this one hotel. The distinct room types keep their data
     * apart.
     */
    private static final String POI_ID = "poi-1";

    /**
     * Static so that startPlatform and stopPlatform work on the same server.
     */
    private static PlatformStubServer stub;

    private static MtHotelClient client;

    @BeforeClass
    public static void startPlatform() throws Exception {
        // Starting through LocalPlatform also raises all per-API limits, so the many calls in this
        // class are not refused with 1002.
        stub = LocalPlatform.start();
        client = new DefaultMtHotelClient(LocalPlatform.configuration(PlatformStubServer.DEFAULT_PARTNER_ID,
                PlatformStubServer.DEFAULT_ENCRYPT_KEY));
    }

    @AfterClass
    public static void stopPlatform() {
        stub.stop();
    }

    @Test
    public void pushedPoisComeBackFromTheQuery() throws Exception {
        // Pushes two ids in one call. The query for the same ids is then expected to return them
        // in that order, since the index checks below depend on it.
        assertTrue(client.execute(LocalPlatform.poiPush("1001", "1002")).isSuccess());

        JSONArray pois = (JSONArray) client.execute(LocalPlatform.poiQuery("1001", "1002")).getData();
        assertEquals(2, pois.size());
        assertEquals("Hotel 1001", pois.getJSONObject(0).getString("pointName"));
        assertEquals("1002", pois.getJSONObject(1).getString("poiId"));
    }

    @Test
    public void fullPushLandsDateByDate() throws Exception {
        RoomStatusAllParam room = new RoomStatusAllParam();
        room.setRoomType("all-room");
        room.setRoomName("Twin");
        // Day 1 at price 300 with 4 rooms, then day 2 at 320 with 2 rooms. The checks read index 0
        // as day 1 and index 1 as day 2.
        room.getInventoryPrice().add(LocalPlatform.inventoryPrice(day(1), 300, 4));
        room.getInventoryPrice().add(LocalPlatform.inventoryPrice(day(2), 320, 2));
        RoomStatusAllParams params = new RoomStatusAllParams();
        // The detail map is keyed by hotel id, and each key holds a list of rooms.
        params.getDetail().put(POI_ID, Collections.singletonList(room));
        MtHotelRoomStatusAllPushRequest request = new MtHotelRoomStatusAllPushRequest();
        request.setRoomStatusAllParams(params);
        assertSuccess(request);

        JSONObject status = query("all-room", day(1), day(2));
        assertEquals("Twin", status.getString("roomName"));
        assertEquals(300, dates(status).getJSONObject(0).getIntValue("roomPrice"));
        assertEquals(2, dates(status).getJSONObject(1).getIntValue("roomNum"));
    }

    @Test
    public void newProductPushLandsWithItsRule() throws Exception {
        RoomStatusNewParam product = new RoomStatusNewParam();
        product.getInventoryPrice().add(LocalPlatform.inventoryPrice(day(3), 500, 1));
        // rule gives the plan a span from day 0 to day 10, so ruleEndDate is read back below as
        // day(10).
        product.getRule().add(rule(new RatePlanParam()));
        RoomStatusNewParams params = new RoomStatusNewParams();
        params.setPoiId(POI_ID);
        params.setRoomType("new-room");
        params.setRoomName("Suite");
        params.setNeedChangeRules(1);
        params.getDetail().add(product);
        MtHotelRoomStatusNewProdPushRequest request = new MtHotelRoomStatusNewProdPushRequest();
        request.setRoomStatusNewParams(params);
        assertSuccess(request);

        JSONObject status = query("new-room", day(3), day(3));
        assertEquals("Suite", status.getString("roomName"));
        assertEquals(500, dates(status).getJSONObject(0).getIntValue("roomPrice"));
        assertEquals(day(10), status.getJSONArray("rule").getJSONObject(0).getString("ruleEndDate"));
    }

    @Test
    public void pricePushLandsOnEachDayOfItsRange() throws Exception {
        RoomStatusPriceParam price = new RoomStatusPriceParam();
        price.setStartDate(day(1));
        price.setEndDate(day(3));
        price.setMarketPrice(888);
        RoomStatusPriceParams params = new RoomStatusPriceParams();
        params.setPoiId(POI_ID);
        params.setRoomType("price-room");
        params.setRoomStatusPriceList(Collections.singletonList(price));
        MtHotelRoomStatusPricePushRequest request = new MtHotelRoomStatusPricePushRequest();
        request.setRoomStatusPriceParams(params);
        assertSuccess(request);

        // The query starts one day before the pushed range. Index 0 (day 0) must have no
        // marketPrice, and indexes 1 to 3 must show 888.
        JSONArray dates = dates(query("price-room", day(0), day(3)));
        assertFalse(dates.getJSONObject(0).containsKey("marketPrice"));
        for (int i = 1; i <= 3; i++) {
            assertEquals(888, dates.getJSONObject(i).getIntValue("marketPrice"));
        }
    }

    @Test
    public void stockPushLandsOnEachDayOfItsRange() throws Exception {
        RoomStatusQuotaParam quota = new RoomStatusQuotaParam();
        quota.setStartDate(day(0));
        quota.setEndDate(day(2));
        quota.setRoomNum(5);
        quota.setStatus(1);
        RoomStatusQuotaParams params = new RoomStatusQuotaParams();
        params.setPoiId(POI_ID);
        params.setRoomType("stock-room");
        params.setRoomStatusQuotaList(Collections.singletonList(quota));
        MtHotelRoomStatusStockPushRequest request = new MtHotelRoomStatusStockPushRequest();
        request.setRoomStatusQuotaParams(params);
        assertSuccess(request);

        // The query runs one day past the pushed range. Index 2 is day 2, the last pushed day, and
        // index 3 must have no roomNum.
        JSONArray dates = dates(query("stock-room", day(0), day(3)));
        assertEquals(5, dates.getJSONObject(2).getIntValue("roomNum"));
        assertEquals(1, dates.getJSONObject(2).getIntValue("status"));
        assertFalse(dates.getJSONObject(3).containsKey("roomNum"));
    }

    @Test
    public void onOffPushSwitchesTheRoom() throws Exception {
        RoomStatusOnOffParams params = new RoomStatusOnOffParams();
        params.setPoiId(POI_ID);
        params.setRoomType("onoff-room");
        params.setStatus(0);
        MtHotelRoomStatusOnOffPushRequest request = new MtHotelRoomStatusOnOffPushRequest();
        request.setRoomStatusOnOffParams(params);
        assertSuccess(request);

        // The status is read from the room result itself, not from one of its date entries.
        assertEquals(Integer.valueOf(0), query("onoff-room", day(0), day(0)).getInteger("status"));
    }

    @Test
    public void ratePlanPushSetsTheRule() throws Exception {
        // The cast works because rule returns the same object it is given, here a
        // RoomStatusRPParam.
        RoomStatusRPParam params = (RoomStatusRPParam) rule(new RoomStatusRPParam());
        params.setPoiId(POI_ID);
        params.setRoomType("rp-room");
        params.setSerialCheckinMin(2);
        MtHotelRoomStatusRpPushRequest request = new MtHotelRoomStatusRpPushRequest();
        request.setRoomStatusRPParam(params);
        assertSuccess(request);

        JSONObject rule = query("rp-room", day(0), day(0)).getJSONArray("rule").getJSONObject(0);
        // Reads the first entry of the room's rule array, where the minimum of 2 consecutive
        // nights must appear.
        assertEquals(2, rule.getIntValue("serialCheckinMin"));
    }

    @Test
    public void emptyPartnerIdIsRefusedWith1001() {
        MtHotelClient noPartner = new DefaultMtHotelClient(
                LocalPlatform.configuration("", PlatformStubServer.DEFAULT_ENCRYPT_KEY));
        try {
            noPartner.execute(LocalPlatform.poiPush("1003"));
            fail("an empty partnerId was accepted");
        } catch (MtHotelApiException e) {
            assertEquals("1001", e.getErrCode());
        }
    }

    @Test
    public void wrongEncryptKeyIsReturnedAsBusinessFailure() throws Exception {
        MtHotelClient wrongKey = new DefaultMtHotelClient(
                LocalPlatform.configuration(PlatformStubServer.DEFAULT_PARTNER_ID, "wrong-key"));
        // The stub rejects the signature made with the wrong key. The call returns normally with
        // code 403 and isSuccess false, not an exception.
        MtHotelResponse response = wrongKey.execute(LocalPlatform.poiPush("1004"));
        assertFalse(response.isSuccess());
        assertEquals(Integer.valueOf(403), response.getCode());
        // Queried through the correctly keyed client, so an empty result shows that POI 1004 was
        // not stored.
        assertEquals(0, ((JSONArray) client.execute(LocalPlatform.poiQuery("1004")).getData()).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void usageReportReachesThePlatformAfterAnHour() throws Exception {
        // Reads the private static map in ReportUtils and moves postHour back two hours (2 * 3600
        // * 1000 ms), so the next call with reporting on finds the hour passed.
        Field lastPost = ReportUtils.class.getDeclaredField("map");
        lastPost.setAccessible(true);
        ((Map<String, Long>) lastPost.get(null)).put("postHour", System.currentTimeMillis() - 2 * 3600 * 1000L);
        MtHotelClient reporting = new DefaultMtHotelClient(LocalPlatform.configuration(
                PlatformStubServer.DEFAULT_PARTNER_ID, PlatformStubServer.DEFAULT_ENCRYPT_KEY).setNeedEnableReport(true));

        assertTrue(reporting.execute(LocalPlatform.poiPush("1005")).isSuccess());
        // The report arrives apart from the push, so the test polls up to 100 times at 50 ms,
        // about 5 seconds, before reading it.
        for (int i = 0; i < 100 && null == stub.getLastReport(); i++) {
            Thread.sleep(50);
        }
        assertEquals(PlatformStubServer.DEFAULT_PARTNER_ID, stub.getLastReport().getString("partnerId"));
    }

    @Test
    public void anotherConfigurationsEnvironmentLeavesThisClientAlone() throws Exception {
        // Builds a second configuration set to DEV and discards it. The test expects the shared
        // client to keep reaching the LOCAL stub afterwards.
        new MtHotelConfiguration(PlatformStubServer.DEFAULT_PARTNER_ID, PlatformStubServer.DEFAULT_ENCRYPT_KEY)
                .setEnv(Environment.DEV);
        assertTrue(client.execute(LocalPlatform.poiQuery("1006")).isSuccess());
    }

    @Test
    public void onePoolMonitorThatLetsTheJvmExit() throws Exception {
        // Sends a call first so the client has made a request before the threads are counted.
        client.execute(LocalPlatform.poiQuery("1007"));
        int monitors = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Monitor threads are found as instances of a class nested in WebUtils. Each must be a
            // daemon so it cannot keep the JVM alive. Only one may exist, even though this class
            // builds several clients.
            if (thread.getClass().getEnclosingClass() == WebUtils.class) {
                assertTrue(thread.isDaemon());
                monitors++;
            }
        }
        assertEquals(1, monitors);
    }

    /**
     * Returns today shifted by offset days, formatted by DateUtils as a date string for the date
     * fields.
     */
    private static String day(int offset) {
        return DateUtils.getStringoffSetDay(offset);
    }

    /**
     * Sets a span from today to ten days on and returns the same object, so a subclass passed in
     * can be cast back by the caller.
     */
    private static RatePlanParam rule(RatePlanParam rule) {
        rule.setRuleStartDate(day(0));
        rule.setRuleEndDate(day(10));
        return rule;
    }

    private static void assertSuccess(MtHotelRequest request) throws MtHotelApiException {
        MtHotelResponse response = client.execute(request);
        // The platform's message is used as the assertion text, so a failure shows why the call
        // was refused.
        assertTrue(response.getMessage(), response.isSuccess());
    }

    /**
     * Queries one room type of poi-1 over a date range and casts the response data to a
     * JSONObject. It uses the shared client, so it works only after startPlatform has run.
     */
    private static JSONObject query(String roomType, String startDate, String endDate) throws MtHotelApiException {
        RoomStatusQueryParam params = new RoomStatusQueryParam();
        params.setPoiId(POI_ID);
        params.setRoomType(roomType);
        params.setStartDate(startDate);
        params.setEndDate(endDate);
        MtHotelRoomStatusQueryRequest request = new MtHotelRoomStatusQueryRequest();
        request.setRoomStatusQueryParam(params);
        return (JSONObject) client.execute(request).getData();
    }

    /**
     * The per-day entries of a room-status result, which the tests index by day offset from the
     * query's start.
     */
    private static JSONArray dates(JSONObject status) {
        return status.getJSONArray("dates");
    }
}
