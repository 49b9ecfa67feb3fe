/*
 * Links a seek bar and a switch to the two over-speed entries of the inherited map. setUpUI sets
 * the range and default, updateUI parses the stored speed and flag into them, and updateModel
 * writes both back as decimal strings. request() hands the base class AlertOverSpeed as the only
 * configuration entry.
 */
package com.elviren.app.locator.bluetooth.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the KEY54 over-speed alarm: the speed limit and whether the alarm is on.
 */
public class OverSpeedActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.seekBarView)
    SeekBarView seekBarView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.speed_alarm));
        // The range is 10 to 200, starting at 100 until updateUI loads the stored speed. The unit
        // string carries its own leading space.
        seekBarView.init(getString(R.string.sms_speed), 10, 200, 100, " km/h");
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertOverSpeed};
    }

    @Override
    protected void updateUI() {
        // A speed outside 10..200 is clamped by the seek bar.
        seekBarView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY54_SPEED")));
        // Both keys must be decimal integers, or Integer.valueOf throws NumberFormatException; any
        // non-zero flag means on.
        switchView.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY54_ENABLE")) != 0);
    }

    @Override
    protected void updateModel() {
        // The speed is stored as a decimal string in the same km/h the seek bar shows.
        map.put("EV07B_CMD_CONFIG_KEY54_SPEED", String.valueOf(seekBarView.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY54_ENABLE", String.valueOf(switchView.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_over_speed;
    }
}
