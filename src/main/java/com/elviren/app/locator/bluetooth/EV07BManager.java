/*
 * Connects to the device over Bluetooth Low Energy through BleManager and acts as the transport
 * for a type 0 EV07BHelper, held by a singleton built on first use. sendData and sendDataWithToast
 * pass through to the helper, which calls shouldWrite and then writeData for each chunk, writing
 * it to the write characteristic. Notifications on the notify characteristic come back through
 * receivedData to the helper for reassembly and routing. Both characteristics are looked up when
 * the service is checked, and they are cleared on disconnect.
 */
package com.elviren.app.locator.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.support.annotation.NonNull;

import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.ByteUtils;
import com.elviren.app.locator.MyUtils.Utils;

import java.util.Deque;
import java.util.LinkedList;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.Request;

public class EV07BManager extends BleManager implements EV07BHelper.WriteListener, EV07BDataTransfer {

    private static EV07BManager ourInstance;
    /**
     * The service and its two characteristics that a device must offer; without them,
     * isRequiredServiceSupported reports the device as unsupported.
     */
    private final UUID APP_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private final UUID APP_WRITE_CS_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private final UUID APP_NOTIFY_CS_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private BluetoothGattCharacteristic appWriteCs;
    private BluetoothGattCharacteristic appNotifyCs;

    private EV07BHelper helper;

    private EV07BManager(Context context) {
        super(context);
        helper = new EV07BHelper(this, 0, null);
    }

    /**
     * Built on the first call with the context from Utils.getContext() and shared afterwards;
     * synchronized so that two threads cannot create two instances.
     */
    public static synchronized EV07BManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new EV07BManager(Utils.getContext());
        }
        return ourInstance;
    }

    public BluetoothDevice getBluetoothDevice(){
        return mBluetoothDevice;
    }

    @Override
    @NonNull
    protected BleManagerGattCallback getGattCallback() {
        return mGattCallback;
    }

    @Override
    protected boolean shouldAutoConnect() {
        // If you want to connect to the device using autoConnect flag = true, return true here.
        // Read the documentation of this method.
        return false;
    }

    private final BleManagerGattCallback mGattCallback = new BleManagerGattCallback() {

        @Override
        protected Deque<Request> initGatt(final BluetoothGatt gatt) {
            final LinkedList<Request> requests = new LinkedList<>();
            // Notifications must be on before replies can arrive; this request uses appNotifyCs as
            // found by isRequiredServiceSupported.
            requests.add(Request.newEnableNotificationsRequest(appNotifyCs));
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            final BluetoothGattService appService = gatt.getService(APP_SERVICE_UUID);
            if (appService != null) {
                appWriteCs = appService.getCharacteristic(APP_WRITE_CS_UUID);
                appNotifyCs = appService.getCharacteristic(APP_NOTIFY_CS_UUID);
            }
            return appWriteCs != null && appNotifyCs != null;
        }

        @Override
        protected void onDeviceDisconnected() {
            // Once both are cleared, shouldWrite refuses writes until the service is found again.
            appWriteCs = null;
            appNotifyCs = null;
        }

        @Override
        protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            L.d("received data:" + ByteUtils.printHexString(characteristic.getValue()));
            receivedData(characteristic.getValue());
        }
    };

    @Override
    public void sendData(byte[] data, EV07BHelper.DataListener listener) {
        helper.sendData(data, listener);
    }

    @Override
    public void sendDataWithToast(byte[] data, String message) {
        helper.sendDataWithToast(data, message);
    }

    @Override
    public Exception shouldWrite(byte[] data) {
        // Checked in order: no connection first, then a connection whose write characteristic is
        // not yet known.
        if (!isConnected()) {
            return new Exception("Bluetooth Not Connected");
        }

        if (appWriteCs == null) {
            return new Exception("Device Not Ready");
        }
        return null;
    }

    @Override
    public boolean writeData(byte[] data) {
        // Writes one chunk of at most 20 bytes, the helper's type 0 mtu; the helper only logs the
        // result.
        return writeCharacteristic(appWriteCs, data);
    }

    @Override
    public void receivedData(byte[] data) {
        helper.handleResponseData(data);
    }
}
