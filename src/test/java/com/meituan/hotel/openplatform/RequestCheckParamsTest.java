/*
 * Drives each request type's checkParams through assertCode, which expects an MtHotelApiException
 * carrying one error code. The bare checkParams call in each group must pass, so the values set up
 * to that point are the smallest request that group accepts. Each later change stays in place, so
 * every assertion also proves where its check sits relative to the checks broken before it. The
 * day, base, price and quota helpers fill in dates and ids, so a group only sets what it later
 * breaks.
 */
package com.meituan.hotel.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.meituan.hotel.openplatform.domain.PoiParam;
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
import com.meituan.hotel.openplatform.internal.util.DateUtils;
import com.meituan.hotel.openplatform.request.MtHotelPoiPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelPoiQueryRequest;
import com.meituan.hotel.openplatform.request.MtHotelRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusAllPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusNewProdPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusOnOffPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusPricePushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusQueryRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusRpPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusStockPushRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * the codes each request's checkParams throws; each group starts from a valid request and breaks
 * one check after another, from the last checked to the first
 */
public class RequestCheckParamsTest {

    @Test
    public void poiPush() throws Exception {
        MtHotelPoiPushRequest request = new MtHotelPoiPushRequest();
        // A request with no parameters set fails first, with the generic 2001.
        assertCode("2001", request);
        List<PoiParam> pois = new ArrayList<PoiParam>();
        // i runs from 0 through 100, so 101 POIs are pushed, which is expected to give 2002.
        for (int i = 0; i <= 100; i++) {
            pois.add(LocalPlatform.poi("p" + i));
        }
        request.setPoiParamList(pois);
        assertCode("2002", request);

        PoiParam poi = LocalPlatform.poi("p");
        request.setPoiParamList(Collections.singletonList(poi));
        // Passing here shows that LocalPlatform.poi builds a POI this request accepts. The steps
        // below edit this same object through the list that holds it.
        request.checkParams();
        poi.setRegionType(3);
        assertCode("2018", request);
        // Region type 3 is still set, so getting 2013 shows that latitude is checked before region
        // type.
        poi.setLatitude("north");
        assertCode("2013", request);
        poi.setCityId(0);
        assertCode("2012", request);
        // An empty phone gives 2001, the same code as an empty request, so 2001 alone does not say
        // which required value is missing.
        poi.setPhone("");
        assertCode("2001", request);
    }

    @Test
    public void poiQuery() {
        MtHotelPoiQueryRequest request = LocalPlatform.poiQuery();
        assertCode("2001", request);
        for (int i = 0; i <= 100; i++) {
            // Ids are added through getPoiSet, so the test relies on it returning the request's
            // own set. The 101 ids, 0 through 100, are expected to give 2002.
            request.getPoiSet().add("p" + i);
        }
        assertCode("2002", request);
    }

    @Test
    public void roomStatusAllPush() throws Exception {
        MtHotelRoomStatusAllPushRequest request = new MtHotelRoomStatusAllPushRequest();
        assertCode("2001", request);
        RoomStatusAllParams params = new RoomStatusAllParams();
        request.setRoomStatusAllParams(params);
        // Params with an empty detail map still give 2001.
        assertCode("2001", request);

        RoomStatusAllParam room = new RoomStatusAllParam();
        room.setRoomType("r");
        room.setRoomName("Twin");
        // One room with one inventory entry for tomorrow is the detail that the following
        // checkParams accepts.
        room.getInventoryPrice().add(LocalPlatform.inventoryPrice(day(1), 100, 5));
        params.getDetail().put("poi", Collections.singletonList(room));
        request.checkParams();
        // 999 is the first stock that validateStock refuses (see RoomStatusValidUtilsTest), so
        // this entry fails with 2019.
        room.getInventoryPrice().get(0).setRoomNum(999);
        assertCode("2019", request);
        room.getInventoryPrice().clear();
        // An empty inventory list is also reported as 2019 here. The new-product push gives 2001
        // for the same case.
        assertCode("2019", request);
        room.setBreakfastNum(1);
        // A breakfast count of 1 gives 2017 while needChangeRules still has whatever value the
        // params start with. The next step sets it to 1.
        assertCode("2017", request);
        params.setNeedChangeRules(1);
        // With needChangeRules 1, the room's empty rule list is expected to give 2001.
        assertCode("2001", request);
        room.getRule().add(new RatePlanParam());
        // A bare RatePlanParam has no rule dates or other values, and it is expected to give 2016.
        assertCode("2016", request);
        room.setBreakfastNum(-1);
        assertCode("2015", request);
        room.setRoomName(null);
        assertCode("2014", request);
        params.setNeedChangeRules(2);
        // Both 2 and null are refused with 2003, and this happens while roomName is null, so the
        // check runs ahead of 2014.
        assertCode("2003", request);
        params.setNeedChangeRules(null);
        assertCode("2003", request);
        // This adds 25 keys with null room lists, making 26 POIs in detail. The expected 2002
        // shows the count is checked before any of those null lists is read.
        for (int i = 0; i < 25; i++) {
            params.getDetail().put("poi" + i, null);
        }
        assertCode("2002", request);
    }

