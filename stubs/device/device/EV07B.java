// Stand-in for an EV07B tracker: speaks the app's frame format (protocol/EV07B/DataBase) with the
// configuration layout of DataParseHelper, over Robolectric's Bluetooth LE shadows (advertising,
// GATT service) and through the platform stand-in's api/deviceSetting.json.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.elviren.app.locator.MyUtils.ByteUtils;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataBase;
import com.elviren.app.locator.protocol.EV07B.DataHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * One EV07B per IMEI. It holds its configuration as the element values it was sent (its defaults
 * until saved; entries of the list keys clock 0x0B, contact 0x30 and geofence 0x51 by the index in
 * their first byte) and answers each frame under its sid: reads with what it holds, saves stored,
 * commands acknowledged, the firmware update walked. Its own requests (the phone's position, key
 * 35) are numbered from 0x8000 up.
 */
public class EV07B {
    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Return code of a request the tracker does not know. */
    static final int UNSUPPORTED = 0x02;
    private static final List<Integer> LIST_KEYS = Arrays.asList(0x0B, 0x30, 0x51);
    private static final Map<String, EV07B> TRACKERS = new HashMap<>();

    /** Defaults, one element each, names without the EV07B_CMD_CONFIG_ prefix; points "lat,lng;...". */
    private static final String[][] DEFAULTS = {
            {"KEY09_INIT_MILE=0"},
            {"KEY0A_MODE=2", "KEY0A_INTERVAL=3600"},
            {"KEY0B_INDEX=0", "KEY0B_ENABLE=1", "KEY0B_HOUR=7", "KEY0B_MIN=30", "KEY0B_WORKDAY=31", "KEY0B_TIME=30", "KEY0B_RING=1"},
            {"KEY0C_FLAG=0", "KEY0C_SH=22", "KEY0C_SM=0", "KEY0C_EH=7", "KEY0C_EM=0"},
            {"KEY0D_VALUE=0", "KEY0D_ENABLE=1"},
            {"KEY0E_TIME_ZONE=4"},
            {"KEY0F_AGPS=1", "KEY0F_AUTO_UPDATE=1", "KEY0F_WIFI=1", "KEY0F_GSM=1", "KEY0F_MOTO=0", "KEY0F_BEEP=1", "KEY0F_LEDS=1"},
            {"KEY10_RING_VOLUME=5"}, {"KEY11_MIC_VOLUME=5"}, {"KEY12_SPEAKER_VOLUME=5"},
            {"KEY13_DEVICE_NAME=EV07B"},
            {"KEY20_ENABLE=1", "KEY20_MODE=0", "KEY20_TASK=15", "KEY20_TIME=30", "KEY20_FEEDBACK=0"},
            {"KEY21_ENABLE=1", "KEY21_MODE=0", "KEY21_TASK=1", "KEY21_TIME=20", "KEY21_FEEDBACK=0"},
            {"KEY22_ENABLE=0", "KEY22_MODE=1", "KEY22_TASK=2", "KEY22_TIME=20", "KEY22_FEEDBACK=1"},
            {"KEY30_VALUE=0", "KEY30_ENABLE=1", "KEY30_SMS=1", "KEY30_PHONE=1", "KEY30_NOCARD=0", "KEY30_NUMBER=+4915100000001"},
            {"KEY30_VALUE=1", "KEY30_ENABLE=1", "KEY30_SMS=0", "KEY30_PHONE=1", "KEY30_NOCARD=0", "KEY30_NUMBER=+4915100000002"},
            {"KEY31_TEXT=EV07B"},
            {"KEY32_HOLD_TIME=3", "KEY32_RINGS_TIME=2", "KEY32_CYCLE=1"},
            {"KEY33_AFTER_RINGS=3", "KEY33_AUTO_ANSWER=1", "KEY33_AUTHORIZED_CALL=0", "KEY33_HANG_UP=1", "KEY33_LISTEN_IN=0", "KEY33_AUTHORIZED_SMS=0"},
            {"KEY40_APN=internet"}, {"KEY41_USER_NAME="}, {"KEY42_PASSWORD="},
            {"KEY43_ENABLE=1", "KEY43_UDP=0", "KEY43_PORT=5050", "KEY43_IP=127.0.0.1"},
            {"KEY44_HEART_BEAT_ENABLE=1", "KEY44_HEART_BEAT=300", "KEY44_UPLOAD=180", "KEY44_UPLOAD_LAZY=600"},
            {"KEY45_INTERVAL=10", "KEY45_TIME=300"},
            {"KEY50_THRESHOLD=20", "KEY50_LOW=1", "KEY50_ON=0", "KEY50_OFF=1"},
            {"KEY51_INDEX=0", "KEY51_POINTS=1", "KEY51_ENABLE=1", "KEY51_DIRECTION=0", "KEY51_TYPE=0", "KEY51_RADIUS=500", "KEY51_LATLNGS=52.52,13.405"},
            {"KEY51_INDEX=1", "KEY51_POINTS=3", "KEY51_ENABLE=0", "KEY51_DIRECTION=1", "KEY51_TYPE=1", "KEY51_RADIUS=0", "KEY51_LATLNGS=52.5,13.4;52.6,13.4;52.55,13.5"},
            {"KEY52_SET_TIME=5", "KEY52_ACTIVE_TIME=2", "KEY52_ENABLE=0"},
            {"KEY53_NO_MOTION_TIME=60", "KEY53_ENABLE=0"},
            {"KEY54_SPEED=120", "KEY54_ENABLE=0"},
            {"KEY55_TIME_THRESHOLD=10", "KEY55_ANGLE_THRESHOLD=45", "KEY55_ENABLE=0"},
            {"KEY56_LEVEL=3", "KEY56_DIAL=1", "KEY56_ENABLE=1"},
    };

