/*
 * Links a seek bar, a stepper and one switch to the three tilt entries of the inherited map.
 * setUpUI sets the ranges and defaults, updateUI parses the stored strings into the views, and
 * updateModel writes them back as decimal strings. The second switch is set up and hidden, and
 * updateUI and updateModel never touch it, so only the angle, time and enable keys move.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the KEY55 tilt alarm: the angle (0-180 degrees), how long the tilt must last (0-300 s) and
 * whether the alarm is on. KEY55 has no dial flag, so the second switch stays hidden.
 */
public class TiltAlarmActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.seekBarView)
    SeekBarView seekBarView;
    @BindView(R.id.stepperView)
    StepperView stepperView;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.switchView2)
    SwitchView switchView2;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.tilt_alarm));
        switchView1.init(getString(R.string.enable), false);
        // The angle runs from 0 to 180 with 45 as the starting value; the unit is the degree sign.
        seekBarView.init(getString(R.string.sms_angle), 0, 180, 45, "°");
        // The time runs from 0 to 300 seconds and starts at 10. Unlike the other steppers here, 0
        // is allowed.
        stepperView.init(getString(R.string.time), 0, 300, 10, getString(R.string.sec));
        switchView2.init(getString(R.string.sms_dial), false);
        switchView2.setVisibility(View.GONE);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertTilt};
    }

    @Override
    protected void updateUI() {
        // All three keys must hold decimal integers, or Integer.valueOf throws
        // NumberFormatException.
        seekBarView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY55_ANGLE_THRESHOLD")));
        stepperView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY55_TIME_THRESHOLD")));
        // Any non-zero flag shows the alarm as on.
        switchView1.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY55_ENABLE")) != 0);
    }

    @Override
    protected void updateModel() {
        // The angle and time go back as decimal strings in degrees and seconds, matching what the
        // views show.
        map.put("EV07B_CMD_CONFIG_KEY55_ANGLE_THRESHOLD", String.valueOf(seekBarView.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY55_TIME_THRESHOLD", String.valueOf(stepperView.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY55_ENABLE", String.valueOf(switchView1.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_tilt_alarm;
    }
}
