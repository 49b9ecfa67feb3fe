// Stand-in for the tracker platform's STOMP endpoint: one client web socket of PlatformServer.
package platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Speaks STOMP 1.1 to one client: CONNECT (checks the upgrade request's session cookie),
 * SUBSCRIBE, UNSUBSCRIBE, SEND and DISCONNECT. A SUBSCRIBE or SEND goes to the server's
 * stompHandler named by the destination's last segment: its answer to a SUBSCRIBE goes to that
 * subscriber, its answer to a SEND to every subscriber of the destination.
 */
class StompSocket extends WebSocketListener {

    private static final AtomicLong MESSAGE_IDS = new AtomicLong();

    private final PlatformServer server;
    private final String cookie;
    private PlatformServer.Session session;

    StompSocket(PlatformServer server, String cookie) {
        this.server = server;
        this.cookie = cookie;
    }

    /** A client's subscription to a destination. */
    static final class Subscription {
        final WebSocket webSocket;
        final String id;
        final String destination;

        Subscription(WebSocket webSocket, String id, String destination) {
            this.webSocket = webSocket;
            this.id = id;
            this.destination = destination;
        }

        void send(String body) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("destination", destination);
            headers.put("subscription", id);
            headers.put("message-id", String.valueOf(MESSAGE_IDS.incrementAndGet()));
            headers.put("content-type", "application/json;charset=UTF-8");
            webSocket.send(new StompMessage("MESSAGE", headers, body).compile());
        }
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        StompMessage frame = StompMessage.from(text);
        if (frame == null) return;
        Map<String, String> headers = new LinkedHashMap<>();
        String destination = frame.findHeader("destination");
        // Frames that carry a receipt header, DISCONNECT included, get no RECEIPT frame in this
        // stub, unlike a STOMP 1.1 server, which must answer each such frame with a RECEIPT naming
        // its receipt-id.
        switch (frame.getCommand()) {
            case "CONNECT":
            case "STOMP":
                session = server.session(cookie);
                if (session == null) {
                    headers.put("message", "session expired");
                    ws.send(new StompMessage("ERROR", headers, null).compile());
                    ws.close(1000, null);
                } else {
                    headers.put("version", "1.1");
                    headers.put("heart-beat", "0,0");
                    ws.send(new StompMessage("CONNECTED", headers, null).compile());
                }
                break;
            case "SUBSCRIBE":
                Subscription subscription = new Subscription(ws, frame.findHeader("id"), destination);
                server.subscriptions.add(subscription);
                String reply = react(destination, null);
                if (reply != null) subscription.send(reply);
                break;
            case "UNSUBSCRIBE":
                for (Subscription s : server.subscriptions) {
                    if (s.webSocket == ws && s.id.equals(frame.findHeader("id"))) server.subscriptions.remove(s);
                }
                break;
            case "SEND":
                String answer = react(destination, frame.getPayload());
                if (answer != null) server.publish(destination, answer);
                break;
            case "DISCONNECT":
                drop(ws);
                break;
            default:
                break;
        }
    }

    /** The stompHandler for the destination's last segment, if any, answers it. */
    private String react(String destination, String body) {
        PlatformServer.StompHandler handler = server.stompHandlers.get(destination.substring(destination.lastIndexOf('/') + 1));
        return handler == null ? null : handler.handle(destination, body, session);
    }

    private void drop(WebSocket ws) {
        for (Subscription s : server.subscriptions) {
            if (s.webSocket == ws) server.subscriptions.remove(s);
        }
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        ws.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket ws, int code, String reason) {
        drop(ws);
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, Response response) {
        drop(ws);
    }
}
