// Stand-in for the STOMP library's entry point (ua.naiksoftware.stomp.Stomp), not served here.
package ua.naiksoftware.stomp;

import java.util.Map;

/**
 * Makes STOMP clients.
 */
public class Stomp {

    /** The web socket implementation a client runs on. */
    public enum ConnectionProvider {
        OKHTTP
    }

    /**
     * A client for the web socket at {@code uri}; {@code connectHttpHeaders} go on the upgrade
     * request.
     */
    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(uri, connectHttpHeaders);
    }
}
