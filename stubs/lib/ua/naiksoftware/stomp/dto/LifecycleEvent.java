// Stand-in for the STOMP library's ua.naiksoftware.stomp.dto.LifecycleEvent, not served here.
package ua.naiksoftware.stomp.dto;

/**
 * A change of a STOMP client's connection.
 */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    /** The cause of an ERROR event, else null. */
    public Exception getException() {
        return exception;
    }
}