    public final String imei;
    /** Element values by key << 8, or key << 8 | index for the list keys. */
    private final TreeMap<Integer, byte[]> configuration = new TreeMap<>();
    /** Data and system commands received, as "cmd:key". */
    public final List<String> commands = new ArrayList<>();
    /** The phone's position sent in answer to key 35: latitude, longitude. */
    public volatile double[] phonePosition;
    /** The firmware: init packet (image length in its first 4 bytes, little-endian) and image received. */
    private byte[] firmwareInit;
    private ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    public volatile boolean firmwareValidated;

    private int ownSid = 0x8000;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;

    private EV07B(String imei) {
        this.imei = imei;
        reset();
    }

    public static synchronized EV07B forImei(String imei) {
        EV07B tracker = TRACKERS.get(imei);
        if (tracker == null) TRACKERS.put(imei, tracker = new EV07B(imei));
        return tracker;
    }

    /** Back to the defaults, no commands, no firmware. */
    public synchronized void reset() {
        configuration.clear();
        for (String[] element : DEFAULTS) {
            Map<String, Object> values = new HashMap<>();
            for (String field : element) {
                String[] kv = field.split("=", 2);
                values.put("EV07B_CMD_CONFIG_" + kv[0], kv[0].endsWith("LATLNGS") ? Arrays.asList(kv[1].split(";")) : kv[1]);
            }
            for (DataBase.Element e : DataBase.convert_to_message(DataHelper.getInstance()
                    .configuration(Constant.BTOperation.SaveSetting, 0, values)).body.content) {
                store(e);
            }
        }
        commands.clear();
        phonePosition = null;
        firmwareInit = null;
        firmware.reset();
        firmwareValidated = false;
    }

    /** The configuration values held under a key, in order of index. */
    public synchronized List<byte[]> values(int key) {
        return new ArrayList<>(configuration.subMap(key << 8, (key + 1) << 8).values());
    }

    private void store(DataBase.Element element) {
        int key = element.key & 0xFF;
        int index = LIST_KEYS.contains(key) ? element.value[0] & 0xFF : 0;
        configuration.put(key << 8 | index, element.value);
    }