    @Test
    public void roomStatusNewProdPush() throws Exception {
        MtHotelRoomStatusNewProdPushRequest request = new MtHotelRoomStatusNewProdPushRequest();
        assertCode("2001", request);
        RoomStatusNewParams params = new RoomStatusNewParams();
        params.setPoiId("poi");
        params.setRoomType("r");
        params.setRoomName("Suite");
        params.setNeedChangeRules(0);
        request.setRoomStatusNewParams(params);
        assertCode("2001", request);

        RoomStatusNewParam product = new RoomStatusNewParam();
        product.getInventoryPrice().add(LocalPlatform.inventoryPrice(day(1), 100, 5));
        params.getDetail().add(product);
        request.checkParams();
        // A missing room price fails the entry with 2019. RoomStatusValidUtilsTest shows that a
        // basePrice can take its place.
        product.getInventoryPrice().get(0).setRoomPrice(null);
        assertCode("2019", request);
        product.getInventoryPrice().clear();
        // An empty inventory list gives 2001 here, not the 2019 that the full push reports.
        assertCode("2001", request);
        product.setBreakfastNum(1);
        assertCode("2017", request);
        params.setNeedChangeRules(1);
        assertCode("2001", request);
        product.getRule().add(new RatePlanParam());
        assertCode("2016", request);
        product.setBreakfastNum(-1);
        assertCode("2015", request);
        params.setRoomName("");
        // An empty room name gives 2014, just as a null one does in the full push.
        assertCode("2014", request);
        params.setPoiId(null);
        // A null poiId gives 2001, which is checked before the room name.
        assertCode("2001", request);
        params.setNeedChangeRules(-1);
        // -1 is refused with 2003, just as null is on the next step.
        assertCode("2003", request);
        params.setNeedChangeRules(null);
        assertCode("2003", request);
    }

    @Test
    public void roomStatusOnOffPush() throws Exception {
        MtHotelRoomStatusOnOffPushRequest request = new MtHotelRoomStatusOnOffPushRequest();
        assertCode("2001", request);
        // base returns the same RoomStatusOnOffParams it was given, so setStatus can be called on
        // it directly.
        RoomStatusOnOffParams params = base(new RoomStatusOnOffParams());
        params.setStatus(1);
        request.setRoomStatusOnOffParams(params);
        request.checkParams();
        // Status 1 passed above, and 2 is expected to give 2010.
        params.setStatus(2);
        assertCode("2010", request);
        params.setBreakfastNum(-1);
        assertCode("2015", request);
        params.setRoomType(null);
        assertCode("2001", request);
    }

    @Test
    public void roomStatusPricePush() throws Exception {
        MtHotelRoomStatusPricePushRequest request = new MtHotelRoomStatusPricePushRequest();
        assertCode("2001", request);
        RoomStatusPriceParams params = base(new RoomStatusPriceParams());
        request.setRoomStatusPriceParams(params);
        // poiId and roomType alone, with no price list, still give 2001.
        assertCode("2001", request);

        RoomStatusPriceParam first = price(1, 2);
        RoomStatusPriceParam second = price(3, 4);
        // Days 1-2 and 3-4 neither overlap nor share a day, so this list passes.
        params.setRoomStatusPriceList(Arrays.asList(first, second));
        request.checkParams();
        // Day 61 is one past the 60-day window that validateDate keeps, which gives 2006.
        second.setEndDate(day(61));
        assertCode("2006", request);
        // A marketPrice of 0 is below validatePrice's floor of 1, giving 2008 ahead of the date
        // error still set above.
        first.setMarketPrice(0);
        assertCode("2008", request);
        // The second range now starts on day 2, the first range's last day. validateDatePair
        // returns 1 for touching ranges, and this gives 2007.
        second.setStartDate(day(2));
        assertCode("2007", request);
        // base never sets breakfastNum and checkParams passed earlier, but an explicit null gives
        // 2005.
        params.setBreakfastNum(null);
        assertCode("2005", request);
        params.setPoiId("");
        assertCode("2001", request);
    }

