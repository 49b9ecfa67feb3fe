// Stand-in for the tracker platform's endpoints that add, edit and delete a tracker, and for its
// STOMP online status of the account's trackers.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Changes the tracker list of TrackerApi; an uploaded icon is kept in the server's files at
 * images/tracker_&lt;id&gt;.png. Trackers are online as devices.json says until a SEND of
 * {imei, status} to /user/&lt;user&gt;/activeStatusUpdate (the trackers' voice) changes it.
 */
final class DeviceApi {
    static final String DATA_FILE = "stubs/server/platform/devices.json";
    private static final String[] FIELDS = {"trackerName", "trackerIMEI", "trackerSIMCard", "isAlarmEmail", "isAlarmPush", "remark"};

    private final PlatformServer server;
    private final JsonArray trackers;
    /** The IMEIs of the trackers online. */
    private final Set<String> online = ConcurrentHashMap.newKeySet();

    private DeviceApi(PlatformServer server, JsonArray trackers) throws IOException {
        this.server = server;
        this.trackers = trackers;
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), DATA_FILE)), StandardCharsets.UTF_8);
        for (JsonElement imei : server.gson.fromJson(json, JsonObject.class).getAsJsonArray("online")) {
            online.add(imei.getAsString());
        }
    }

    static void install(PlatformServer s, JsonArray trackers) {
        try {
            DeviceApi api = new DeviceApi(s, trackers);
            s.handlers.put("api/addTracker.json", api::add);
            s.handlers.put("api/editTracker.json", api::edit);
            s.handlers.put("api/deleteTracker.json", api::delete);
            s.stompHandlers.put("activeStatusInit", api::statusInit);
            s.stompHandlers.put("activeStatusUpdate", api::statusUpdate);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PlatformServer.ApiException error(String msg) {
        return new PlatformServer.ApiException(PlatformServer.ERROR, msg);
    }

    private JsonObject find(String field, String value) {
        for (JsonElement t : trackers) {
            if (t.getAsJsonObject().get(field).getAsString().equals(value)) return t.getAsJsonObject();
        }
        return null;
    }

    /** The account's tracker with that trackerId, or an error. */
    private JsonObject own(PlatformServer.Exchange exchange, String field, String value) throws PlatformServer.ApiException {
        JsonObject tracker = value == null ? null : find(field, value);
        if (tracker == null || !tracker.get("userId").equals(exchange.session.user.get("userId"))) throw error("no such tracker");
        return tracker;
    }

    /** A new tracker of the account; the platform learns its model when it reports, EV07B until then. */
    private Object add(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        String imei = exchange.fields.get("trackerIMEI");
        if (imei == null || !imei.matches("\\d{15}")) throw error("bad IMEI");
        if (find("trackerIMEI", imei) != null) throw error("tracker already added");
        int id = 0;
        for (JsonElement t : trackers) {
            id = Math.max(id, t.getAsJsonObject().get("trackerId").getAsInt());
        }
        JsonObject tracker = new JsonObject();
        tracker.addProperty("trackerId", id + 1);
        tracker.add("userId", exchange.session.user.get("userId"));
        tracker.addProperty("trackerTypeName", "EV07B");
        // a new tracker comes with a year of service
        tracker.addProperty("expiresInDays", 365);
        tracker.addProperty("isAlarmEmail", "1");
        tracker.addProperty("isAlarmPush", "1");
        update(exchange, tracker);
        trackers.add(tracker);
        return new JsonObject();
    }

    private Object edit(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        JsonObject tracker = own(exchange, "trackerId", exchange.fields.get("trackerId"));
        JsonObject other = find("trackerIMEI", String.valueOf(exchange.fields.get("trackerIMEI")));
        if (other != null && other != tracker) throw error("tracker already added");
        update(exchange, tracker);
        return new JsonObject();
    }

    /** The sent fields and icon: type 1 a preset icon's name, type 2 the uploaded picture. */
    private void update(PlatformServer.Exchange exchange, JsonObject tracker) throws PlatformServer.ApiException {
        String name = exchange.fields.get("trackerName");
        if (name == null || name.trim().isEmpty()) throw error("no name");
        byte[] file = exchange.files.get("trackerIconFile");
        String icon = exchange.fields.get("trackerIcon");
        if ("2".equals(exchange.fields.get("trackerIconType")) && file != null) {
            icon = "images/tracker_" + tracker.get("trackerId").getAsString() + ".png";
            server.files.put(icon, file);
        } else if (icon == null) {
            throw error("no icon");
        }
        for (String field : FIELDS) {
            if (exchange.fields.containsKey(field)) tracker.addProperty(field, exchange.fields.get(field));
        }
        tracker.addProperty("trackerIcon", icon);
        tracker.addProperty("trackerIconType", Integer.parseInt(exchange.fields.get("trackerIconType")));
        tracker.addProperty("trackerIconTime", String.valueOf(System.currentTimeMillis()));
    }

    /** fieldName trackerId or trackerIMEI, value the tracker's. */
    private Object delete(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        String field = exchange.fields.get("fieldName");
        if (!"trackerId".equals(field) && !"trackerIMEI".equals(field)) throw error("bad fieldName");
        trackers.remove(own(exchange, field, exchange.fields.get("value")));
        return new JsonObject();
    }

    /** To a subscriber: an ApiModel of {activeStatusList: {imei: online}, userName} of its account's trackers. */
    private String statusInit(String destination, String body, PlatformServer.Session session) {
        if (body != null) return null;
        JsonObject status = new JsonObject();
        for (JsonElement t : trackers) {
            JsonObject tracker = t.getAsJsonObject();
            String imei = tracker.get("trackerIMEI").getAsString();
            if (tracker.get("userId").equals(session.user.get("userId"))) status.addProperty(imei, online.contains(imei));
        }
        JsonObject data = new JsonObject();
        data.add("activeStatusList", status);
        data.add("userName", session.user.get("userName"));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", PlatformServer.OK);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply.toString();
    }

    /** A SEND of {imei, status} is kept and goes to the destination's subscribers. */
    private String statusUpdate(String destination, String body, PlatformServer.Session session) {
        if (body == null) return null;
        JsonObject update = server.gson.fromJson(body, JsonObject.class);
        if (update.get("status").getAsBoolean()) {
            online.add(update.get("imei").getAsString());
        } else {
            online.remove(update.get("imei").getAsString());
        }
        return body;
    }
}
