/*
 * Wraps one BLE scan result and decodes the advertising data sent under a single manufacturer id.
 * The constructor rebuilds the manufacturer field as the id followed by the data, and checks that
 * the last two bytes are a CRC of everything before them. For version 0 it then reads a module id,
 * a battery value and a state. Equality and hashing use only the device address, so repeated
 * results for the same device count as one entry in hash-based collections.
 */
package com.elviren.app.locator.model;

import android.bluetooth.BluetoothDevice;

import com.elviren.app.locator.MyUtils.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class LeScanDevice {


    private BluetoothDevice device; //蓝牙设备类
    private int rssi; //信号强度
    private ScanRecord scanRecord; //广播包

    /**
     * Used both as the lookup key and as the first two bytes of the CRC input.
     */
    final short manufacturerId = (short) 0x1234; //厂商编号

    /**
     * These stay false or -1 when there is no record, no data for this id, a CRC mismatch, or a
     * version other than 0; the version 0 fields also stay -1 when its data is too short.
     */
    private boolean match = false;
    private int version = -1;
    private long moduleId = -1;
    private int battery = -1;
    private int state = -1;

    public LeScanDevice(ScanResult scanResult) {
        this.device = scanResult.getDevice();
        this.rssi = scanResult.getRssi();
        this.scanRecord = scanResult.getScanRecord();

        // Device and signal strength are already stored here, so a result without a record still
        // works, but it is marked as not matched.
        if (scanRecord == null)
            return;
        byte[] manufacturerSpecificData = scanRecord.getManufacturerSpecificData(manufacturerId);
        if (manufacturerSpecificData == null)
            return;

        // The buffer is two bytes longer than the data. With 10 data bytes it holds 12: the id,
        // low byte first, then the data. The CRC is taken over bytes 0–9 (the id and data[0..7])
        // and compared with data[8..9].
        ByteBuffer manufacturerSpecificDataBuffer = ByteBuffer.allocate(manufacturerSpecificData.length + 2);
        manufacturerSpecificDataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        manufacturerSpecificDataBuffer.putShort(manufacturerId);
        manufacturerSpecificDataBuffer.put(manufacturerSpecificData);

        byte[] bytesToCheck = manufacturerSpecificDataBuffer.array();

        byte[] dataToCheckCrc = rangeOfBytes(bytesToCheck, 0, bytesToCheck.length - 2);
        byte[] crcBytes = rangeOfBytes(bytesToCheck, bytesToCheck.length - 2, 2);

        int crc16 = ByteUtils.crc16_bit(dataToCheckCrc);
        // The stored CRC is little endian, low byte first.
        int crcTarget = ((crcBytes[0] & 0xff) | ((crcBytes[1] & 0xff) << 8));

        this.match = crc16 == crcTarget;
        if (match) {
            // The version byte is read signed, so only a first byte of 0 passes the version check
            // below.
            version = manufacturerSpecificData[0];
            // Version 0 needs its whole layout: version, id (4), battery, state (2) and the CRC
            // (2). Shorter data keeps the fields unset.
            if (version == 0 && manufacturerSpecificData.length >= 10) {
                // Bytes 1–4, little endian. Built as an int and stored unsigned: bytes 01 00 00 80
                // give 0x80000001, stored as 2147483649.
                int moduleId = (manufacturerSpecificData[1] & 0xff) | ((manufacturerSpecificData[2] & 0xff) << 8) | ((manufacturerSpecificData[3] & 0xff) << 16) | ((manufacturerSpecificData[4] & 0xff) << 24);
                // Battery is read unsigned, giving 0–255.
                int battery = manufacturerSpecificData[5] & 0xff;
                // State is bytes 6–7, little endian, giving 0–65535.
                int state = (manufacturerSpecificData[6] & 0xff) | ((manufacturerSpecificData[7] & 0xff) << 8);
                this.moduleId = moduleId & 0xFFFFFFFFL;
                this.battery = battery;
                this.state = state;
            }
        }

    }


    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }


    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    public boolean isMatch() {
        return match;
    }

    public long getModuleId() {
        return moduleId;
    }

    public int getBattery() {
        return battery;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LeScanDevice that = (LeScanDevice) o;
        // Both objects need a non-null device, because the addresses are compared without a null
        // check.
        return this.device.getAddress().equals(that.device.getAddress());
    }

    @Override
    public int hashCode() {
        // By device address, as equals is.
        return device.getAddress().hashCode();
    }

    /**
     * Copies `length` bytes starting at `offset` into a new array. System.arraycopy throws when
     * the range goes outside `bytes`.
     */
    private byte[] rangeOfBytes(byte[] bytes, int offset, int length) {
        byte[] res = new byte[length];
        System.arraycopy(bytes, offset, res, 0, length);
        return res;
    }

}
