/*
 * Runs a firmware update over Bluetooth: update() reads an init part and a firmware part from a
 * zip, reports the file check, then sends a Query command whose reply picks the next step. An Init
 * state sends the init data and starts writing at offset zero, Write resumes at the offset the
 * device reports, and Validate finishes. Each write sends at most 256 bytes, and the next chunk
 * goes out only from the previous reply's callback, so transfers run one at a time. initData and
 * firmwareData are shared state that each update() call reloads, and all listener callbacks are
 * posted to the main thread.
 */
package com.elviren.app.locator.protocol.EV07B;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.EV07BManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.zeroturnaround.zip.commons.IOUtils;

public class DfuHelper {

    /**
     * Each callback gets the listener itself as its first argument. Progress is the offset divided
     * by the firmware length, so 300 of 600 bytes sent gives 0.5.
     */
    public interface DfuUpdateListener {
        void onFileCheckResult(DfuUpdateListener updateListener, Boolean isValid, String errorMsg);

        void onUpdateBegin(DfuUpdateListener updateListener);

        void onUpdateFail(DfuUpdateListener updateListener, String msg);

        void onUpdateSuc(DfuUpdateListener updateListener);

        void onUpdateProgressChanged(DfuUpdateListener updateListener, float progress);
    }

    private DfuUpdateListener listener;
    /**
     * 2 to the power 8 is 256 bytes of firmware per write, not counting the 4-byte offset prefix.
     */
    private int max_package_len = (int) Math.pow(2, 8);
    private final EV07BManager bleManager;
    private Context mContext;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the
     * Bluetooth replies arrive on.
     */
    private Handler mHander;

    /**
     * Sent whole with the Init command; firmwareData is cut into chunks by write. Both stay null
     * until validFile finds both entries.
     */
    private byte[] initData;
    private byte[] firmwareData;

    private String mFilePath;

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public DfuHelper(Context context, DfuUpdateListener l) {
        mContext = context;
        bleManager = EV07BManager.getInstance();
        listener = l;
        mHander = new Handler(Looper.getMainLooper());
    }

    private void doOnFileCheckResult(final Boolean isValid, final String errorMsg) {
        // Each doOn method returns quietly when no listener is set. Posting delays the call, but
        // callbacks keep the order in which they were posted.
        if (listener == null) return;
        mHander.post(() -> listener.onFileCheckResult(listener, isValid, errorMsg));
    }

    private void doOnStart() {
        if (listener == null) return;
        mHander.post(() -> listener.onUpdateBegin(listener));
    }

    private void doOnFail(final String msg) {
        if (listener == null) return;
        mHander.post(() -> {
            L.d(msg);
            listener.onUpdateFail(listener, msg);
        });
    }

    private void doOnSuc() {
        if (listener == null) return;
        mHander.post(() -> listener.onUpdateSuc(listener));
    }

    private void doOnProgressChanged(float progress) {
        if (listener == null) return;
        mHander.post(() -> listener.onUpdateProgressChanged(listener, progress));
    }

    /**
     * Loads both parts of the file, dropping those of a file picked before.
     */
    private boolean validFile(@NonNull String filePath) {
        initData = firmwareData = null;

        ZipFile file = null;
        File zipFile = new File(filePath);
        String name = zipFile.getName();
        // For "fw.zip" the entries looked up are "fw.dat" and "fw.encrypted". The file name must
        // contain a dot, and only IOException is caught below. The zip is closed on every path.
        name = name.substring(0, name.lastIndexOf("."));
        String initFileName = name + ".dat";
        String firmwareFileName = name + ".encrypted";
        try {
            file = new ZipFile(filePath);
            ZipEntry dataEntry = file.getEntry(initFileName);
            ZipEntry firmwareEntry = file.getEntry(firmwareFileName);
            // Both entries are required. If only one is present, both fields stay null and the
            // check fails.
            if (dataEntry != null && firmwareEntry != null) {
                initData = stream2bytes(file.getInputStream(dataEntry));
                firmwareData = stream2bytes(file.getInputStream(firmwareEntry));
            }
        } catch (IOException e) {
        } finally {
            IOUtils.closeQuietly(file);
        }
        return initData != null && firmwareData != null;
    }

