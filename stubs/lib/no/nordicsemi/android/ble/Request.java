// Stand-in for no.nordicsemi.android.ble.Request (Nordic's BLE library, 1.2.0 shape): the GATT
// operations a BleManager runs one after another.
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One GATT operation: enable notifications on a characteristic, or write a value to it.
 */
public final class Request {
    final boolean write;
    final BluetoothGattCharacteristic characteristic;
    final byte[] value;

    private Request(boolean write, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.write = write;
        this.characteristic = characteristic;
        this.value = value;
    }

    public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
        return new Request(false, characteristic, null);
    }

    static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
        return new Request(true, characteristic, value);
    }
}
