// Stand-in for the platform's live tracker data on its STOMP socket: /app/<imei>/activeDataInit
// and /user/<imei>/activeDataUpdate.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each tracker's last report in RealTimeDataBean's shape: at first its newest point of maps.json
 * (time, position, kind of fix), with the state realtime.json gives (battery, signal, GPS, mode;
 * "other" for the trackers it does not name) and the accuracy radius of that kind of fix; later
 * the last report a run gave. A subscriber of activeDataInit gets the last report (null for a
 * tracker of the server's shared list that never reported), each new report goes to the
 * subscribers of activeDataUpdate.
 */
public final class RealTimeApi implements PlatformServer.StompHandler {
    static final String DATA_FILE = "stubs/server/platform/realtime.json";

    private final JsonArray trackers;
    private final JsonObject data;
    private final Map<String, JsonObject> last = new ConcurrentHashMap<>();

    private RealTimeApi(PlatformServer server) throws IOException {
        trackers = server.trackers;
        data = server.gson.fromJson(read(DATA_FILE), JsonObject.class);
        long now = System.currentTimeMillis();
        JsonObject points = server.gson.fromJson(read(MapApi.DATA_FILE), JsonObject.class).getAsJsonObject("points");
        for (Map.Entry<String, JsonElement> tracker : points.entrySet()) {
            JsonObject newest = null;
            for (JsonElement point : tracker.getValue().getAsJsonArray()) {
                JsonObject p = point.getAsJsonObject();
                if (newest == null || p.get("minutesAgo").getAsLong() < newest.get("minutesAgo").getAsLong()) newest = p;
            }
            last.put(tracker.getKey(), report(tracker.getKey(), newest.get("lat").getAsDouble(), newest.get("lng").getAsDouble(),
                    newest.get("dataType").getAsString(), now - newest.get("minutesAgo").getAsLong() * 60_000));
        }
    }

    static void install(PlatformServer server) {
        try {
            server.stompHandlers.put("activeDataInit", new RealTimeApi(server));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), file)), StandardCharsets.UTF_8);
    }

    /** A report of the tracker at that time, as RealTimeDataBean reads it (no address). */
    private JsonObject report(String imei, double lat, double lng, String dataType, long time) {
        JsonObject state = data.getAsJsonObject("trackers").getAsJsonObject(imei);
        JsonObject report = (state == null ? data.getAsJsonObject("other") : state).deepCopy();
        report.addProperty("trackerIMEI", imei);
        report.addProperty("trackerName", tracker(imei).get("trackerName").getAsString());
        report.addProperty("lat", lat);
        report.addProperty("lng", lng);
        report.addProperty("dataType", dataType);
        report.add("radius", data.getAsJsonObject("radius").get(dataType));
        report.addProperty("dateTime", time);
        report.addProperty("lastDataTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        return report;
    }

    /**
     * A new GPS fix of the tracker, now: kept as its last report and sent to the subscribers of
     * /user/<imei>/activeDataUpdate. Returns their number.
     */
    public static int report(PlatformServer server, String imei, double lat, double lng) {
        RealTimeApi api = (RealTimeApi) server.stompHandlers.get("activeDataInit");
        JsonObject report = api.report(imei, lat, lng, "GPS", System.currentTimeMillis());
        api.last.put(imei, report);
        return server.publish("/user/" + imei + "/activeDataUpdate", report.toString());
    }

    /** The tracker of the shared list with that IMEI, or null. */
    private JsonObject tracker(String imei) {
        for (JsonElement t : trackers) {
            if (t.getAsJsonObject().get("trackerIMEI").getAsString().equals(imei)) return t.getAsJsonObject();
        }
        return null;
    }

    /** A subscriber of /app/<imei>/activeDataInit gets {imei, realTimeData} of its own tracker. */
    @Override
    public String handle(String destination, String body, PlatformServer.Session session) {
        String imei = destination.split("/")[2];
        JsonObject tracker = tracker(imei);
        if (tracker == null || !tracker.get("userId").equals(session.user.get("userId"))) return null;
        JsonObject reply = new JsonObject();
        reply.addProperty("imei", imei);
        reply.add("realTimeData", last.get(imei));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", PlatformServer.OK);
        envelope.addProperty("msg", "success");
        envelope.add("data", reply);
        return envelope.toString();
    }
}