    private byte[] stream2bytes(@NonNull InputStream stream) {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            IOUtils.copy(stream, outputStream);
        } catch (IOException e) {
            // A read error gives no bytes rather than part of them, so the file check fails.
            return null;
        } finally {
            IOUtils.closeQuietly(stream);
            IOUtils.closeQuietly(outputStream);
        }
        return outputStream.toByteArray();
    }

    /**
     * Write parses the device's offset string with Integer.valueOf, so a missing or non-numeric
     * offset throws. Any other state does nothing, and no listener callback follows.
     */
    private void switchToOperation(Constant.BTFirmwareUpdate op, String argument) {
        switch (op) {
            case Init:
                init();
                break;
            case Write:
                write(Integer.valueOf(argument));
                break;
            case Query:
                query();
                break;
            case Validate:
                validate();
                break;
            default:
                break;
        }
    }

    private void query() {
        byte[] cmd = DataHelper.getInstance().firmwareUpdate(Constant.BTFirmwareUpdate.Query, null);
        bleManager.sendData(cmd, (responseData, sparseArray, error) -> {
            if (error != null) {
                doOnFail(error.getLocalizedMessage());
                return;
            }
            L.d("sparseArray:" + String.valueOf(sparseArray));
            // The reply map is stored under the Query command's value. Without it nothing further
            // is sent.
            HashMap<String, String> map = (HashMap<String, String>) sparseArray.get(Constant.BTFirmwareUpdate.Query.getValue());
            if (map != null) {
                // A missing state key makes Integer.valueOf throw.
                int state = Integer.valueOf(map.get("EV07B_CMD_FIRMWARE_STATE"));
                String offset = map.get("EV07B_CMD_FIRMWARE_OFFSET");
                switchToOperation(Constant.BTFirmwareUpdate.getInstance(state), offset);
            }
        });
    }

    /**
     * Progress restarts at 0. Once the init data is acknowledged without error, writing starts at
     * offset 0 whatever the reply holds.
     */
    private void init() {
        doOnProgressChanged(0);
        byte[] cmd = DataHelper.getInstance().firmwareUpdate(Constant.BTFirmwareUpdate.Init, initData);
        bleManager.sendData(cmd, (responseData, sparseArray, error) -> {
            if (error != null) {
                doOnFail(error.getLocalizedMessage());
                return;
            }
            write(0);
        });
    }

    /**
     * For a 600-byte firmware, offset 0 sends 256 bytes in a 260-byte packet. If the device
     * answers 256 and then 512, the last packet carries 88 bytes. Progress goes 0, about 0.43,
     * then about 0.85.
     */
    private void write(int offset) {
        int length = firmwareData.length;
        float needSentProgress = (float) offset / length;
        doOnProgressChanged(needSentProgress);
        // At or past the end nothing is sent and only a log line is written. Completion comes from
        // a reply with no parsed data (below).
        if (offset < length) {
            int packageLen = Math.min(length - offset, max_package_len);
            byte[] packageData = new byte[packageLen];
            System.arraycopy(firmwareData, offset, packageData, 0, packageLen);
            // packet: little-endian offset followed by the chunk
            ByteBuffer bb = ByteBuffer.allocate(packageLen + 4);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.putInt(offset);
            bb.put(packageData);
            byte[] cmd = DataHelper.getInstance().firmwareUpdate(Constant.BTFirmwareUpdate.Write, bb.array());
            bleManager.sendData(cmd, (responseData, sparseArray, error) -> {
                if (error != null) {
                    doOnFail(error.getLocalizedMessage());
                    return;
                }
                L.d("sparseArray:" + String.valueOf(sparseArray));
                // A reply with no parsed data is taken as the end of the transfer, so progress is
                // set to 1 and validation is sent.
                if (sparseArray == null) {
                    doOnProgressChanged(1);
                    validate();
                    return;
                }
                HashMap<String, String> map = (HashMap<String, String>) sparseArray.get(Constant.BTFirmwareUpdate.Write.getValue());
                if (map != null) {
                    // The device's reported offset, not offset plus packageLen, sets the next
                    // chunk, so the device decides whether a chunk is resent or skipped.
                    int tempOffset = Integer.valueOf(map.get("EV07B_CMD_FIRMWARE_OFFSET"));
                    write(tempOffset);
                } else {
                    L.d("map unexpectedly to be null");
                }
            });
        } else {
            L.d("already write done");

        }
    }

    /**
     * Sends the final Validate command. Any reply without an error counts as success, and its
     * content is not inspected.
     */
    private void validate() {
        byte[] cmd = DataHelper.getInstance().firmwareUpdate(Constant.BTFirmwareUpdate.Validate, null);
        bleManager.sendData(cmd, (responseData, sparseArray, error) -> {
            if (error != null) {
                doOnFail(error.getLocalizedMessage());
                return;
            }
            L.d("validated");
            doOnSuc();
        });
    }

    /**
     * setmFilePath must be called first. On success, the file-check, begin and query steps run in
     * that order. On failure, only a negative file check with the localized message is reported,
     * and onUpdateFail is not called.
     */
    public void update() {
        if (mFilePath != null && validFile(mFilePath)) {
            doOnFileCheckResult(true, null);
            doOnStart();
            query();
        } else {
            doOnFileCheckResult(false, mContext.getString(R.string.invalid_file));
        }
    }
}
