/*
 * Runs the client end to end against a PlatformStubServer already listening on Environment.LOCAL,
 * printing each result. One DefaultMtHotelClient serves all four calls, built from the default
 * partner id and key, which the server's authorization check compares against. The calls must run
 * in this order, because each query reads what the push before it stored.
 */
package com.meituan.hotel.openplatform.example;

import com.meituan.hotel.openplatform.DefaultMtHotelClient;
import com.meituan.hotel.openplatform.MtHotelClient;
import com.meituan.hotel.openplatform.MtHotelConfiguration;
import com.meituan.hotel.openplatform.domain.PoiParam;
import com.meituan.hotel.openplatform.domain.RoomStatusQueryParam;
import com.meituan.hotel.openplatform.domain.RoomStatusQuotaParam;
import com.meituan.hotel.openplatform.domain.RoomStatusQuotaParams;
import com.meituan.hotel.openplatform.internal.domain.Environment;
import com.meituan.hotel.openplatform.internal.util.DateUtils;
import com.meituan.hotel.openplatform.request.MtHotelPoiPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelPoiQueryRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusQueryRequest;
import com.meituan.hotel.openplatform.request.MtHotelRoomStatusStockPushRequest;
import com.meituan.hotel.openplatform.stub.PlatformStubServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * example: against the stand-in platform (mvn -B -q test-compile exec:java@stub), pushes two POIs and
 * queries them back, then pushes stock for a room over the next days and queries the room's status.
 */
public class MtHotelClientExample {

    public static void main(String[] args) throws Exception {
        MtHotelConfiguration conf = new MtHotelConfiguration(PlatformStubServer.DEFAULT_PARTNER_ID,
                PlatformStubServer.DEFAULT_ENCRYPT_KEY).setEnv(Environment.LOCAL);
        MtHotelClient client = new DefaultMtHotelClient(conf);

        MtHotelPoiPushRequest poiPush = new MtHotelPoiPushRequest();
        // The poi helper sets phone, cityId, latitude and regionType, each of which
        // RequestCheckParamsTest shows is checked for a POI push.
        poiPush.setPoiParamList(Arrays.asList(poi("H001", "Lakeside Hotel"), poi("H002", "Station Inn")));
        System.out.println("poi push: " + client.execute(poiPush));

        MtHotelPoiQueryRequest poiQuery = new MtHotelPoiQueryRequest();
        // LinkedHashSet keeps the ids in the order given.
        poiQuery.setPoiSet(new LinkedHashSet<String>(Arrays.asList("H001", "H002")));
        System.out.println("poi query: " + client.execute(poiQuery).getData());

        RoomStatusQuotaParam quota = new RoomStatusQuotaParam();
        quota.setStartDate(DateUtils.getStringoffSetDay(0));
        quota.setEndDate(DateUtils.getStringoffSetDay(2));
        quota.setRoomNum(8);
        // This is 8 rooms with status 1 from today through day 2. RequestCheckParamsTest shows
        // status 1 with a null room number is refused with 2009.
        quota.setStatus(1);
        RoomStatusQuotaParams quotaParams = new RoomStatusQuotaParams();
        quotaParams.setPoiId("H001");
        quotaParams.setRoomType("DBL");
        quotaParams.setRoomStatusQuotaList(Collections.singletonList(quota));
        MtHotelRoomStatusStockPushRequest stockPush = new MtHotelRoomStatusStockPushRequest();
        stockPush.setRoomStatusQuotaParams(quotaParams);
        System.out.println("stock push: " + client.execute(stockPush));

        RoomStatusQueryParam queryParam = new RoomStatusQueryParam();
        queryParam.setPoiId("H001");
        queryParam.setRoomType("DBL");
        queryParam.setStartDate(quota.getStartDate());
        // The query starts where the stock does but ends on day 3, one day past it. The answer
        // therefore also lists a date that nothing was pushed for.
        queryParam.setEndDate(DateUtils.getStringoffSetDay(3));
        MtHotelRoomStatusQueryRequest statusQuery = new MtHotelRoomStatusQueryRequest();
        statusQuery.setRoomStatusQueryParam(queryParam);
        System.out.println("room status: " + client.execute(statusQuery).getData());
    }

    private static PoiParam poi(String poiId, String pointName) {
        PoiParam poi = new PoiParam();
        poi.setPoiId(poiId);
        poi.setPointName(pointName);
        poi.setPhone("010-87654321");
        poi.setAddress("8 River Road");
        poi.setLatitude("31.23");
        poi.setLongitude("121.47");
        poi.setCityId(10);
        // RequestCheckParamsTest shows that a non-numeric latitude gives 2013, a cityId of 0 gives
        // 2012 and a regionType of 3 gives 2018.
        poi.setRegionType(1);
        return poi;
    }
}
