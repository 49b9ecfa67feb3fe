/*
 * Shows Bluetooth LE scan results, one row per device, with signal strength, name, module id,
 * address, battery level and up to three status flags. Full binds go through convert and partial
 * binds go through onBindViewHolder with payloads, but both end in updateItem, so a row is filled
 * the same way either way. The status flags come from a bit mask that getStates turns into the
 * AdvDataState labels whose bits are set.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.LeScanDevice;

import java.util.List;

public class ScanAdapter extends BaseQuickAdapter<LeScanDevice, BaseViewHolder> {
    public ScanAdapter(int layoutResId, @Nullable List<LeScanDevice> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object object : payloads) {
                if (object instanceof LeScanDevice) {
                    updateItem(holder, (LeScanDevice) object);
                }
            }
        }
    }

    private void updateItem(BaseViewHolder helper, LeScanDevice item) {

        helper.setText(R.id.tv_rssi, String.valueOf(item.getRssi()));
        String name = item.getDevice().getName();
        if (name == null) {
            name = "N/A";
        }
        helper.setText(R.id.tv_name, name);
        // The module id is printed as lowercase hex with no prefix, so 255 shows as ff.
        helper.setText(R.id.tv_right, String.format("%x", item.getModuleId()));
        helper.setText(R.id.tv_macAddress, item.getDevice().getAddress());
        helper.setText(R.id.tv_battery, item.getBattery() + "%");
        // All flags are hidden first so that a recycled row keeps none from the device it showed
        // before.
        helper.setVisible(R.id.tv_flag1, false);
        helper.setVisible(R.id.tv_flag2, false);
        helper.setVisible(R.id.tv_flag3, false);

        AdvDataState[] states = this.getStates(item.getState());
        int[] flagIdArr = new int[]{R.id.tv_flag1, R.id.tv_flag2, R.id.tv_flag3};
        // At most three flags fit. With state 0x0F the four matching labels are low battery,
        // charging, BLE connected and TCP connected, and only the first three are shown.
        int minLength = Math.min(states.length, flagIdArr.length);
        for (int i = 0; i < minLength; i++) {
            String value = states[i].getValue();
            helper.setText(flagIdArr[i], value);
            helper.setVisible(flagIdArr[i], true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LeScanDevice item) {
        updateItem(helper, item);
    }

    private AdvDataState[] getStates(int value) {
        AdvDataState[] statesTemp = new AdvDataState[]{
                AdvDataState.AdvDataStateBATLow,            //0x01
                AdvDataState.AdvDataStateCharging,          //0x02
                AdvDataState.BTAdvDataStateBleConnected,    //0x04
                AdvDataState.BTAdvDataStateTcpConnected,    //0x08
                AdvDataState.BTAdvDataStateFalldownAlert,   //0x10
                AdvDataState.BTAdvDataStateStaticAlert,     //0x20
                AdvDataState.BTAdvDataStateTiltAlert,       //0x40
                AdvDataState.BTAdvDataStateMotionAlert,     //0x80
        };
        AdvDataState[] states = new AdvDataState[statesTemp.length];
        int length = 0;
        for (AdvDataState item : statesTemp) {
            int key = item.getKey();
            // A state matches only when all its bits are set in value. For 0x13 this keeps BATLow,
            // Charging and FalldownAlert, and a value of 0 yields an empty array.
            if ((key & value) == key) {
                states[length++] = item;
            }
        }
        AdvDataState[] newStates = new AdvDataState[length];
        System.arraycopy(states, 0, newStates, 0, length);
        return newStates;
    }

    private enum AdvDataState {
        /**
         * Labels are read through UIUtils once, when the enum is first initialised, and kept in
         * value from then on.
         */
        AdvDataStateBATLow(0x0001, UIUtils.getString(R.string.low_battery)),
        AdvDataStateCharging(0x0002, UIUtils.getString(R.string.charging)),
        BTAdvDataStateBleConnected(0x0004, UIUtils.getString(R.string.ble_connected)),
        BTAdvDataStateTcpConnected(0x0008, UIUtils.getString(R.string.tcp_connected)),
        BTAdvDataStateFalldownAlert(0x0010, UIUtils.getString(R.string.falldown_alert)),
        BTAdvDataStateStaticAlert(0x0020, UIUtils.getString(R.string.static_alert)),
        BTAdvDataStateTiltAlert(0x0040, UIUtils.getString(R.string.tilt_alert)),
        BTAdvDataStateMotionAlert(0x0080, UIUtils.getString(R.string.motion_alert)),
        ;

        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        AdvDataState(int key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
