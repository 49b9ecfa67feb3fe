// Stand-in for the STOMP library's ua.naiksoftware.stomp.StompClient, not served here: STOMP 1.1
// over OkHttp's web socket.
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * A STOMP client on one web socket: lifecycle events, topic subscriptions and sends.
 */
public class StompClient {

    private static final OkHttpClient OK_HTTP = new OkHttpClient();

    private final String uri;
    private final Map<String, String> connectHttpHeaders;
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final Map<String, FlowableEmitter<StompMessage>> subscribers = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final CompositeDisposable heartbeats = new CompositeDisposable();
    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile long lastReceived;

    StompClient(String uri, Map<String, String> connectHttpHeaders) {
        this.uri = uri;
        this.connectHttpHeaders = connectHttpHeaders;
    }

    /** Milliseconds between the heart-beats this client offers to send. */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    /** Milliseconds between the heart-beats this client asks the server for. */
    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the web socket and sends CONNECT; isConnected() turns true on CONNECTED. */
    public void connect() {
        Request.Builder request = new Request.Builder().url(uri);
        if (connectHttpHeaders != null) {
            for (Map.Entry<String, String> h : connectHttpHeaders.entrySet()) {
                request.addHeader(h.getKey(), h.getValue());
            }
        }
        webSocket = OK_HTTP.newWebSocket(request.build(), new Listener());
        Map<String, String> headers = new LinkedHashMap<>();
        // This stub offers only STOMP 1.1, while the library's client sends "1.1,1.2" as
        // accept-version.
        headers.put("accept-version", "1.1");
        headers.put("host", request.build().url().host());
        headers.put("heart-beat", clientHeartbeat + "," + serverHeartbeat);
        // OkHttp queues frames until the socket is open
        sendFrame("CONNECT", headers, null);
    }

    /** MESSAGE frames for {@code destinationPath}: SUBSCRIBE per subscriber, UNSUBSCRIBE on cancel. */
    public Flowable<StompMessage> topic(String destinationPath) {
        return Flowable.create(emitter -> {
            // Each subscriber gets its own id and SUBSCRIBE frame in this stub, whereas the
            // library shares one subscription per destination path among all its subscribers.
            String id = String.valueOf(ids.incrementAndGet());
            subscribers.put(id, emitter);
            emitter.setCancellable(() -> {
                subscribers.remove(id);
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("id", id);
                sendFrame("UNSUBSCRIBE", headers, null);
            });
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("id", id);
            headers.put("destination", destinationPath);
            headers.put("ack", "auto");
            sendFrame("SUBSCRIBE", headers, null);
        }, BackpressureStrategy.BUFFER);
    }

    /** SEND of {@code data} to {@code destination}, on subscription. */
    public Completable send(String destination, String data) {
        return Completable.fromAction(() -> {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("destination", destination);
            headers.put("content-type", "application/json;charset=UTF-8");
            if (!sendFrame("SEND", headers, data)) throw new IllegalStateException("not connected");
        });
    }

    /** Sends DISCONNECT and closes the web socket. */
    public void disconnect() {
        heartbeats.clear();
        if (connected) sendFrame("DISCONNECT", new LinkedHashMap<String, String>(), null);
        connected = false;
        if (webSocket != null) webSocket.close(1000, null);
    }

    private boolean sendFrame(String command, Map<String, String> headers, String body) {
        WebSocket ws = webSocket;
        return ws != null && ws.send(new StompMessage(command, headers, body).compile());
    }

    private void onConnected(StompMessage frame) {
        connected = true;
        String[] beat = frame.findHeader("heart-beat") == null ? new String[]{"0", "0"}
                : frame.findHeader("heart-beat").split(",");
        long serverSends = Long.parseLong(beat[0].trim());
        long serverWants = Long.parseLong(beat[1].trim());
        if (clientHeartbeat > 0 && serverWants > 0) {
            long every = Math.max(clientHeartbeat, serverWants);
            heartbeats.add(Flowable.interval(every, every, TimeUnit.MILLISECONDS)
                    .subscribe(t -> webSocket.send("\n")));
        }
        if (serverHeartbeat > 0 && serverSends > 0) {
            long every = Math.max(serverHeartbeat, serverSends);
            heartbeats.add(Flowable.interval(every, every, TimeUnit.MILLISECONDS).subscribe(t -> {
                // the spec allows for some delay: two periods without any data count as a miss
                if (System.currentTimeMillis() - lastReceived > 2 * every) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                }
            }));
        }
    }

    private void closed(LifecycleEvent event) {
        heartbeats.clear();
        connected = false;
        lifecycle.onNext(event);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            lastReceived = System.currentTimeMillis();
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            lastReceived = System.currentTimeMillis();
            StompMessage frame = StompMessage.from(text);
            if (frame == null) return;
            switch (frame.getCommand()) {
                case "CONNECTED":
                    onConnected(frame);
                    break;
                case "MESSAGE":
                    FlowableEmitter<StompMessage> emitter = subscribers.get(String.valueOf(frame.findHeader("subscription")));
                    if (emitter != null) emitter.onNext(frame);
                    break;
                case "ERROR":
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            new Exception(frame.findHeader("message") + " " + frame.getPayload())));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            closed(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closed(new LifecycleEvent(LifecycleEvent.Type.ERROR, t instanceof Exception ? (Exception) t : new Exception(t)));
        }
    }
}
