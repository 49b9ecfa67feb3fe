// Stand-in for the STOMP library's ua.naiksoftware.stomp.dto.StompMessage, not served here.
package ua.naiksoftware.stomp.dto;

import java.util.Map;

/**
 * A STOMP frame: command, headers and body.
 */
public class StompMessage {

    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    /** The value of header {@code name}, or null. */
    public String findHeader(String name) {
        return headers.get(name);
    }

    public String getPayload() {
        return payload;
    }

    /** The frame as sent on the wire, NUL-terminated. */
    public String compile() {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> h : headers.entrySet()) {
            sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        return sb.append('\n').append(payload == null ? "" : payload).append('\0').toString();
    }

    /** Parses one frame; null for a heart-beat (end of lines only). */
    public static StompMessage from(String text) {
        int start = 0;
        while (start < text.length() && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) start++;
        if (start == text.length()) return null;
        int end = text.indexOf('\0', start);
        String frame = text.substring(start, end < 0 ? text.length() : end);
        int split = frame.indexOf("\n\n");
        String head = split < 0 ? frame : frame.substring(0, split);
        String body = split < 0 ? "" : frame.substring(split + 2);
        String[] lines = head.split("\r?\n");
        Map<String, String> headers = new java.util.LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            // STOMP: the first of repeated headers counts
            if (colon > 0 && !headers.containsKey(lines[i].substring(0, colon))) {
                headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
