/*
 * Links one stepper and one switch to the two no-motion entries of the inherited map. setUpUI
 * gives defaults, updateUI parses the stored strings into the views, and updateModel writes the
 * view state back as decimal strings. The second switch is set up and hidden, and neither updateUI
 * nor updateModel reads or writes it.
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
 * Edits the KEY53 no-motion alarm: how long the tracker must lie still (minutes, up to a day) and
 * whether the alarm is on. KEY53 has no dial flag, so the second switch stays hidden.
 */
public class NoMotionActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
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
        navigationBar.setText(R.id.title, getString(R.string.no_motion_alarm));
        switchView1.init(getString(R.string.enable), false);
        // The range is 1 to 1440 minutes, which is 24 × 60, and 60 is shown until updateUI loads
        // the stored time.
        stepperView.init(getString(R.string.ble_no_motion_time), 1, 1440, 60, getString(R.string.ble_min));
        switchView2.init(getString(R.string.sms_dial), false);
        switchView2.setVisibility(View.GONE);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertNoMotion};
    }

    @Override
    protected void updateUI() {
        // Both keys must hold decimal integers, or Integer.valueOf throws NumberFormatException.
        stepperView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY53_NO_MOTION_TIME")));
        // Any non-zero flag shows the switch on.
        switchView1.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY53_ENABLE")) != 0);
    }

    @Override
    protected void updateModel() {
        // The time goes back as a decimal string in minutes, the same unit the stepper shows.
        map.put("EV07B_CMD_CONFIG_KEY53_NO_MOTION_TIME", String.valueOf(stepperView.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY53_ENABLE", String.valueOf(switchView1.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_no_motion;
    }
}
