/*
 * Runs an HTTP server on the loopback address, where every request under /v1/ goes through answer:
 * the body is read, then the Date and Authorization headers are checked by recomputing HmacSHA1
 * over "METHOD path\nDate" with encryptKey and comparing the result with "partnerId:signature".
 * Authorized requests go to route, which dispatches on method and path. Pushed POIs are stored by
 * poiId, and room data by "poiId/roomType", with each day's fields merged into that room's "dates"
 * object; queries read these maps back. Each answer is a code/message/data JSON, encrypted with
 * AES/ECB and Base64 and sent with HTTP status 200 even when its code is 403, 404 or 400, the last
 * standing for any RuntimeException.
 */
package com.meituan.hotel.openplatform.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the hotel open platform's API, which can't be reached from here: a small server on
 * localhost (Environment.LOCAL) that knows one partner, checks each request's Date and
 * Authorization headers, keeps what is pushed in memory, answers the queries from it, and
 * encrypts every answer the way the client decrypts it. It is not the platform.
 */
public class PlatformStubServer {

    public static final int DEFAULT_PORT = 8410;

    public static final String DEFAULT_PARTNER_ID = "10001";

    public static final String DEFAULT_ENCRYPT_KEY = "local-partner-key";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * the 16-byte AES key that the client's AESUtils decrypts answers with
     */
    private static final byte[] ANSWER_KEY = "CHANGE_ME_16BYTE".getBytes(UTF_8);

    private static final String PREFIX = "/v1";

    private final String partnerId;

    private final String encryptKey;

    private final HttpServer server;

    /**
     * poiId to the POI pushed last
     */
    private final Map<String, JSONObject> pois = new ConcurrentHashMap<String, JSONObject>();

    /**
     * poiId/roomType to the room: roomName, status, rules and dates (roomDate to what is stored)
     */
    private final Map<String, JSONObject> rooms = new ConcurrentHashMap<String, JSONObject>();

    private volatile JSONObject lastReport;

