// Stand-in for no.nordicsemi.android.ble.BleManager (Nordic's BLE library, 1.2.0 shape), working on
// android.bluetooth GATT: connect, discover the services, run the initial requests, write in turn
// and hand notifications on.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Deque;
import java.util.LinkedList;
import java.util.UUID;

import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.Logger;

/**
 * One connection to one peripheral. GATT operations wait in a queue and start one at a time, each
 * when the previous one has completed.
 */
public abstract class BleManager {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    protected BluetoothDevice mBluetoothDevice;
    private BluetoothGatt gatt;
    private BleManagerCallbacks callbacks;
    private ILogSession logSession;
    private final Deque<Request> queue = new LinkedList<>();
    private Request running;
    private boolean connected;
    private boolean initializing;
    private boolean disconnectRequested;

    public BleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract BleManagerGattCallback getGattCallback();

    /** Whether to connect with the autoConnect flag. */
    protected boolean shouldAutoConnect() {
        return false;
    }

    public void setGattCallbacks(BleManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setLogger(ILogSession session) {
        logSession = session;
    }

    /** Connects to the device; the callbacks follow the connection up to onDeviceReady. */
    public void connect(BluetoothDevice device) {
        disconnect();
        mBluetoothDevice = device;
        disconnectRequested = false;
        Logger.i(logSession, "Connecting to " + device.getAddress());
        if (callbacks != null) callbacks.onDeviceConnecting(device);
        gatt = device.connectGatt(context, shouldAutoConnect(), getGattCallback());
    }

    public void disconnect() {
        if (gatt == null) return;
        disconnectRequested = true;
        if (callbacks != null) callbacks.onDeviceDisconnecting(mBluetoothDevice);
        if (connected) {
            gatt.disconnect();
        } else {
            closed(BluetoothGatt.GATT_SUCCESS);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Queues the value for the characteristic; false without connection or characteristic. */
    protected final boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Only notification enables and writes reach this queue in this stub, while the library's
        // Request also covers reads, indications and other GATT operations.
        if (!connected || characteristic == null) return false;
        enqueue(Request.newWriteRequest(characteristic, value));
        return true;
    }

    private synchronized void enqueue(Request request) {
        queue.add(request);
        if (running == null) next();
    }

    /** Starts the next queued request; reports the device ready when the initial ones are done. */
    private synchronized void next() {
        running = queue.poll();
        if (running == null) {
            if (initializing) {
                initializing = false;
                Logger.i(logSession, "Device ready");
                if (callbacks != null) callbacks.onDeviceReady(mBluetoothDevice);
            }
            return;
        }
        BluetoothGattCharacteristic characteristic = running.characteristic;
        boolean started;
        if (running.write) {
            characteristic.setValue(running.value);
            started = gatt.writeCharacteristic(characteristic);
        } else {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            started = gatt.setCharacteristicNotification(characteristic, true) && descriptor != null
                    && descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    && gatt.writeDescriptor(descriptor);
        }
        if (!started) {
            if (callbacks != null) callbacks.onError(mBluetoothDevice, "GATT request failed", BluetoothGatt.GATT_FAILURE);
            next();
        }
    }

    private void closed(int status) {
        boolean wasConnected = connected;
        connected = false;
        initializing = false;
        synchronized (this) {
            queue.clear();
            running = null;
        }
        if (gatt != null) gatt.close();
        gatt = null;
        getGattCallback().onDeviceDisconnected();
        if (callbacks == null) return;
        if (disconnectRequested || !wasConnected && status == BluetoothGatt.GATT_SUCCESS) {
            callbacks.onDeviceDisconnected(mBluetoothDevice);
        } else if (wasConnected) {
            callbacks.onLinklossOccur(mBluetoothDevice);
        } else {
            callbacks.onError(mBluetoothDevice, "Connection failed", status);
        }
    }

    /**
     * The GATT callback of the connection; a manager supplies the checks and reactions of its
     * device.
     */
    protected abstract class BleManagerGattCallback extends BluetoothGattCallback {

        /** The requests run once the services are found, before onDeviceReady. */
        protected Deque<Request> initGatt(BluetoothGatt gatt) {
            return null;
        }

        /** Whether the discovered services hold what the manager needs; false disconnects. */
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /** The connection is closed. */
        protected abstract void onDeviceDisconnected();

        /** A notification arrived; its value is in the characteristic. */
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                Logger.i(logSession, "Connected");
                if (callbacks != null) callbacks.onDeviceConnected(mBluetoothDevice);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.i(logSession, "Disconnected, status " + status);
                closed(status);
            }
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS || !isRequiredServiceSupported(gatt)) {
                if (callbacks != null) callbacks.onDeviceNotSupported(mBluetoothDevice);
                disconnect();
                return;
            }
            // optionalServicesFound is always false in this stub; the library fills it from
            // isOptionalServiceSupported, which a manager can override.
            if (callbacks != null) callbacks.onServicesDiscovered(mBluetoothDevice, false);
            Deque<Request> requests = initGatt(gatt);
            synchronized (BleManager.this) {
                initializing = true;
                if (requests != null) queue.addAll(requests);
                if (running == null) next();
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            completed(status);
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            completed(status);
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicNotified(gatt, characteristic);
        }

        private void completed(int status) {
            if (status != BluetoothGatt.GATT_SUCCESS && callbacks != null) {
                callbacks.onError(mBluetoothDevice, "GATT operation failed", status);
            }
            next();
        }
    }
}
