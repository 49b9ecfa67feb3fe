/*
 * Links two steppers and one switch to the three motion-alarm entries of the inherited map.
 * setUpUI sets the ranges and defaults, updateUI loads the stored strings, and updateModel writes
 * them back. The second switch is set up and hidden, and updateUI and updateModel never read or
 * write it. As a result, only the SET_TIME, ACTIVE_TIME and ENABLE keys pass between the map and
 * the views.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the KEY52 motion alarm: how long the tracker must move and how long the alarm stays
 * active (minutes), and whether it is on. KEY52 has no dial flag, so the second switch stays hidden.
 */
public class MotionActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView1)
    StepperView stepperView1;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.switchView2)
    SwitchView switchView2;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.motion_alarm));
        switchView1.init(getString(R.string.enable), false);
        // Motion time runs from 1 to 60 minutes and shows 5 until updateUI loads the stored value.
        stepperView1.init(getString(R.string.ble_motion_time), 1, 60, 5, getString(R.string.ble_min));
        // Active time uses the same 1 to 60 minute range and starts at 2.
        stepperView2.init(getString(R.string.ble_active_time), 1, 60, 2, getString(R.string.ble_min));
        switchView2.init(getString(R.string.sms_dial), false);
        switchView2.setVisibility(View.GONE);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertMotion};
    }

    @Override
    protected void updateUI() {
        // All three keys must hold decimal integers; a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        stepperView1.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY52_SET_TIME")));
        stepperView2.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY52_ACTIVE_TIME")));
        // The switch is on for any non-zero value, not just 1.
        switchView1.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY52_ENABLE")) != 0);
    }

    @Override
    protected void updateModel() {
        // Values go back as decimal strings, the form updateUI parses.
        map.put("EV07B_CMD_CONFIG_KEY52_SET_TIME", String.valueOf(stepperView1.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY52_ACTIVE_TIME", String.valueOf(stepperView2.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY52_ENABLE", String.valueOf(switchView1.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_motion;
    }
}
