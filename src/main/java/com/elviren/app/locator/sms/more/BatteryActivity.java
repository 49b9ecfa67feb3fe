/*
 * Builds one SMS that carries three commands: the power-on alarm, the power-off alarm and the
 * low-battery alarm, in that order. setUpUI starts every switch off. getMessage reads the three
 * switches and the threshold slider and hands the three commands to pack together, so one send
 * updates all three settings.
 */
package com.elviren.app.locator.sms.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Power-on, power-off and low-battery alarms with the threshold, in one SMS.
 */
public class BatteryActivity extends SmsBaseActivity {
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
    protected int getContentView() {
        return R.layout.activity_07b_battery;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.low_battery_alarm));
        switchView1.init(getString(R.string.alarm_while_device_power_on), false);
        switchView2.init(getString(R.string.alarm_while_device_power_off), false);
        // The threshold runs from 10 to 50 percent and starts at 20. It travels with the
        // low-battery command even when that alarm is switched off.
        seekBarView.init(getString(R.string.low_power_threshold), 10, 50, 20, "%");
        switchView3.init(getString(R.string.low_power_alarm), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // All switches start off, so an untouched screen sends all three alarms switched off.
        return smsHelper.pack(smsHelper.setPowerOn(switchView1.getValue()),
                smsHelper.setPowerOff(switchView2.getValue()),
                smsHelper.setLowPowerAlarm(switchView3.getValue(), seekBarView.getValue()));
    }
}
