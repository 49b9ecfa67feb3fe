/*
 * Frames EV07B protocol messages to a device and routes each reply to the listener waiting for it.
 * writeData reads the sid from bytes 6-7 of an already built frame and registers the listener
 * under it. It then splits the frame into mtu-sized chunks for the WriteListener and, for type 0,
 * arms a 15-second timeout. Incoming bytes go through handleResponseData into a reassembly buffer;
 * parseBufferedData cuts out frames that checkFrameData validates, and parseFrameData turns each
 * one into an EV07BParseObject. dataCallBack then posts the result to the listener on the
 * Handler's thread. The transport is either a caller's WriteListener or, with the (type, imei)
 * constructor, HTTP requests.
 */
package com.elviren.app.locator.bluetooth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.SparseArray;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.MyUtils.ByteUtils;
import com.elviren.app.locator.MyUtils.LocationUtil;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.DeviceSettingApiModel;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataBase;
import com.elviren.app.locator.protocol.EV07B.DataParseHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import retrofit2.Call;

public class EV07BHelper implements EV07BDataTransfer {

    private static final String TAG = "EV07BHelper";
    /**
     * Largest chunk handed to the WriteListener at once: 20 bytes for type 0 and mSize otherwise;
     * both constructors set it from type.
     */
    private int mtu = 20;
    private final int mSize = 1024;

    /**
     * Milliseconds a type 0 request may wait for its reply before its listener gets a TimeOut
     * error.
     */
    private final int TIME_OUT = 15 * 1000;

    /**
     * 回调接口,以sid 做key
     */
    private SparseArray<DataListener> callbacks = new SparseArray<>();
    private Handler mHander = new Handler();

    private WriteListener writeListener;
    private LocationUtil locationUtil;
    private int type = 0;// 0：通过蓝牙传输，1：通过网络传输


    /**
     * Reassembly buffer of 2 * mSize bytes; tempSize counts its filled prefix, which holds bytes
     * not yet consumed as whole frames.
     */
    private byte[] temp = new byte[2 * mSize];
    private int tempSize = 0;
    /**
     * CRC of the last chunk handed to handleResponseData; a chunk whose CRC equals that of the
     * chunk before it is dropped as a repeat.
     */
    private int lastCrc = 0;
    /**
     * Time of the last accepted location request, used to ignore requests arriving within
     * minInterval of it.
     */
    private long timestamp = 0;
    private Runnable timeOutRunnable;
    /**
     * The pending timeouts, by the sid of the request each one guards.
     */
    private SparseArray<Runnable> timeOuts = new SparseArray<>();


    /**
     * Network transport: each chunk is sent as a hex string in a device-setting request for imei.
     * The hex reply is fed back through receivedData into handleResponseData, the same path device
     * notifications take. With type 1, mtu is mSize, so a frame of up to 1024 bytes goes out in
     * one request.
     */
    public EV07BHelper(int type, String imei) {
        this.type = type;
        this.imei = imei;
        mtu = (type == 0) ? 20 : mSize;

        writeListener = new WriteListener() {
            @Override
            public boolean writeData(byte[] data) {
                Retrofits.instance().deviceSettingRes(imei, ByteUtils.bytesToHexString(data))
                        .enqueue(new RequestCallBack<ApiModel<DeviceSettingApiModel>>() {
                            @Override
                            public void onSuc(Call<ApiModel<DeviceSettingApiModel>> call, ApiModel<DeviceSettingApiModel> response) {
                                // The reply is decoded into bytes and parsed like device data, so
                                // its sid routes it to the waiting listener.
                                byte[] data = ByteUtils.hexStringToBytes(response.getData().getReturnData());
                                receivedData(data);
                            }

                            @Override
                            public void onServiceFail(Call<ApiModel<DeviceSettingApiModel>> call, ApiModel<DeviceSettingApiModel> response) {
                                super.onServiceFail(call, response);
                                // No reply will arrive for this request, so its listener, registered
                                // under the sid in bytes 6-7 of the frame, gets the error instead.
                                dataCallBack((data[6] & 0xff) | ((data[7] & 0xff) << 8), null, null,
                                        new Exception(response == null ? "" : response.getMsg()));
                            }

                            @Override
                            public void onCookieExpired() {
                                super.onCookieExpired();
                                // The session is renewed without this request, so its listener gets
                                // an error too, with no message, as a failure without a body.
                                dataCallBack((data[6] & 0xff) | ((data[7] & 0xff) << 8), null, null, new Exception(""));

                            }
                        });
                // Returns true once the request is queued; the outcome is reported later through
                // the callbacks above.
                return true;
            }

            @Override
            public void receivedData(byte[] data) {
                handleResponseData(data);
            }

            @Override
            public Exception shouldWrite(byte[] data) {
                return null;
            }
        };
    }

