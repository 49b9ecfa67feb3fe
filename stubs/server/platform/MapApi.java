// Stand-in for the tracker platform's geofence, track history and alarm endpoints.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Geofences kept per tracker as the app sent them, the trackers' reported points and alarms from
 * maps.json (times given as minutes before the server started), read states and saved addresses.
 */
final class MapApi {
    static final String DATA_FILE = "stubs/server/platform/maps.json";

    private final JsonArray trackers;
    private final JsonObject points;
    private final List<JsonObject> alarms = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> geofences = new ConcurrentHashMap<>();
    /** Addresses the app looked up, by "lat,lng". */
    private final Map<String, String> addresses = new ConcurrentHashMap<>();
    private int nextGeofenceId = 1;

    static void install(PlatformServer server) {
        try {
            new MapApi(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private MapApi(PlatformServer server) throws IOException {
        trackers = server.trackers;
        JsonObject data = server.gson.fromJson(read(DATA_FILE), JsonObject.class);
        long now = System.currentTimeMillis();
        points = data.getAsJsonObject("points");
        for (Map.Entry<String, JsonElement> tracker : points.entrySet()) {
            for (JsonElement point : tracker.getValue().getAsJsonArray()) stamp(point.getAsJsonObject(), now);
        }
        for (Map.Entry<String, JsonElement> tracker : data.getAsJsonObject("geofences").entrySet()) {
            for (JsonElement fence : tracker.getValue().getAsJsonArray()) {
                JsonObject f = fence.getAsJsonObject();
                f.addProperty("geofenceId", nextGeofenceId++);
                fences(tracker.getKey()).add(f);
            }
        }
        int alarmId = 1;
        for (JsonElement alarm : data.getAsJsonArray("alarms")) {
            JsonObject a = alarm.getAsJsonObject();
            a.addProperty("alarmId", alarmId++);
            stamp(a, now);
            alarms.add(a);
        }
        server.handlers.put("api/getPageGeofenceList.json", this::geofenceList);
        server.handlers.put("api/addGenfance.json", e -> saveGeofence(e, new JsonObject()));
        server.handlers.put("api/editGenfance.json", e -> saveGeofence(e, geofence(e.fields.get("geofenceId"))));
        server.handlers.put("api/deleteGeofance.json", e -> {
            JsonObject fence = geofence(e.fields.get("geofenceId"));
            for (List<JsonObject> list : geofences.values()) list.remove(fence);
            return new JsonObject();
        });
        server.handlers.put("api/getHistoryTracks.json", this::historyTracks);
        server.handlers.put("api/getAlarmList.json", this::alarmList);
        server.handlers.put("api/editAlarm.json", e -> {
            alarm(e.fields.get("alarmId")).addProperty("state", Integer.parseInt(e.fields.get("state")));
            return new JsonObject();
        });
        server.handlers.put("api/saveLocalAddress.json", e -> {
            if (e.fields.get("address") == null) throw new PlatformServer.ApiException(PlatformServer.ERROR, "no address");
            addresses.put(key(e.fields.get("lat"), e.fields.get("lng")), e.fields.get("address"));
            return new JsonObject();
        });
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), file)), StandardCharsets.UTF_8);
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /** Gives a point or alarm its time, "minutesAgo" before now. */
    private static void stamp(JsonObject item, long now) {
        item.addProperty("time", now - item.get("minutesAgo").getAsLong() * 60_000);
    }

    /** A copy of the point or alarm with its dateTime in the phone's zone, as the app asks in. */
    private static JsonObject dated(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("dateTime", format().format(new Date(item.get("time").getAsLong())));
        return copy;
    }

