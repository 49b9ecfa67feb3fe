/*
 * Builds the no-disturb SMS from a switch and two time pickers. getMessage formats each picker's
 * hour and minute as two-digit text, passes the switch state and both texts to setNoDisturb, and
 * pack wraps the command.
 */
package com.elviren.app.locator.sms.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TimeView;

import java.util.Locale;

/**
 * No-disturb time by SMS: on/off with its start and end ("ND1,22:00,07:00").
 */
public class NodisturbActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.timeView1)
    TimeView timeView1;
    @BindView(R.id.timeView2)
    TimeView timeView2;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_nodisturb;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.no_disturb_time));
        // The window starts at 22:00 and ends at 07:00 the next morning. An end earlier than the
        // start is passed as it is.
        timeView1.init(getString(R.string.ble_start_time), 22, 0);
        timeView2.init(getString(R.string.ble_end_time), 7, 0);
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // The fixed locale keeps the digits ASCII whatever the device language; an hour of 7 and
        // minute of 0 become "07:00".
        String from = String.format(Locale.CHINA, "%02d:%02d", timeView1.getHour(), timeView1.getMin());
        String to = String.format(Locale.CHINA, "%02d:%02d", timeView2.getHour(), timeView2.getMin());
        return smsHelper.pack(smsHelper.setNoDisturb(switchView.getValue(), from, to));
    }
}