    /** The answer to a whole frame, null for a frame whose CRC is wrong. */
    public synchronized byte[] answer(byte[] frame) {
        DataBase.Message request = DataBase.convert_to_message(frame);
        if ((request.checkSum & 0xFFFF) != ByteUtils.crc16_bit(Arrays.copyOfRange(frame, 8, frame.length))) return null;
        int cmd = request.body.cmd & 0xFF;
        DataBase.Element[] elements = request.body.content;
        byte[] body = response(Constant.BTReturnCode.Success.getValue());
        if (cmd == Constant.BTOperation.ReadSetting.getValue()) {
            ByteArrayOutputStream config = new ByteArrayOutputStream();
            config.write(Constant.BTService.Config.getValue());
            for (DataBase.Element e : elements) {
                for (byte[] value : values(e.key & 0xFF)) element(config, e.key, value);
            }
            body = config.toByteArray();
        } else if (cmd == Constant.BTOperation.SaveSetting.getValue()) {
            for (DataBase.Element e : elements) {
                if (values(e.key & 0xFF).isEmpty()) return reply(request.sid, response(UNSUPPORTED));
            }
            for (DataBase.Element e : elements) store(e);
        } else if (cmd == Constant.BTService.Data.getValue() && (elements[0].key & 0xFF) == 35) {
            // the phone's position: its MAC (6 bytes), then latitude and longitude
            ByteBuffer position = ByteBuffer.wrap(elements[0].value, 6, 8).order(ByteOrder.LITTLE_ENDIAN);
            phonePosition = new double[]{position.getInt() / Constant.E7, position.getInt() / Constant.E7};
        } else if (cmd == Constant.BTService.Data.getValue() || cmd == Constant.BTService.SystemControl.getValue()) {
            commands.add(cmd + ":" + (elements[0].key & 0xFF));
        } else if (cmd == Constant.BTService.FirmwareUpdate.getValue()) {
            body = firmwareStep(elements[0]);
        } else {
            body = response(UNSUPPORTED);
        }
        return reply(request.sid, body);
    }

