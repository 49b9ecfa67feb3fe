package com.elviren.app.locator.protocol.EV07B;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Builds whole EV07B frames (DataBase.getFrameData): a body of the cmd byte followed by elements of
 * length, key and value. The configuration values are laid out as DataParseHelper describes.
 */
public class DataHelper {

    private static final DataHelper instance = new DataHelper();

    public static DataHelper getInstance() {
        return instance;
    }

    private DataHelper() {
    }

    /** A Data frame holding the command's key. */
    public byte[] dataCommand(Constant.BTDataCommand command) {
        return frame(Constant.BTService.Data.getValue(), element(command.getValue(), new byte[0]));
    }

    /** A SystemControl frame holding the command's key. */
    public byte[] systemControl(Constant.BTSystemControl command) {
        return frame(Constant.BTService.SystemControl.getValue(), element(command.getValue(), new byte[0]));
    }

    /**
     * A configuration frame, cmd = the operation. ReadSetting lists, as elements without value, the
     * keys of the configurations whose bit (1 << ordinal) is set in type. SaveSetting carries every
     * configuration of which the map holds a name; a missing field of it goes out as 0 or "".
     */
    public byte[] configuration(Constant.BTOperation operation, long type, Map<String, ?> map) {
        ByteArrayOutputStream elements = new ByteArrayOutputStream();
        for (Constant.BTConfiguration configuration : Constant.BTConfiguration.values()) {
            int key = configuration.getValue();
            byte[] element = null;
            if (operation == Constant.BTOperation.ReadSetting) {
                if ((type & (1L << configuration.ordinal())) != 0) element = element(key, new byte[0]);
            } else if (holds(key, map)) {
                element = element(key, value(key, map));
            }
            if (element != null) elements.write(element, 0, element.length);
        }
        return frame(operation.getValue(), elements.toByteArray());
    }

    /**
     * A FirmwareUpdate frame with the step's key and its data (none for null). Data too long for a
     * length byte goes in the length-0 form, which runs to the end of the body.
     */
    public byte[] firmwareUpdate(Constant.BTFirmwareUpdate step, byte[] data) {
        return frame(Constant.BTService.FirmwareUpdate.getValue(), element(step.getValue(), data == null ? new byte[0] : data));
    }

    private static boolean holds(int key, Map<String, ?> map) {
        for (String field : DataParseHelper.fields(key)) {
            if (map.containsKey(DataParseHelper.name(key, field))) return true;
        }
        return false;
    }

    /** The value bytes of a configuration key from the map. */
    private static byte[] value(int key, Map<String, ?> map) {
        ByteBuffer out = ByteBuffer.allocate(255).order(ByteOrder.LITTLE_ENDIAN);
        for (String field : DataParseHelper.fields(key)) {
            String type = field.substring(field.indexOf(':') + 1);
            Object value = map.get(DataParseHelper.name(key, field));
            String text = value == null ? "" : value.toString();
            long number = text.isEmpty() || type.equals("str") || type.equals("pts") ? 0 : Long.parseLong(text);
            switch (type) {
                case "u8":
                case "s8": out.put((byte) number); break;
                case "u16": out.putShort((short) number); break;
                case "u32": out.putInt((int) number); break;
                case "str": out.put(text.getBytes(StandardCharsets.UTF_8)); break;
                default:
                    if (value != null) {
                        for (Object point : (List<?>) value) {
                            String[] latLng = point.toString().split(",");
                            out.putInt((int) Math.round(Double.parseDouble(latLng[0]) * Constant.E7));
                            out.putInt((int) Math.round(Double.parseDouble(latLng[1]) * Constant.E7));
                        }
                    }
                    break;
            }
        }
        byte[] result = new byte[out.position()];
        System.arraycopy(out.array(), 0, result, 0, result.length);
        return result;
    }

    /** One element: length (key + value, or 0 when that exceeds a byte), key, value. */
    private static byte[] element(int key, byte[] value) {
        byte[] result = new byte[value.length + 2];
        result[0] = (byte) (value.length + 1 > 0xFF ? 0 : value.length + 1);
        result[1] = (byte) key;
        System.arraycopy(value, 0, result, 2, value.length);
        return result;
    }

    private static byte[] frame(int cmd, byte[] elements) {
        byte[] body = new byte[elements.length + 1];
        body[0] = (byte) cmd;
        System.arraycopy(elements, 0, body, 1, elements.length);
        return DataBase.getFrameData(body);
    }
}
