/*
 * Links a wheel to the single time-zone entry of the inherited map. updateUI parses the stored
 * string into a quarter count for the wheel. updateModel writes the wheel's quarter count back as
 * a decimal string. request() hands the base class TimeZone as the only configuration entry.
 */
package com.elviren.app.locator.bluetooth.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.CusWheelView;

/**
 * Edits the KEY0E time zone, an offset in quarter hours picked on the wheel.
 */
public class TimeZoneActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.cusWheelView)
    CusWheelView cusWheelView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.time_zone));
        // The wheel starts at 0 quarters until updateUI loads the stored offset.
        cusWheelView.init(getString(R.string.time_zone), 0);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.TimeZone};
    }

    @Override
    protected void updateUI() {
        // The stored value is a whole number of quarter hours, so an offset of 8 hours arrives as
        // "32". The key must be present and decimal, or Integer.valueOf throws
        // NumberFormatException.
        cusWheelView.setQuarter(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0E_TIME_ZONE")));
    }

    @Override
    protected void updateModel() {
        // The value is written back as quarters, never as hours.
        map.put("EV07B_CMD_CONFIG_KEY0E_TIME_ZONE", String.valueOf(cusWheelView.getQuarter()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_time_zone;
    }
}
