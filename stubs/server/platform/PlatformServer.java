// Stand-in for the tracker platform server (REST api of api/Service.java and its STOMP web socket),
// in memory on okhttp's MockWebServer.
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The platform: accounts, sessions, api endpoints (path -> Handler) and the STOMP broker on
 * {@code webSocket/websocket}, all on one port of 127.0.0.1.
 */
public class PlatformServer {

    public static final int OK = 10000;
    public static final int SESSION_EXPIRED = 10001;
    public static final int ERROR = 11000;
    /** Accounts file, relative to the working directory (the project root). */
    public static final String ACCOUNTS_FILE = "stubs/server/platform/accounts.json";
    /** Endpoints answered without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("api/userLogin.json",
            "api/registerUser.json", "api/userEmailValidate.json", "api/resetPassword.json"));

    /** Answers an api call: returns the reply's data, or throws ApiException for an error code. */
    public interface Handler {
        Object handle(Exchange exchange) throws ApiException;
    }

    /**
     * Answers a SUBSCRIBE (body null; the answer goes to that subscriber) or a SEND (the answer
     * goes to every subscriber of the destination): returns a JSON body, or null for none.
     */
    public interface StompHandler {
        String handle(String destination, String body, Session session);
    }

    /** A signed-in user's session. */
    public static final class Session {
        public final String id;
        public JsonObject user;

        Session(String id, JsonObject user) {
            this.id = id;
            this.user = user;
        }
    }

    /** One api call: its form fields (or multipart text parts), multipart files and session. */
    public static final class Exchange {
        public final Map<String, String> fields = new HashMap<>();
        /** Multipart parts that carry a file name: part name -> content. */
        public final Map<String, byte[]> files = new HashMap<>();
        /** Null without a known session cookie; a handler that sets it makes the reply set the cookie. */
        public Session session;
    }

    /** An error reply: code and msg of the envelope. */
    public static final class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Gson gson = new Gson();
    /** The trackers of all accounts, from trackers.json; the endpoints that add, list and show them share it. */
    public final JsonArray trackers = gson.fromJson(ProfileApi.read(TrackerApi.TRACKERS_FILE), JsonArray.class);
    /** Accounts in order of registration; sign-in takes the last. */
    public final List<JsonObject> accounts = new CopyOnWriteArrayList<>();
    /** Api endpoints by path, e.g. "api/userInfo.json". */
    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** STOMP reactions by the last segment of the destination, e.g. "activeStatusInit". */
    public final Map<String, StompHandler> stompHandlers = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Uploaded files served back to a session by path, e.g. "images/user_1.png". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Web pages served to anyone by path, e.g. "web/serviceTerms.jsp". */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    final List<StompSocket.Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public PlatformServer() {
        handlers.put("api/userLogin.json", this::login);
        handlers.put("api/userInfo.json", exchange -> {
            JsonObject user = exchange.session.user.deepCopy();
            // the account keeps its icon's path on this server
            if (user.has("iconPath")) user.addProperty("iconPath", url() + user.get("iconPath").getAsString());
            JsonObject data = new JsonObject();
            data.add("user", user);
            return data;
        });
        ProfileApi.install(this);
        handlers.put("api/logout.json", exchange -> {
            sessions.remove(exchange.session.id);
            return new JsonObject();
        });
        TrackerApi.install(this);
        MapApi.install(this);
        AccountApi.install(this);
        RealTimeApi.install(this);
    }

    /** Reads the accounts file and starts on a free port of 127.0.0.1; returns url(). */
    public String start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), ACCOUNTS_FILE)),
                StandardCharsets.UTF_8);
        for (JsonElement account : gson.fromJson(json, JsonArray.class)) {
            accounts.add(account.getAsJsonObject());
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return PlatformServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return url();
    }

    /** The base URL, http://127.0.0.1:port/ (the app's endpoint). */
    public String url() {
        return server.url("/").newBuilder().host("127.0.0.1").build().toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Sends a MESSAGE with {@code jsonBody} to every subscriber of {@code destination}; returns their number. */
    public int publish(String destination, String jsonBody) {
        int n = 0;
        for (StompSocket.Subscription s : subscriptions) {
            if (s.destination.equals(destination)) {
                s.send(jsonBody);
                n++;
            }
        }
        return n;
    }

    /** The session named by a Cookie header's JSESSIONID, or null. */
    public Session session(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String pair : cookieHeader.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("JSESSIONID")) return sessions.get(kv[1]);
        }
        return null;
    }

    /** Signs in the account registered last: the sent name and password are encrypted for a key nobody here has. */
    private Object login(Exchange exchange) throws ApiException {
        if (accounts.isEmpty()) throw new ApiException(ERROR, "no account");
        JsonObject user = accounts.get(accounts.size() - 1);
        exchange.session = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase(), user);
        sessions.put(exchange.session.id, exchange.session);
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        return data;
    }

    private MockResponse dispatch(RecordedRequest request) {
        // the app joins its endpoint and "/webSocket/..." into "//webSocket/..."
        String path = request.getPath().split("\\?")[0].replaceFirst("^/+", "");
        if (path.equals("webSocket/websocket")) {
            return new MockResponse().withWebSocketUpgrade(new StompSocket(this, request.getHeader("Cookie")));
        }
        if (pages.containsKey(path)) {
            return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(pages.get(path));
        }
        byte[] file = files.get(path);
        if (file != null && session(request.getHeader("Cookie")) != null) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(file));
        }
        Handler handler = handlers.get(path);
        if (handler == null) return new MockResponse().setResponseCode(404);
        Exchange exchange = new Exchange();
        exchange.session = session(request.getHeader("Cookie"));
        Session before = exchange.session;
        readBody(request, exchange);
        JsonObject reply = new JsonObject();
        try {
            if (before == null && !OPEN.contains(path)) throw new ApiException(SESSION_EXPIRED, "session expired");
            Object data = handler.handle(exchange);
            reply.addProperty("code", OK);
            reply.addProperty("msg", "success");
            reply.add("data", gson.toJsonTree(data));
        } catch (ApiException e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        }
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8");
        if (exchange.session != null && exchange.session != before) {
            response.addHeader("Set-Cookie", "JSESSIONID=" + exchange.session.id + "; Path=/");
        }
        return response.setBody(gson.toJson(reply));
    }

    /** Fills the exchange from a form-urlencoded or multipart/form-data body. */
    private static void readBody(RecordedRequest request, Exchange exchange) {
        String type = String.valueOf(request.getHeader("Content-Type"));
        byte[] bytes = request.getBody().readByteArray();
        try {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].isEmpty()) continue;
                    exchange.fields.put(URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            } else if (type.startsWith("multipart/")) {
                // ISO-8859-1 keeps every byte as one char
                String body = new String(bytes, StandardCharsets.ISO_8859_1);
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) continue;
                    String head = part.substring(0, split);
                    String content = part.substring(split + 4, part.length() - 2);
                    String name = attribute(head, "name");
                    if (attribute(head, "filename") != null) {
                        exchange.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    } else {
                        exchange.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of {@code key="..."} in a part's Content-Disposition, or null. */
    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