    /**
     * Uses the caller's transport, as EV07BManager does with type 0 and no imei, so writes go
     * through its shouldWrite and writeData.
     */
    public EV07BHelper(WriteListener listener, int type, String imei) {
        writeListener = listener;
        this.type = type;
        this.imei = imei;
        mtu = (type == 0) ? 20 : mSize;
    }

    //固定时间间隔1s
    private long minInterval = 1000;
    private String imei;

    /**
     * Current activity from the application, used for progress HUDs and the location helper;
     * dataTaskExecute checks it for null before requesting a location.
     */
    private Context getContext() {
        return MyApplication.currentActivity();
    }

    /*将大于最大传输单元的包，进行拆分*/
    private Queue<byte[]> splitPacket(byte[] src, int mtu) {
        // Cuts src into consecutive chunks of at most mtu bytes, kept in order; a 45-byte frame
        // with mtu 20 becomes chunks of 20, 20 and 5 bytes. A null src gives an empty queue, and
        // an empty array gives one empty chunk.
        Queue<byte[]> queue = new LinkedList<>();

        int packetSize;
        if (src != null) {
            int count = 0;
            do {
                byte[] buff = new byte[src.length - count];
                System.arraycopy(src, count, buff, 0, src.length - count);
                // The rest fits in one chunk, so it is queued whole and the loop ends.
                if (src.length - count <= mtu) {
                    packetSize = src.length - count;
                    byte[] bytes = new byte[packetSize];
                    System.arraycopy(buff, 0, bytes, 0, src.length - count);
                    queue.offer(bytes);
                    count += packetSize;
                } else {
                    packetSize = mtu;
                    byte[] bytes = new byte[packetSize];
                    System.arraycopy(src, count, bytes, 0, packetSize);
                    queue.offer(bytes);
                    count += packetSize;
                }
            } while (count < src.length);
        }

        return queue;
    }


    /**
     * 处理从设备接受到的数据,并通过回调的方式将数据返回给调用者
     *
     * @param bytes 数据
     */
    public void handleResponseData(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return;
        // Dropping a chunk with the same CRC as the previous one keeps a repeated notification
        // from being buffered twice.
        int crc = ByteUtils.crc16_bit(bytes);
        if (crc == lastCrc)
            return;
        lastCrc = crc;
        int consumed = 0;
        while (consumed < bytes.length) {
            // Copies at most one buffer's worth per pass. If those bytes would overflow temp, the
            // buffered bytes are discarded and the chunk is stored from the start. Frames are
            // parsed after each pass, which frees room before the next one.
            int length = Math.min(bytes.length - consumed, temp.length);
            if (tempSize + length > temp.length) {
                //超出缓存
                tempSize = 0;
            }
            System.arraycopy(bytes, consumed, temp, tempSize, length);
            tempSize += length;
            consumed += length;
            parseBufferedData();
        }
    }

