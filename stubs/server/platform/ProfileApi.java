// Stand-in for the tracker platform's profile, service time, help and message endpoints.
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The account's profile and avatar and its password, the trackers' service time (the expiry of
 * each tracker of trackers.json is "expiresInDays" days from the server's start; a payment adds a
 * year; one marked "free" is free while it runs), the FAQ, and the system and user messages of profile.json with their read state.
 */
public final class ProfileApi {
    public static final String TRACKERS_FILE = "stubs/server/platform/trackers.json";
    public static final String DATA_FILE = "stubs/server/platform/profile.json";
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final String[] USER_FIELDS = {"userName", "userEmail", "gender", "country", "phoneNumber", "address", "description"};

    private final PlatformServer server;
    private final long started = System.currentTimeMillis();
    private final JsonArray trackers;
    private final JsonObject data;
    /** Expiry in ms by IMEI. */
    private final Map<String, Long> expiry = new ConcurrentHashMap<>();

    private ProfileApi(PlatformServer server) {
        this.server = server;
        trackers = server.trackers;
        data = server.gson.fromJson(read(DATA_FILE), JsonObject.class);
    }

    static void install(PlatformServer s) {
        ProfileApi api = new ProfileApi(s);
        s.handlers.put("api/uploadUserIcon.json", api::uploadUserIcon);
        s.handlers.put("api/editUser.json", api::editUser);
        s.handlers.put("api/modifyPassword.json", api::modifyPassword);
        s.handlers.put("api/getPageTrackerTimeList.json", api::trackerTimeList);
        s.handlers.put("api/editTrackerTime.json", api::editTrackerTime);
        s.handlers.put("api/getFAQList.json", exchange -> {
            JsonObject reply = new JsonObject();
            reply.add("faqList", api.data.get("faqList"));
            return reply;
        });
        s.handlers.put("api/getSystemMessageList.json", exchange -> api.messages(exchange, "systemMessages"));
        s.handlers.put("api/getUserMessageList.json", exchange -> api.messages(exchange, "userMessages"));
        s.handlers.put("api/editMessageStatus.json", api::editMessageStatus);
    }

    static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(PlatformServer.Exchange exchange, String field) throws PlatformServer.ApiException {
        try {
            return Integer.parseInt(exchange.fields.get(field));
        } catch (NumberFormatException e) {
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "bad " + field);
        }
    }

    /** Keeps the picture as the user's icon, served back at its iconPath. */
    private Object uploadUserIcon(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        byte[] icon = exchange.files.get("userIcon");
        if (icon == null || icon.length == 0) throw new PlatformServer.ApiException(PlatformServer.ERROR, "no picture");
        JsonObject user = exchange.session.user;
        String path = "images/user_" + user.get("userId").getAsString() + ".png";
        server.files.put(path, icon);
        user.addProperty("iconPath", path);
        user.addProperty("userIconTime", String.valueOf(System.currentTimeMillis()));
        return new JsonObject();
    }

    private Object editUser(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        JsonObject user = exchange.session.user;
        if (number(exchange, "userId") != user.get("userId").getAsInt()) {
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "not your account");
        }
        for (String field : USER_FIELDS) {
            if (exchange.fields.containsKey(field)) user.addProperty(field, exchange.fields.get(field));
        }
        return new JsonObject();
    }

    /** The old password must match the one set last (an account that never set one takes any). */
    private Object modifyPassword(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        JsonObject user = exchange.session.user;
        if (user.has("password") && !user.get("password").getAsString().equals(exchange.fields.get("oldPassword"))) {
            throw new PlatformServer.ApiException(PlatformServer.ERROR, "wrong old password");
        }
        user.addProperty("password", exchange.fields.get("newPassword"));
        return new JsonObject();
    }

    private List<JsonObject> ownTrackers(PlatformServer.Exchange exchange) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement t : trackers) {
            if (t.getAsJsonObject().get("userId").equals(exchange.session.user.get("userId"))) own.add(t.getAsJsonObject());
        }
        return own;
    }

    /** expiredDay -1: all; 0: expired; n: expiring within n days. Soonest expiry first, paged. */
    private Object trackerTimeList(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        int expiredDay = number(exchange, "expiredDay");
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tracker : ownTrackers(exchange)) {
            String imei = tracker.get("trackerIMEI").getAsString();
            long expires = expiry.computeIfAbsent(imei, k -> started + tracker.get("expiresInDays").getAsLong() * DAY);
            boolean expired = expires < now;
            if (expiredDay == 0 ? !expired : expiredDay > 0 && (expired || expires > now + expiredDay * DAY)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("trackerIMEI", imei);
            row.addProperty("expiredDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(expires)));
            row.addProperty("expires", expires);
            row.addProperty("status", expired ? 0 : tracker.has("free") ? 2 : 1);
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"trackerName", "trackerIcon", "trackerIconType", "trackerIconTime"}) {
                bean.add(field, tracker.get(field));
            }
            row.add("tracker", bean);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(row -> row.get("expires").getAsLong()));
        return page(exchange, rows);
    }

    /** A paid year: from the expiry, or from now when it has passed. */
    private Object editTrackerTime(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        String paymentId = exchange.fields.get("paymentId");
        String imei = exchange.fields.get("trackerIMEI");
        if (paymentId == null || paymentId.isEmpty()) throw new PlatformServer.ApiException(PlatformServer.ERROR, "no payment");
        boolean own = false;
        for (JsonObject tracker : ownTrackers(exchange)) {
            own |= tracker.get("trackerIMEI").getAsString().equals(imei);
        }
        if (!own) throw new PlatformServer.ApiException(PlatformServer.ERROR, "unknown tracker");
        expiry.put(imei, Math.max(expiry.get(imei), System.currentTimeMillis()) + 365 * DAY);
        return new JsonObject();
    }

    /** The user's messages of that kind (system messages are everyone's), newest first, paged. */
    private Object messages(PlatformServer.Exchange exchange, String kind) throws PlatformServer.ApiException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray(kind)) {
            JsonObject message = m.getAsJsonObject();
            if (!message.has("userId") || message.get("userId").equals(exchange.session.user.get("userId"))) rows.add(message);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
        return page(exchange, rows);
    }

    private Object editMessageStatus(PlatformServer.Exchange exchange) throws PlatformServer.ApiException {
        String kind = "userMessage".equals(exchange.fields.get("messageType")) ? "userMessages" : "systemMessages";
        int id = number(exchange, "userMessageId");
        for (JsonElement m : data.getAsJsonArray(kind)) {
            if (m.getAsJsonObject().get("userMessageId").getAsInt() == id) {
                m.getAsJsonObject().addProperty("status", number(exchange, "status"));
                return new JsonObject();
            }
        }
        throw new PlatformServer.ApiException(PlatformServer.ERROR, "unknown message");
    }

    /** {pageBean: {pageData, hasNext}} of page pageNo (from 1) of pageSize rows. */
    private static Object page(PlatformServer.Exchange exchange, List<JsonObject> rows) throws PlatformServer.ApiException {
        int pageNo = number(exchange, "pageNo");
        int pageSize = number(exchange, "pageSize");
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        JsonArray pageData = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            pageData.add(row);
        }
        JsonObject pageBean = new JsonObject();
        pageBean.add("pageData", pageData);
        pageBean.addProperty("hasNext", to < rows.size());
        JsonObject reply = new JsonObject();
        reply.add("pageBean", pageBean);
        return reply;
    }
}
