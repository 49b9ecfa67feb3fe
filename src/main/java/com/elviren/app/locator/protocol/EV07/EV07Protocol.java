package com.elviren.app.locator.protocol.EV07;

import com.elviren.app.locator.MyUtils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The EV07's text commands, carried as hex of their ASCII through the platform. A command is
 * "STATUS?" or "NAME=value"; the tracker answers "OK", "ERROR" or its status as
 * "NUMA=..;NUMB=..;NUMC=..;FLAG=..;INTERVAL=.." (interval in seconds, flag a mask of
 * EV07EnableControl).
 */
public class EV07Protocol {

    /** Seconds of one step of the transmission interval the screen sends. */
    private static final int INTERVAL_STEP = 10;

    public enum EV07Operation {
        RequestStatus("STATUS?"),
        SetNumberA("NUMA"),
        SetNumberB("NUMB"),
        SetNumberC("NUMC"),
        FallingDetection("FALL"),
        DataTransmissionInterval("INTERVAL");

        private final String command;

        EV07Operation(String command) {
            this.command = command;
        }
    }

    /** Bits of the status FLAG. */
    public enum EV07EnableControl {
        FallingDetection(0x01);

        private final int value;

        EV07EnableControl(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The command as hex. value is the phone number of SetNumberX and the interval in 10-second
     * steps of DataTransmissionInterval (sent in seconds); enable is the on/off of
     * FallingDetection; RequestStatus takes neither.
     */
    public static String hexString(EV07Operation operation, String value, boolean enable) {
        String command;
        switch (operation) {
            case RequestStatus:
                command = operation.command;
                break;
            case FallingDetection:
                command = operation.command + "=" + (enable ? 1 : 0);
                break;
            case DataTransmissionInterval:
                command = operation.command + "=" + Integer.parseInt(value) * INTERVAL_STEP;
                break;
            default:
                command = operation.command + "=" + value;
                break;
        }
        return ByteUtils.bytesToHexString(command.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * A reply: EV07_STATE_SUC "ok" or "error" for a set, the EV07_INQUIRE_* values for a status.
     */
    public static HashMap<String, String> parse(String hex) {
        HashMap<String, String> result = new HashMap<>();
        String reply = new String(ByteUtils.hexStringToBytes(hex), StandardCharsets.US_ASCII);
        if (reply.equals("OK") || reply.equals("ERROR")) {
            result.put("EV07_STATE_SUC", reply.toLowerCase());
            return result;
        }
        for (String pair : reply.split(";")) {
            String[] kv = pair.split("=", 2);
            String name = kv[0].startsWith("NUM") ? "NUM_" + kv[0].substring(3) : kv[0];
            result.put("EV07_INQUIRE_" + name, kv[1]);
        }
        return result;
    }
}