    /** The answer to a firmware step: the state, the next offset, or no element once all is there. */
    private byte[] firmwareStep(DataBase.Element step) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(Constant.BTService.FirmwareUpdate.getValue());
        ByteBuffer value = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
        int length = firmwareInit == null ? 0 : ByteBuffer.wrap(firmwareInit).order(ByteOrder.LITTLE_ENDIAN).getInt();
        switch (Constant.BTFirmwareUpdate.getInstance(step.key & 0xFF)) {
            case Query:
                if (firmwareInit == null) {
                    value.put((byte) Constant.BTFirmwareUpdate.Init.getValue());
                } else if (firmware.size() >= length) {
                    value.put((byte) Constant.BTFirmwareUpdate.Validate.getValue());
                } else {
                    value.put((byte) Constant.BTFirmwareUpdate.Write.getValue()).putInt(firmware.size());
                }
                break;
            case Init:
                firmwareInit = step.value;
                firmware.reset();
                firmwareValidated = false;
                break;
            case Write:
                int offset = ByteBuffer.wrap(step.value).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (offset == firmware.size()) firmware.write(step.value, 4, step.value.length - 4);
                if (firmware.size() >= length) return body.toByteArray();
                value.putInt(firmware.size());
                break;
            case Validate:
                firmwareValidated = firmwareInit != null && firmware.size() == length;
                if (!firmwareValidated) return response(UNSUPPORTED);
                break;
            default:
                return response(UNSUPPORTED);
        }
        element(body, step.key, Arrays.copyOf(value.array(), value.position()));
        return body.toByteArray();
    }

    /** The firmware image received. */
    public synchronized byte[] firmware() {
        return firmware.toByteArray();
    }

    private static byte[] response(int code) {
        return new byte[]{(byte) Constant.BTService.NegativeRes.getValue(), 1, (byte) code};
    }

    private static void element(ByteArrayOutputStream body, int key, byte[] value) {
        body.write(value.length + 1);
        body.write(key);
        body.write(value, 0, value.length);
    }

    /** A frame of the body under the sid. */
    private static byte[] reply(int sid, byte[] body) {
        DataBase.Message message = new DataBase.Message();
        message.header = (byte) DataBase.Magic_default;
        message.properties = new DataBase.Flag();
        message.length = (short) body.length;
        message.checkSum = (short) ByteUtils.crc16_bit(body);
        message.sid = (short) sid;
        message.body = DataBase.convert_to_body(body);
        return DataBase.convert(message);
    }

    // ---- Bluetooth LE ----

    /** The advertised name: EV07B_ and the last six digits of the IMEI. */
    public String name() {
        return "EV07B_" + imei.substring(imei.length() - 6);
    }

    /**
     * Advertises to Robolectric's LE scanner (a scan started from now on sees it): the name and the
     * manufacturer data 0x1234
     * (version 0, module id, battery 80 %, state charging, CRC-16 of id and data). Returns the
     * device, which accepts a GATT connection.
     */
    public BluetoothDevice advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(String.format("C0:%s:%s:%s:%s:%s", imei.substring(5, 7),
                imei.substring(7, 9), imei.substring(9, 11), imei.substring(11, 13), imei.substring(13, 15)));
        shadowOf(device).setName(name());
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        ByteBuffer data = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        // Battery level 80 % and state 0x0002 are fixed in this stub and never change, while a
        // tracker in use reports its present charge and state in each advertisement.
        data.putShort((short) 0x1234).put((byte) 0).putInt(Integer.parseInt(imei.substring(7))).put((byte) 80).putShort((short) 0x0002);
        data.putShort((short) ByteUtils.crc16_bit(Arrays.copyOf(data.array(), 10)));
        byte[] name = name().getBytes(StandardCharsets.US_ASCII);
        ByteBuffer record = ByteBuffer.allocate(3 + 2 + name.length + 2 + 12);
        record.put(new byte[]{2, 0x01, 0x06}).put((byte) (name.length + 1)).put((byte) 0x09).put(name)
                .put((byte) 13).put((byte) 0xFF).put(data.array());
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record.array()));
        // Signal strength is a fixed -60 dBm in this stub, while a real advertiser's received
        // strength varies with distance and surroundings.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, scanRecord, -60, SystemClock.elapsedRealtimeNanos()));
        return device;
    }

    /** A phone opened GATT: offer the service, watch the writes, accept the connection. */
    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        this.gatt = gatt;
        app = shadow.getGattCallback();
        notifying = false;
        received.reset();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (characteristic.getUuid().equals(WRITE)) written(characteristic.getValue());
                app.onCharacteristicWrite(g, characteristic, status);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(gatt.getDevice().getAddress()));
    }

    /** Reassembles the written chunks into frames and notifies the answers. */
    private void written(byte[] chunk) {
        received.write(chunk, 0, chunk.length);
        byte[] buffer = received.toByteArray();
        int start = 0;
        while (start < buffer.length) {
            if ((buffer[start] & 0xFF) != DataBase.Magic_default) {
                start++;
                continue;
            }
            if (buffer.length - start < 8) break;
            int length = 8 + ((buffer[start + 2] & 0xFF) | (buffer[start + 3] & 0xFF) << 8);
            if (buffer.length - start < length) break;
            byte[] answer = answer(Arrays.copyOfRange(buffer, start, start + length));
            if (answer != null) notifyPhone(answer);
            start += length;
        }
        received.reset();
        received.write(buffer, start, buffer.length - start);
    }

    /** Sends a frame as notifications of at most 20 bytes, each on the main looper. */
    private void notifyPhone(byte[] frame) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < frame.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            handler.post(() -> {
                if (!notifying) return;
                notify.setValue(chunk);
                app.onCharacteristicChanged(gatt, notify);
            });
        }
    }

    /** Asks the connected phone for its position (Data: time, then key 35). */
    public void requestPhonePosition() {
        byte[] time = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (System.currentTimeMillis() / 1000)).array();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(Constant.BTService.Data.getValue());
        element(body, 0x20, time);
        element(body, 35, new byte[0]);
        notifyPhone(reply(ownSid++, body.toByteArray()));
    }
}
