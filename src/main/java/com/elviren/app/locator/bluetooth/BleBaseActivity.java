package com.elviren.app.locator.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Base of the screens that follow the Bluetooth LE connection: the connection callbacks a screen
 * need not react to.
 */
public abstract class BleBaseActivity extends BaseActivity implements BleManagerCallbacks {

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        L.d("connected " + device.getAddress());
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {
        L.d("services discovered " + device.getAddress());
    }
}