    @Test
    public void roomStatusStockPush() throws Exception {
        MtHotelRoomStatusStockPushRequest request = new MtHotelRoomStatusStockPushRequest();
        assertCode("2001", request);
        RoomStatusQuotaParams params = base(new RoomStatusQuotaParams());
        request.setRoomStatusQuotaParams(params);
        assertCode("2001", request);

        // The first range, days 0-1, has no room number and status 0. The second, days 2-3, has 5
        // rooms and status 1. Day 1 to day 2 leaves them apart, so both pass.
        RoomStatusQuotaParam first = quota(0, 1, null, 0);
        RoomStatusQuotaParam second = quota(2, 3, 5, 1);
        params.setRoomStatusQuotaList(Arrays.asList(first, second));
        request.checkParams();
        // A one-day range on yesterday falls before today and gives 2006.
        second.setStartDate(day(-1));
        second.setEndDate(day(-1));
        assertCode("2006", request);
        second.setStatus(2);
        assertCode("2010", request);
        // Status 1 on the range with a null room number gives 2009.
        first.setStatus(1);
        assertCode("2009", request);
        second.setRoomNum(999);
        second.setStatus(0);
        // With each status back at 0, a room number of 999 still gives 2009. A number that is
        // present is checked whatever the status, while the missing one passed with status 0.
        first.setStatus(0);
        assertCode("2009", request);
        // Days 1-3 now overlap days 0-1 on day 1, giving 2007.
        second.setStartDate(day(1));
        second.setEndDate(day(3));
        assertCode("2007", request);
        params.setBreakfastNum(-1);
        assertCode("2005", request);
    }

    @Test
    public void roomStatusQuery() throws Exception {
        MtHotelRoomStatusQueryRequest request = new MtHotelRoomStatusQueryRequest();
        assertCode("2001", request);
        RoomStatusQueryParam params = base(new RoomStatusQueryParam());
        // Days 0 through 60 is the widest range that passes here. Day 61 gives 2006.
        params.setStartDate(day(0));
        params.setEndDate(day(60));
        request.setRoomStatusQueryParam(params);
        request.checkParams();
        params.setEndDate(day(61));
        assertCode("2006", request);
        params.setBreakfastNum(-1);
        assertCode("2005", request);
        params.setStartDate(null);
        assertCode("2001", request);
    }

    @Test
    public void roomStatusRpPush() throws Exception {
        MtHotelRoomStatusRpPushRequest request = new MtHotelRoomStatusRpPushRequest();
        assertCode("2001", request);
        RoomStatusRPParam params = new RoomStatusRPParam();
        params.setPoiId("poi");
        params.setRoomType("r");
        // The rule covers days 0 to 10, inside the 60-day window.
        params.setRuleStartDate(day(0));
        params.setRuleEndDate(day(10));
        request.setRoomStatusRPParam(params);
        request.checkParams();
        // allowCancel 1 without a moveupCancelHour is refused, here as 2011. checkRuleParam
        // refuses the same change in RoomStatusValidUtilsTest.
        params.setAllowCancel(1);
        assertCode("2011", request);
        params.setBreakfastNum(null);
        assertCode("2005", request);
        params.setPoiId(null);
        assertCode("2001", request);
    }

    /**
     * fail throws an AssertionError, which this catch does not take. A request that passes
     * therefore fails the test with the expected code named. The exception's own message becomes
     * the assertion message, so a wrong code shows the reason checkParams gave.
     */
    private static void assertCode(String code, MtHotelRequest request) {
        try {
            request.checkParams();
            fail("checkParams passed, " + code + " expected");
        } catch (MtHotelApiException e) {
            assertEquals(e.getErrMsg(), code, e.getErrCode());
        }
    }

    /**
     * Returns a yyyy-MM-dd date that is offset days from today, the form DateUtilsTest checks.
     */
    private static String day(int offset) {
        return DateUtils.getStringoffSetDay(offset);
    }

    /**
     * Generic so each caller gets back its own params type. It fills poiId and roomType, which
     * several groups later clear or blank to reach 2001.
     */
    private static <T extends com.meituan.hotel.openplatform.domain.RoomStatusBaseParam> T base(T params) {
        params.setPoiId("poi");
        params.setRoomType("r");
        return params;
    }

    private static RoomStatusPriceParam price(int start, int end) {
        RoomStatusPriceParam price = new RoomStatusPriceParam();
        price.setStartDate(day(start));
        price.setEndDate(day(end));
        // marketPrice 100 lies within validatePrice's range of 1 to 10,000,000, so each range
        // built here passes until a test changes it.
        price.setMarketPrice(100);
        return price;
    }

    /**
     * The Integer parameters let a room number or status be left null.
     */
    private static RoomStatusQuotaParam quota(int start, int end, Integer roomNum, Integer status) {
        RoomStatusQuotaParam quota = new RoomStatusQuotaParam();
        quota.setStartDate(day(start));
        quota.setEndDate(day(end));
        quota.setRoomNum(roomNum);
        quota.setStatus(status);
        return quota;
    }
}
