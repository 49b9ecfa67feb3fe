/*
 * Builds the over-speed alarm SMS from a switch and a speed slider. getMessage hands both values
 * to setOverSpeed and passes the result to pack.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Over-speed alarm by SMS: on/off and the speed in km/h ("speed1,speed").
 */
public class OverSpeedActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.seekBarView)
    SeekBarView seekBarView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_over_speed;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.speed_alarm));
        // The slider runs from 10 to 200 with the unit text shown after the value, and it starts
        // at 100.
        seekBarView.init(getString(R.string.sms_speed), 10, 200, 100, " km/h");
        // The switch starts off, so an untouched screen sends the alarm switched off, though the
        // slider value is still passed along with it.
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        return smsHelper.pack(smsHelper.setOverSpeed(switchView.getValue(), seekBarView.getValue()));
    }
}
