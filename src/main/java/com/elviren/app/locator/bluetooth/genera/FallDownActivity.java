/*
 * Links three views to the fall-down entries of the inherited map: a stepper for the level, one
 * switch for enable and one for dial. setUpUI sets the labels and starting values. updateUI then
 * loads the stored strings into the views. updateModel writes the view state back as decimal
 * strings under the same three keys.
 */
package com.elviren.app.locator.bluetooth.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the KEY56 fall-down alarm: on or off, its sensitivity (1-9) and whether it dials out.
 */
public class FallDownActivity extends BleDataBaseActivity {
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
        navigationBar.setText(R.id.title, getString(R.string.fall_down_alarm));
        switchView1.init(getString(R.string.enable), false);
        // Bounds 1 and 9, with 5 shown until updateUI loads the stored level; no unit text is
        // passed.
        stepperView.init(getString(R.string.sms_level), 1, 9, 5, null);
        switchView2.init(getString(R.string.sms_dial), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertFallDown};
    }

    @Override
    protected void updateUI() {
        // Each of the three keys must hold a decimal integer, or Integer.valueOf throws
        // NumberFormatException, including when the key is missing.
        stepperView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY56_LEVEL")));
        // Any non-zero flag counts as on, so both "1" and "2" show the switch on.
        switchView1.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY56_ENABLE")) != 0);
        switchView2.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY56_DIAL")) != 0);
    }

    @Override
    protected void updateModel() {
        // The level is stored as a decimal string, the same form updateUI parses back.
        map.put("EV07B_CMD_CONFIG_KEY56_LEVEL", String.valueOf(stepperView.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY56_ENABLE", String.valueOf(switchView1.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY56_DIAL", String.valueOf(switchView2.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_fall_down;
    }
}
