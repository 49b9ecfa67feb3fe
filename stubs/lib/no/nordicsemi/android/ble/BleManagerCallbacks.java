// Stand-in for no.nordicsemi.android.ble.BleManagerCallbacks (Nordic's BLE library, 1.2.0 shape).
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

/**
 * What a BleManager reports of its connection.
 */
public interface BleManagerCallbacks {
    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnecting(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    /** The link dropped without disconnect() having been called. */
    void onLinklossOccur(BluetoothDevice device);

    void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound);

    /** Services found and every initial request done: the device takes writes. */
    void onDeviceReady(BluetoothDevice device);

    /** The device lacks the required service; it is disconnected. */
    void onDeviceNotSupported(BluetoothDevice device);

    void onError(BluetoothDevice device, String message, int errorCode);
}
