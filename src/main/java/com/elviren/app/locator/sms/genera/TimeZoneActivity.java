/*
 * Builds the time-zone SMS from one wheel. getMessage reads the wheel's offset and passes it to
 * setTimeZone, and pack wraps the command.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.CusWheelView;

/**
 * Time zone by SMS: the wheel's offset in quarter hours.
 */
public class TimeZoneActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.cusWheelView)
    CusWheelView cusWheelView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_time_zone;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.time_zone));
        // The wheel starts at 0, so an untouched screen sends a zero offset.
        cusWheelView.init(getString(R.string.time_zone), 0);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // Quarter-hour units let half-hour zones fit: an offset of 5 hours 30 minutes counts as
        // 22.
        return smsHelper.pack(smsHelper.setTimeZone(cusWheelView.getQuarter()));
    }
}