    /**
     * 解析缓存中的帧数据
     */
    private void parseBufferedData() {
        // Tries to read a frame at each position from offSet. A result of 0 means the rest is
        // incomplete and must wait for more bytes. A positive length skips past a delivered frame,
        // and -1 moves one byte ahead to look for the next header.
        int offSet = 0;
        while (offSet < tempSize) {
            byte[] buff = new byte[tempSize - offSet];
            System.arraycopy(temp, offSet, buff, 0, tempSize - offSet);
            int next = checkFrameData(buff);
            if (next == 0) {
                break;
            } else if (next > 0) {
                offSet += next;
            } else {
                offSet += 1;
            }
        }

        // Shifts unconsumed bytes to the front so the next chunk is appended after them; tempSize
        // 30 with an 18-byte frame at the start leaves 12 bytes, moved to index 0.
        if (offSet > 0) {
            System.arraycopy(temp, offSet, temp, 0, tempSize - offSet);
            tempSize -= offSet;
        }
    }

    /**
     * 检查帧数据是否符合格式
     *
     * @param buff 数据
     * @return 0：不全 -1：验证失败 >0：跳过帧数据长度
     */
    private int checkFrameData(byte[] buff) {
        // 头字节为1 标志位为1 长度为2 crc为2 sid为2
        int PROTOCOL_DATA_MIN_LENGTH = 1 + 1 + 2 + 2 + 2;
        // Fewer than 8 bytes cannot hold the header, so the caller waits for more.
        if (buff.length < PROTOCOL_DATA_MIN_LENGTH)
            return 0;
        if ((buff[0] & 0xff) != DataBase.Magic_default) {
            return -1;
        }

        int pos = 2;
        // Bytes 2-3 hold the body length, low byte first, and adding the 8 header bytes gives the
        // frame size; 0x0A 0x00 means an 18-byte frame.
        int frameDataLen = (buff[pos++] & 0xff) + ((buff[pos++] & 0xff) << 8);
        frameDataLen += PROTOCOL_DATA_MIN_LENGTH;
        if (buff.length >= frameDataLen) {
            byte[] temp = new byte[frameDataLen];
            System.arraycopy(buff, 0, temp, 0, frameDataLen);
            // A frame with a bad CRC is treated as noise, and the caller skips one byte rather
            // than the whole claimed length.
            if (crc_valid(temp)) {
                EV07BParseObject object = parseFrameData(temp);
                dataCallBack(object.id, object.frameData, object.sparseArray, object.exception);
                return frameDataLen;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }


    @SuppressLint("DefaultLocale")
    public EV07BParseObject parseFrameData(byte[] frameData) {
        // Reads sid, service cmd, the ack flag and the elements from the frame; cmd is masked to
        // 0..255 before it is compared with the service values.
        DataBase.Message message = DataBase.convert_to_message(frameData);
        int sid = message.sid & 0xffff;
        int cmd = message.body.cmd & 0xff;
        boolean isAsk = (message.properties.ack != 0);
        DataBase.Element[] elements = message.body.content;

        Exception exception = null;
        SparseArray sparseArray = null;

        // A negative response carries its return code as the first element's key. Any code other
        // than Success becomes the exception passed to the listener, with the code filled into the
        // error string.
        if (cmd == Constant.BTService.NegativeRes.getValue()) {
            if (elements != null && elements.length > 0) {
                byte key = message.body.content[0].key;
                if (key != Constant.BTReturnCode.Success.getValue()) {
                    int code = key;
                    exception = new Exception(String.format(UIUtils.getString(R.string.genera_error_code), code));
                }
            }
        } else if (cmd == Constant.BTService.Data.getValue() && isAsk) {
            // 数据服务 应答数据
            if (elements != null && elements.length == 2)
                dataTaskExecute(sid, elements[1].key & 0xff);

        } else if (cmd == Constant.BTService.Config.getValue() && elements != null) {
            // Config replies are parsed element by element into a SparseArray keyed by element
            // key; elements with no value or no parser are skipped.
            sparseArray = new SparseArray();
            for (DataBase.Element element : elements) {
                int key = ByteUtils.get(element.key);
                byte[] value = element.value;

                if (value == null) {
                    continue;
                }

                DataParseHelper.Parser parser = DataParseHelper.getParser(key);
                if (parser != null) {
                    // A repeated key collects its values in a List: value A then B gives [A, B],
                    // and a third value C gives [A, B, C].
                    Object src = sparseArray.get(key);
                    if (src != null) {
                        List temp = new ArrayList();

                        if (src instanceof List<?>) {
                            temp.addAll((List) src);
                        } else {
                            temp.add(src);
                        }
                        temp.add(parser.parseData(value));
                        sparseArray.put(key, temp);
                    } else {
                        sparseArray.put(key, parser.parseData(value));
                    }
                } else {
                    L.d(String.format("no parser for key %x", key));
                }
            }
        } else if (cmd == Constant.BTService.FirmwareUpdate.getValue()) {
            if (elements != null && elements.length > 0) {
                DataBase.Element e = elements[0];
                // Only the first element is parsed, and its key selects the firmware sub-command.
                sparseArray = parseFirmvareData(ByteUtils.get(e.key), e.value);
            }
        } else {
            L.d("not implemented service");
        }

        // The frame's unsigned sid becomes the id used to look up the listener registered in
        // writeData.
        return new EV07BParseObject(sid, frameData, sparseArray, exception);
    }

    /**
     * Returns a SparseArray with one entry under cmd: a Map of string values read from data. The
     * Map is empty for sub-commands not handled below or when data is too short, and null data
     * gives null.
     */
    private SparseArray parseFirmvareData(int cmd, byte data[]) {

        if (data == null)
            return null;

        SparseArray sparseArray = new SparseArray();
        Map map = new HashMap();
        Constant.BTFirmwareUpdate btFirmwareCmd = Constant.BTFirmwareUpdate.getInstance(cmd);
        int pos = 0;
        switch (btFirmwareCmd) {
            case Query:
                if (data.length < 1)
                    break;
                int state = data[pos++] & 0xff;
                map.put("EV07B_CMD_FIRMWARE_STATE", String.valueOf(state));
                // An offset follows the state only when the device reports the Write state and
                // four more bytes are present.
                if (state == Constant.BTFirmwareUpdate.Write.getValue() && data.length >= pos + 4) {
                    // Four bytes, low byte first, form an unsigned 32-bit offset; the top byte is
                    // shifted as a long so the result stays non-negative. Bytes 00 10 00 00 give
                    // 4096.
                    long offset = (data[pos++] & 0xff) | ((data[pos++] & 0xff) << 8) | ((data[pos++] & 0xff) << 16) | ((long) (data[pos++] & 0xff) << 24);
                    map.put("EV07B_CMD_FIRMWARE_OFFSET", String.valueOf(offset));
                }
                break;

            case Write:
                if (data.length < 4)
                    break;
                long offset = (data[pos++] & 0xff) | ((data[pos++] & 0xff) << 8) | ((data[pos++] & 0xff) << 16) | ((long) (data[pos++] & 0xff) << 24);
                map.put("EV07B_CMD_FIRMWARE_OFFSET", String.valueOf(offset));
                break;
            default:
                L.d("not implement yet");
                break;
        }
        sparseArray.put(cmd, map);

        return sparseArray;
    }


    /**
     * Handles a device data request. Only key 35 is answered: the reply carries the phone's
     * Bluetooth address and location under the same sid, at most once per minInterval.
     */
    private void dataTaskExecute(int sid, int key) {
        // 35：设备请求手机定位
        if (key == 35) {
            //移除多余操作
            if (System.currentTimeMillis() - timestamp < minInterval) {
                L.d("操作频繁忽略(<10s)");
                return;
            }

            // The time is recorded before the location is fetched, so requests made during a slow
            // fix are also ignored within minInterval.
            timestamp = System.currentTimeMillis();

            if (getContext() == null) {
                L.d("Context 为 null");
                return;
            }

            L.d("请求定位");
            // The reply is built in the location callback, which may run after this method has
            // returned.
            locationUtil = new LocationUtil(getContext());
            locationUtil.getLocation(false, (lat, lng) -> {
                L.d("lat:" + lat + " lng:" + lng + " mac:" + getLocalMacAddress());

                // 14 bytes, little-endian: 6 address bytes, then latitude and longitude as 32-bit
                // ints scaled by Constant.E7 and truncated toward zero.
                ByteBuffer byteBuffer = ByteBuffer.allocate(14);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.put(macAddressToBytes(getLocalMacAddress()));
                int lat_ = (int) (lat * Constant.E7);
                int lng_ = (int) (lng * Constant.E7);
                byteBuffer.putInt(lat_);
                byteBuffer.putInt(lng_);
                byte[] data = byteBuffer.array();
                DataBase.Element element = new DataBase.Element();
                // key_len counts the value plus the key byte, which is 15 here.
                element.key_len = (byte) (data.length + 1);
                element.key = (byte) key;
                element.value = data;
                DataBase.Element[] elements = {element};
                DataBase.Body body = new DataBase.Body();
                body.cmd = (byte) Constant.BTService.Data.getValue();
                body.content = elements;
                DataBase.Message msg = DataBase.getMessage(body);
                // Reusing the request's sid lets the device match this reply to its request.
                msg.sid = (short) sid;
                // The listener only logs the outcome; with type 0, writeData also arms the usual
                // timeout.
                writeData(DataBase.convert(msg), (object, sparseArray, exception) -> {
                    L.d(exception != null ? exception.getLocalizedMessage() : UIUtils.getString(R.string.locate_suc));
                });
            });
        }
    }

    /**
     * Cancels the pending timeout of the request with this id, then runs the listener on the
     * Handler's thread, so a request the listener sends keeps its own timeout. A frame whose id has
     * no listener is dropped.
     */
    private void dataCallBack(int id, byte[] responseData, SparseArray sparseArray, Exception exception) {
        DataListener callback = callbacks.get(id);
        if (callback != null) {
            mHander.post(() -> {
                mHander.removeCallbacks(timeOuts.get(id));
                callback.onDataHandled(responseData, sparseArray, exception);
            });
        }
    }

    /**
     * @param responseData 需要校验完整的数据
     * @return
     */
    private boolean crc_valid(byte[] responseData) {
        // The stored CRC sits in bytes 4-5, low byte first, and covers only the bytes after the
        // 8-byte header.
        int crc = (responseData[4] & 0xff) | ((responseData[5] & 0xff) << 8);
        byte[] buff = new byte[responseData.length - 8];
        System.arraycopy(responseData, 8, buff, 0, responseData.length - 8);
        int calc_crc = ByteUtils.crc16_bit(buff);
        return crc == calc_crc;
    }


    private String getLocalMacAddress() {
        // The application's context, as the location fix may come after the activity is gone.
        return Settings.Secure.getString(UIUtils.getContext().getContentResolver(),
                "bluetooth_address");
    }

    /**
     * Turns a colon-separated hex address such as AA:BB:CC:DD:EE:FF into six bytes; a null address
     * gives six zero bytes, so the 14-byte reply keeps its layout.
     */
    private byte[] macAddressToBytes(String address) {
        if (address == null)
            return new byte[]{0, 0, 0, 0, 0, 0};

        address = address.replaceAll(":", "");
        return ByteUtils.hexStringToBytes(address);
    }


    /**
     * 发送给设备
     *
     * @param makeUpData 已包装好的数据
     * @param listener   回调接口
     */
    @SuppressLint("DefaultLocale")
    public void writeData(byte[] makeUpData, DataListener listener) {
        // Without a transport nothing is sent and the listener is never called.
        if (writeListener == null)
            return;

        // The transport can refuse before anything is registered; when a listener is given, the
        // refusal is reported to it at once and nothing is sent.
        Exception ex = writeListener.shouldWrite(makeUpData);

        if (ex != null && listener != null) {
            listener.onDataHandled(null, null, ex);
            return;
        }

        // The sid, bytes 6-7 low byte first, keys both the listener and its timeout, so the frame
        // must already be built and be at least 8 bytes long.
        int id = (makeUpData[6] & 0xff) | ((makeUpData[7] & 0xff) << 8);

        // Registering before the first chunk goes out lets a fast reply find its listener. A
        // second request with the same sid replaces the first request's listener.
        if (listener != null)
            callbacks.put(id, listener);

        Queue<byte[]> data = splitPacket(makeUpData, mtu);

        boolean result;
        // Chunks go out in order on the calling thread with a 5 ms pause after each; an interrupt
        // only cuts the pause short, and the loop goes on.
        while (data.peek() != null) {
            try {
                byte[] temp = data.poll();
                result = this.writeListener.writeData(temp);
                L.d("send data:" + ByteUtils.printHexString(temp) + ";" + result);
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }

        // 定时任务交给HTTP请求控制
        if (listener != null && type == 0) {
            // After TIME_OUT the listener gets the TimeOut return code as an error and is
            // unregistered, so a late reply for this sid is dropped.
            timeOutRunnable = () -> {
                L.d("传输超时 id=" + id);
                int code = Constant.BTReturnCode.TimeOut.getValue();
                listener.onDataHandled(null, null, new Exception(String.format(UIUtils.getString(R.string.genera_error_code), code)));
                callbacks.remove(id);
            };
            // Stored by sid so that dataCallBack can cancel it when the reply arrives.
            timeOuts.put(id, timeOutRunnable);
            mHander.postDelayed(timeOutRunnable, TIME_OUT);
        }
    }

    /**
     * 发送给设备
     *
     * @param makeUpData 已包装好的数据
     * @param listener   回调接口
     */
    @Override
    public void sendData(byte[] makeUpData, DataListener listener) {

        // With no listener, a progress HUD is shown, and a default listener hides it and toasts
        // any error.
        if (listener == null) {
            SVProgressHUD mSVProgressHUD = new SVProgressHUD(getContext());
            UIUtils.setShowingHud(mSVProgressHUD);
            mSVProgressHUD.show();
            listener = (data, dataMapBySid, ex) -> {
                mSVProgressHUD.dismiss();

                if (ex != null) {
                    UIUtils.showToastSafe(ex.getLocalizedMessage());
                } else {
                    L.d("sparseArray:" + String.valueOf(dataMapBySid));
                }
            };
        }

        writeData(makeUpData, listener);
    }

    @Override
    public void sendDataWithToast(byte[] makeUpData, String message) {
        // The HUD stays up until the listener runs for the reply, an error or the timeout.
        SVProgressHUD mSVProgressHUD = new SVProgressHUD(getContext());
        UIUtils.setShowingHud(mSVProgressHUD);
        mSVProgressHUD.show();
        writeData(makeUpData, (data, dataMapBySid, ex) -> {
            mSVProgressHUD.dismiss();
            if (ex != null) {
                UIUtils.showToastSafe(ex.getLocalizedMessage());
            } else {
                // A null message means success is only logged, not shown.
                if (message != null) {
                    UIUtils.showToastSafe(message);
                }
                L.d("sparseArray:" + String.valueOf(dataMapBySid));
            }
        });
    }


    /**
     * Transport for chunks: shouldWrite returns null when a write may go ahead or an Exception
     * saying why not, writeData sends one chunk, and receivedData hands incoming bytes back.
     */
    interface WriteListener {
        boolean writeData(byte[] data);

        void receivedData(byte[] data);

        Exception shouldWrite(byte[] data);
    }

    /**
     * Receives the raw frame, the parsed data or an exception for one request. It runs on the
     * Handler's thread for replies and timeouts, and directly on the caller's thread when
     * shouldWrite refuses.
     */
    public interface DataListener {
        /**
         * @param responseData, 响应数据
         * @param dataMapBySid, 将返回的数据包中所有命令解析后保存在SparseArray中,key为cmd, 可直接获取对应解析数据
         * @param ex,           服务端错误返回信息
         */
        void onDataHandled(byte[] responseData, SparseArray dataMapBySid, Exception ex);
    }


    /**
     * Result of parsing one frame: id is its unsigned sid, and at most one of sparseArray and
     * exception is set.
     */
    public class EV07BParseObject {
        public SparseArray sparseArray;
        public Exception exception;
        public int id;
        public byte[] frameData;


        public EV07BParseObject(int id, byte[] frameData, SparseArray sparseArray, Exception exception) {
            this.sparseArray = sparseArray;
            this.exception = exception;
            this.id = id;
            this.frameData = frameData;
        }
    }

}
