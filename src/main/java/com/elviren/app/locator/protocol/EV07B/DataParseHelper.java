package com.elviren.app.locator.protocol.EV07B;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reads the value of a configuration element into its EV07B_CMD_CONFIG_KEYxx_* names (decimal
 * strings, texts as they are, geofence points as a list of "lat,lng").
 * <p>
 * The byte layout of every key is written once, in {@link #fields}: fields in order, numbers
 * little-endian. Types: u8, s8, u16, u32 (unsigned), str (UTF-8, the rest of the value), pts (the
 * rest of the value: pairs of signed 32-bit latitude and longitude times Constant.E7). DataHelper
 * writes the same layout.
 */
public class DataParseHelper {

    public interface Parser {
        Object parseData(byte[] data);
    }

    /**
     * The fields of a configuration key as "NAME:type", or null for a key without configuration.
     */
    static String[] fields(int key) {
        switch (key) {
            case 0x09: return new String[]{"INIT_MILE:u32"};
            case 0x0A: return new String[]{"MODE:u8", "INTERVAL:u32"};
            case 0x0B: return new String[]{"INDEX:u8", "ENABLE:u8", "HOUR:u8", "MIN:u8", "WORKDAY:u8", "TIME:u8", "RING:u8"};
            case 0x0C: return new String[]{"FLAG:u8", "SH:u8", "SM:u8", "EH:u8", "EM:u8"};
            case 0x0D: return new String[]{"VALUE:u8", "ENABLE:u8"};
            case 0x0E: return new String[]{"TIME_ZONE:s8"};
            case 0x0F: return new String[]{"AGPS:u8", "AUTO_UPDATE:u8", "WIFI:u8", "GSM:u8", "MOTO:u8", "BEEP:u8", "LEDS:u8"};
            case 0x10: return new String[]{"RING_VOLUME:u8"};
            case 0x11: return new String[]{"MIC_VOLUME:u8"};
            case 0x12: return new String[]{"SPEAKER_VOLUME:u8"};
            case 0x13: return new String[]{"DEVICE_NAME:str"};
            case 0x20:
            case 0x21:
            case 0x22: return new String[]{"ENABLE:u8", "MODE:u8", "TASK:u8", "TIME:u8", "FEEDBACK:u8"};
            case 0x30: return new String[]{"VALUE:u8", "ENABLE:u8", "SMS:u8", "PHONE:u8", "NOCARD:u8", "NUMBER:str"};
            case 0x31: return new String[]{"TEXT:str"};
            case 0x32: return new String[]{"HOLD_TIME:u16", "RINGS_TIME:u8", "CYCLE:u8"};
            case 0x33: return new String[]{"AFTER_RINGS:u8", "AUTO_ANSWER:u8", "AUTHORIZED_CALL:u8", "HANG_UP:u8", "LISTEN_IN:u8", "AUTHORIZED_SMS:u8"};
            case 0x40: return new String[]{"APN:str"};
            case 0x41: return new String[]{"USER_NAME:str"};
            case 0x42: return new String[]{"PASSWORD:str"};
            case 0x43: return new String[]{"ENABLE:u8", "UDP:u8", "PORT:u16", "IP:str"};
            case 0x44: return new String[]{"HEART_BEAT_ENABLE:u8", "HEART_BEAT:u32", "UPLOAD:u32", "UPLOAD_LAZY:u32"};
            case 0x45: return new String[]{"INTERVAL:u32", "TIME:u32"};
            case 0x50: return new String[]{"THRESHOLD:u8", "LOW:u8", "ON:u8", "OFF:u8"};
            case 0x51: return new String[]{"INDEX:u8", "POINTS:u8", "ENABLE:u8", "DIRECTION:u8", "TYPE:u8", "RADIUS:u32", "LATLNGS:pts"};
            case 0x52: return new String[]{"SET_TIME:u16", "ACTIVE_TIME:u16", "ENABLE:u8"};
            case 0x53: return new String[]{"NO_MOTION_TIME:u16", "ENABLE:u8"};
            case 0x54: return new String[]{"SPEED:u16", "ENABLE:u8"};
            case 0x55: return new String[]{"TIME_THRESHOLD:u16", "ANGLE_THRESHOLD:u16", "ENABLE:u8"};
            case 0x56: return new String[]{"LEVEL:u8", "DIAL:u8", "ENABLE:u8"};
            default: return null;
        }
    }

    /**
     * The full name of a field of a key, e.g. EV07B_CMD_CONFIG_KEY0A_MODE.
     */
    static String name(int key, String field) {
        return String.format(Locale.ROOT, "EV07B_CMD_CONFIG_KEY%02X_%s", key, field.substring(0, field.indexOf(':')));
    }

    /**
     * The parser of a configuration key, null for any other key.
     */
    public static Parser getParser(int key) {
        String[] fields = fields(key);
        if (fields == null) return null;
        return data -> {
            HashMap<String, Object> map = new HashMap<>();
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            for (String field : fields) {
                String type = field.substring(field.indexOf(':') + 1);
                String name = name(key, field);
                switch (type) {
                    case "u8": map.put(name, String.valueOf(in.get() & 0xFF)); break;
                    case "s8": map.put(name, String.valueOf(in.get())); break;
                    case "u16": map.put(name, String.valueOf(in.getShort() & 0xFFFF)); break;
                    case "u32": map.put(name, String.valueOf(in.getInt() & 0xFFFFFFFFL)); break;
                    case "str":
                        byte[] text = new byte[in.remaining()];
                        in.get(text);
                        map.put(name, new String(text, StandardCharsets.UTF_8));
                        break;
                    default:
                        List<String> points = new ArrayList<>();
                        while (in.remaining() >= 8) {
                            points.add(degrees(in.getInt()) + "," + degrees(in.getInt()));
                        }
                        map.put(name, points);
                        break;
                }
            }
            return map;
        };
    }

    /** A coordinate on the wire as degrees in plain decimals, e.g. 225000000 as "22.5". */
    private static String degrees(int value) {
        return BigDecimal.valueOf(value / Constant.E7).stripTrailingZeros().toPlainString();
    }
}