    public PlatformStubServer(String partnerId, String encryptKey, int port) throws IOException {
        this.partnerId = partnerId;
        this.encryptKey = encryptKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX + "/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        String partnerId = args.length > 0 ? args[0] : DEFAULT_PARTNER_ID;
        String encryptKey = args.length > 1 ? args[1] : DEFAULT_ENCRYPT_KEY;
        int port = args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_PORT;
        new PlatformStubServer(partnerId, encryptKey, port).start();
        System.out.println("stand-in platform on http://localhost:" + port + PREFIX
                + " knows partnerId=" + partnerId + " encryptKey=" + encryptKey);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public JSONObject getLastReport() {
        return lastReport;
    }

    private void answer(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String body = read(exchange.getRequestBody());
            if (!authorized(exchange)) {
                answer = result(403, "authorization failed", null);
            } else {
                answer = route(exchange.getRequestMethod(),
                        exchange.getRequestURI().getPath().substring(PREFIX.length()), body);
            }
        } catch (RuntimeException e) {
            answer = result(400, "bad request: " + e, null);
        }
        byte[] bytes = encrypt(answer.toJSONString());
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject route(String method, String path, String body) {
        if ("GET".equals(method) && path.startsWith("/pois/")) {
            JSONArray found = new JSONArray();
            for (String poiId : path.substring("/pois/".length()).split(",")) {
                if (pois.containsKey(poiId)) {
                    found.add(pois.get(poiId));
                }
            }
            return result(0, "success", found);
        }
        if (!"POST".equals(method)) {
            return result(404, "no such api: " + method + " " + path, null);
        }
        if ("/pois".equals(path)) {
            for (JSONObject poi : JSON.parseArray(body, JSONObject.class)) {
                pois.put(poi.getString("poiId"), poi);
            }
            return result(0, "success", null);
        }
        if ("/report".equals(path)) {
            lastReport = JSON.parseObject(body);
            System.out.println("usage report: " + body);
            return result(0, "success", null);
        }
        JSONObject params = JSON.parseObject(body);
        String poiId = params.getString("poiId");
        String roomType = params.getString("roomType");
        if ("/roomstatus/all".equals(path)) {
            for (Map.Entry<String, Object> entry : params.getJSONObject("detail").entrySet()) {
                for (Object item : (JSONArray) entry.getValue()) {
                    JSONObject roomStatus = (JSONObject) item;
                    putProduct(room(entry.getKey(), roomStatus.getString("roomType")), roomStatus);
                }
            }
        } else if ("/roomstatus/new".equals(path)) {
            JSONObject room = room(poiId, roomType);
            room.put("roomName", params.getString("roomName"));
            for (Object item : params.getJSONArray("detail")) {
                putProduct(room, (JSONObject) item);
            }
        } else if ("/roomstatus/price".equals(path)) {
            putRanges(room(poiId, roomType), params.getJSONArray("roomStatusPriceList"));
        } else if ("/roomstatus/quota".equals(path)) {
            putRanges(room(poiId, roomType), params.getJSONArray("roomStatusQuotaList"));
        } else if ("/roomstatus/status".equals(path)) {
            room(poiId, roomType).put("status", params.getInteger("status"));
        } else if ("/roomstatus/rateplan".equals(path)) {
            JSONArray rules = new JSONArray();
            rules.add(params);
            room(poiId, roomType).put("rule", rules);
        } else if ("/roomstatus/query".equals(path)) {
            return result(0, "success", query(poiId, roomType, params));
        } else {
            return result(404, "no such api: " + method + " " + path, null);
        }
        return result(0, "success", null);
    }

    private JSONObject query(String poiId, String roomType, JSONObject params) {
        JSONObject room = rooms.get(poiId + "/" + roomType);
        JSONObject stored = null == room ? new JSONObject() : room.getJSONObject("dates");
        JSONObject data = new JSONObject();
        data.put("poiId", poiId);
        data.put("roomType", roomType);
        if (null != room) {
            data.put("roomName", room.getString("roomName"));
            data.put("status", room.getInteger("status"));
            data.put("rule", room.getJSONArray("rule"));
        }
        JSONArray dates = new JSONArray();
        for (String day : days(params.getString("startDate"), params.getString("endDate"))) {
            JSONObject date = new JSONObject();
            date.put("roomDate", day);
            if (stored.containsKey(day)) {
                date.putAll(stored.getJSONObject(day));
            }
            dates.add(date);
        }
        data.put("dates", dates);
        return data;
    }

    private JSONObject room(String poiId, String roomType) {
        String key = poiId + "/" + roomType;
        JSONObject room = rooms.get(key);
        if (null == room) {
            room = new JSONObject();
            room.put("dates", new JSONObject());
            rooms.put(key, room);
        }
        return room;
    }

    /**
     * a product of the full or new-product push: its name and rules, and its inventory and price
     * date by date
     */
    private void putProduct(JSONObject room, JSONObject product) {
        if (product.containsKey("roomName")) {
            room.put("roomName", product.getString("roomName"));
        }
        room.put("rule", product.getJSONArray("rule"));
        for (Object item : product.getJSONArray("inventoryPrice")) {
            JSONObject inventoryPrice = (JSONObject) item;
            day(room, inventoryPrice.getString("roomDate")).putAll(inventoryPrice);
        }
    }

    /**
     * every field of each range but its dates is stored on each day from startDate to endDate
     */
    private void putRanges(JSONObject room, JSONArray ranges) {
        for (Object item : ranges) {
            JSONObject range = new JSONObject((JSONObject) item);
            String startDate = (String) range.remove("startDate");
            for (String day : days(startDate, (String) range.remove("endDate"))) {
                day(room, day).putAll(range);
            }
        }
    }

    /**
     * each day from startDate to endDate, both included, as yyyy-MM-dd
     */
    private static List<String> days(String startDate, String endDate) {
        List<String> days = new ArrayList<String>();
        LocalDate end = LocalDate.parse(endDate);
        for (LocalDate day = LocalDate.parse(startDate); !day.isAfter(end); day = day.plusDays(1)) {
            days.add(day.toString());
        }
        return days;
    }

    private JSONObject day(JSONObject room, String roomDate) {
        JSONObject dates = room.getJSONObject("dates");
        if (!dates.containsKey(roomDate)) {
            dates.put(roomDate, new JSONObject());
        }
        return dates.getJSONObject(roomDate);
    }

    private boolean authorized(HttpExchange exchange) {
        String date = exchange.getRequestHeaders().getFirst("Date");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (null == date || null == authorization) {
            return false;
        }
        String signed = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n" + date;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(encryptKey.getBytes(UTF_8), "HmacSHA1"));
            String signature = java.util.Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(UTF_8)));
            return authorization.equals(partnerId + ":" + signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject result(int code, String message, Object data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private static byte[] encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ANSWER_KEY, "AES"));
            return java.util.Base64.getEncoder().encode(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), UTF_8);
    }
}
