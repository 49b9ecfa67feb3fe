/*
 * Keeps one process-wide STOMP-over-WebSocket client from the ua.naiksoftware Stomp library. Each
 * connect builds a new client that sends the session cookie, sets heartbeats and passes lifecycle
 * events to a consumer, then opens the connection. topic, send and disconnect act on whichever
 * client the latest connect created. topic and send dereference the client directly, so connect
 * must have run first.
 */
package com.elviren.app.locator.manager;

import android.annotation.SuppressLint;
import android.util.Log;

import com.elviren.app.locator.Constant.Constant;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.Utils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * WebSocket链接管理类
 */

public class WebSocketManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final WebSocketManager ourInstance = new WebSocketManager();

    private StompClient mStompClient;
    private Disposable mLifecycle;

    public static WebSocketManager getInstance() {
        return ourInstance;
    }

    private WebSocketManager() {
    }

    @SuppressLint("CheckResult")
    public void connect() {
        // Default lifecycle handling logs each event and, on ERROR, disconnects the client without
        // trying to reconnect.
        connect(lifecycleEvent -> {
            switch (lifecycleEvent.getType()) {
                case OPENED:
                    L.d("Stomp connection opened");
                    break;
                case ERROR:
                    Log.d(this.getClass().getSimpleName(), "Error", lifecycleEvent.getException());
                    // Refers to the current client, which is the one sending this event, since an
                    // older client's lifecycle subscription is disposed when it is replaced.
                    mStompClient.disconnect();
                    break;
                case CLOSED:
                    L.d("Stomp connection closed");
                    break;
                case FAILED_SERVER_HEARTBEAT:
                    L.d("Stomp failed server heartbeat");
                    break;
                default:
                    break;
            }
        });
    }

    @SuppressLint("CheckResult")
    public void connect(Consumer<? super LifecycleEvent> lifecycleEventConsumer) {
        Map<String, String> headers = new HashMap<>();
        // The server session is sent as a Cookie header, so a valid session must exist before
        // connecting.
        headers.put("Cookie", Utils.getSession());

        String wsEndPoint = Constant.END_POINT.replace("http", "ws");

        String webSocketUrl = wsEndPoint + "/webSocket/websocket";

        // Each call builds a new client and overwrites mStompClient, so topic, send and disconnect
        // then act on the new one. The previous client's lifecycle subscription is disposed and
        // the client disconnected first.
        if (mLifecycle != null) mLifecycle.dispose();
        if (mStompClient != null) mStompClient.disconnect();
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, webSocketUrl, headers);
        // Both the client and the expected server heartbeat are set to 25000 ms.
        mStompClient.withClientHeartbeat(25000).withServerHeartbeat(25000);

        // The consumer is subscribed before rawConnect so it is registered when the first
        // connection events arrive.
        mLifecycle = mStompClient.lifecycle().subscribe(lifecycleEventConsumer);

        rawConnect();
    }

    private void rawConnect() {
        // Skips connect when the client already reports a live connection, so it is not opened
        // twice.
        if (mStompClient != null && !mStompClient.isConnected()) {
            mStompClient.connect();
        }
    }

    public Flowable<StompMessage> topic(String destinationPath) {
        return mStompClient.topic(destinationPath);
    }

    public Completable send(String destination, String body) {
        return mStompClient.send(destination, body);
    }

    /**
     * Only closes the connection; the client and its lifecycle subscription remain until the next
     * connect replaces them.
     */
    public void disconnect() {
        if (mStompClient != null) mStompClient.disconnect();
    }

}