    private static Date date(String text) throws PlatformServer.ApiException {
        try {
            return format().parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "bad time: " + text);
        }
    }

    private static boolean within(JsonObject item, Date start, Date end) throws PlatformServer.ApiException {
        Date time = new Date(item.get("time").getAsLong());
        return !time.before(start) && !time.after(end);
    }

    private static String key(String lat, String lng) {
        return Double.parseDouble(lat) + "," + Double.parseDouble(lng);
    }

    private List<JsonObject> fences(String imei) {
        return geofences.computeIfAbsent(imei, k -> new CopyOnWriteArrayList<>());
    }

    private JsonObject geofence(String id) throws PlatformServer.ApiException {
        for (List<JsonObject> list : geofences.values()) {
            for (JsonObject fence : list) {
                if (fence.get("geofenceId").getAsString().equals(id)) return fence;
            }
        }
        throw new PlatformServer.ApiException(PlatformServer.ERROR, "no geofence " + id);
    }

    private JsonObject alarm(String id) throws PlatformServer.ApiException {
        for (JsonObject alarm : alarms) {
            if (alarm.get("alarmId").getAsString().equals(id)) return alarm;
        }
        throw new PlatformServer.ApiException(PlatformServer.ERROR, "no alarm " + id);
    }

    /** The signed-in user's tracker with that IMEI, or null. */
    private JsonObject tracker(PlatformServer.Exchange exchange, String imei) {
        for (JsonElement t : trackers) {
            JsonObject tracker = t.getAsJsonObject();
            if (tracker.get("userId").equals(exchange.session.user.get("userId"))
                    && tracker.get("trackerIMEI").getAsString().equals(imei)) return tracker;
        }
        return null;
    }

    /** Items pageNo (1-based) of pageSize as {hasNext, pageData}. */
    private static JsonObject page(List<JsonObject> items, PlatformServer.Exchange exchange) {
        int pageNo = Integer.parseInt(exchange.fields.get("pageNo"));
        int pageSize = Integer.parseInt(exchange.fields.get("pageSize"));
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        JsonArray pageData = new JsonArray();
        for (JsonObject item : items.subList(from, to)) pageData.add(item);
        JsonObject pageBean = new JsonObject();
        pageBean.addProperty("hasNext", to < items.size());
        pageBean.add("pageData", pageData);
        JsonObject data = new JsonObject();
        data.add("pageBean", pageBean);
        return data;
    }

    /** A tracker's fences by name (orderName "geofenceName", the one the app sends). */
    private Object geofenceList(PlatformServer.Exchange exchange) {
        List<JsonObject> list = new ArrayList<>(fences(exchange.fields.get("trackerIMEI")));
        list.sort(Comparator.comparing(f -> f.get("geofenceName").getAsString()));
        return page(list, exchange);
    }

    private Object saveGeofence(PlatformServer.Exchange exchange, JsonObject fence) throws PlatformServer.ApiException {
        String imei = exchange.fields.get("trackerIMEI");
        if (tracker(exchange, imei) == null) throw new PlatformServer.ApiException(PlatformServer.ERROR, "no tracker " + imei);
        fence.addProperty("geofenceName", exchange.fields.get("geofenceName"));
        fence.addProperty("range", exchange.fields.get("range"));
        fence.addProperty("condition", exchange.fields.get("condition"));
        fence.addProperty("checkSMS", Boolean.parseBoolean(exchange.fields.get("checkSMS")));
        fence.addProperty("state", Integer.parseInt(exchange.fields.get("state")));
        if (!fence.has("geofenceId")) {
            synchronized (this) {
                fence.addProperty("geofenceId", nextGeofenceId++);
            }
            fences(imei).add(fence);
        }
        return new JsonObject();
    }

    /** The tracker's points between start and end, oldest first. */
    private Object historyTracks(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        Date start = date(exchange.fields.get("startTime"));
        Date end = date(exchange.fields.get("endTime"));
        List<JsonObject> list = new ArrayList<>();
        JsonArray reported = points.getAsJsonArray(exchange.fields.get("trackerIMEI"));
        if (reported != null) {
            for (JsonElement point : reported) {
                if (within(point.getAsJsonObject(), start, end)) list.add(dated(point.getAsJsonObject()));
            }
        }
        list.sort(Comparator.comparing(p -> p.get("dateTime").getAsString()));
        JsonArray historyTracks = new JsonArray();
        for (JsonObject point : list) historyTracks.add(point);
        JsonObject data = new JsonObject();
        data.add("historyTracks", historyTracks);
        return data;
    }

    /**
     * Alarms of one tracker or "all" the user's, of one type or "all", between start and end,
     * newest first (orderName "dateTime", the one the app sends).
     */
    private Object alarmList(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        String imei = exchange.fields.get("trackerIMEI");
        String type = exchange.fields.get("alarmTypeName");
        Date start = date(exchange.fields.get("startTime"));
        Date end = date(exchange.fields.get("endTime"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject alarm : alarms) {
            String alarmImei = alarm.get("imei").getAsString();
            JsonObject tracker = tracker(exchange, alarmImei);
            if (tracker == null || !("all".equals(imei) || alarmImei.equals(imei))) continue;
            if (!("all".equals(type) || alarm.get("type").getAsString().equals(type))) continue;
            if (!within(alarm, start, end)) continue;
            list.add(reply(alarm, tracker));
        }
        list.sort(Comparator.comparing((JsonObject a) -> a.get("dateTime").getAsString()).reversed());
        return page(list, exchange);
    }

    /** An alarm as the app reads it: its names, the address known for its point, its tracker. */
    private JsonObject reply(JsonObject alarm, JsonObject tracker) {
        JsonObject a = dated(alarm);
        a.addProperty("alarmName", alarm.get("name").getAsString());
        a.addProperty("outterAlarmTypeNames", alarm.get("name").getAsString());
        String address = addresses.get(key(alarm.get("lat").getAsString(), alarm.get("lng").getAsString()));
        if (!a.has("address") && address != null) a.addProperty("address", address);
        a.add("tracker", tracker);
        return a;
    }
}
