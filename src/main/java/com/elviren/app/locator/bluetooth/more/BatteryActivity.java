/*
 * Edits the device's low-battery alarm settings by mirroring four KEY50 entries of the inherited
 * map in four views. updateUI turns the stored strings into three switch states and a threshold.
 * updateModel writes the current view state back under the same keys, as 1 or 0 for the switches
 * and the plain number for the threshold, so the two methods must always agree on keys. setUpUI
 * gives every control its label and starting state, and request names AlertPower as the one
 * configuration group this screen uses.
 */
package com.elviren.app.locator.bluetooth.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class BatteryActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.switchView2)
    SwitchView switchView2;
    @BindView(R.id.seekBarView)
    SeekBarView seekBarView;
    @BindView(R.id.switchView3)
    SwitchView switchView3;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.low_battery_alarm));
        switchView1.init(getString(R.string.alarm_while_device_power_on), false);
        switchView2.init(getString(R.string.alarm_while_device_power_off), false);
        seekBarView.init(getString(R.string.low_power_threshold), 10, 50, 20, "%");
        switchView3.init(getString(R.string.low_power_alarm), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertPower};
    }

    @Override
    protected void updateUI() {
        // Any non-zero stored flag shows as on. A value that is not an integer string makes
        // Integer.valueOf throw NumberFormatException.
        boolean alarmOnWhileDevicePowerOn = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY50_ON")) != 0;
        boolean alarmOnWhileDevicePowerOff = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY50_OFF")) != 0;
        int power = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY50_THRESHOLD"));
        boolean alarmOnDeviceLowPower = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY50_LOW")) != 0;

        switchView1.setOn(alarmOnWhileDevicePowerOn);
        switchView2.setOn(alarmOnWhileDevicePowerOff);
        seekBarView.setValue(power);
        switchView3.setOn(alarmOnDeviceLowPower);
    }

    @Override
    protected void updateModel() {
        // Flags are written back as exactly 1 or 0, so a stored 2 shown as on by updateUI is saved
        // as 1. The threshold goes back as the bar's integer value.
        int alarmOnWhileDevicePowerOn = switchView1.isOn() ? 1 : 0;
        int alarmOnWhileDevicePowerOff = switchView2.isOn() ? 1 : 0;
        int power = seekBarView.getValue();
        int alarmOnDeviceLowPower = switchView3.isOn() ? 1 : 0;

        map.put("EV07B_CMD_CONFIG_KEY50_ON", String.valueOf(alarmOnWhileDevicePowerOn));
        map.put("EV07B_CMD_CONFIG_KEY50_OFF", String.valueOf(alarmOnWhileDevicePowerOff));
        map.put("EV07B_CMD_CONFIG_KEY50_THRESHOLD", String.valueOf(power));
        map.put("EV07B_CMD_CONFIG_KEY50_LOW", String.valueOf(alarmOnDeviceLowPower));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_battery;
    }
}
