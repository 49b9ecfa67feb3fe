/*
 * Reads the ContinueLocate configuration into the shared map when the screen opens, shows its two
 * values in steppers and, on save, writes the stepper values back into map before the base class
 * sends them. The KEY45 names used here must match the keys that the reply fill puts in map and
 * that the save encoder reads.
 */
package com.elviren.app.locator.bluetooth.advanced;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;

/**
 * Edits the KEY45 continuous locate: the interval between fixes and how long it runs, in seconds.
 */
public class ContinueLocActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView1)
    StepperView stepperView1;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.continue_loc_time));
        // Bounds and starting value: 5 to 600 for the interval, starting at 10, until updateUI
        // puts in the value that was read.
        stepperView1.init(getString(R.string.sms_interval), 5, 600, 10, null);
        stepperView2.init(getString(R.string.sms_duration), 10, 3600, 600, null);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.ContinueLocate};
    }

    @Override
    protected void updateUI() {
        // Needs both KEY45 entries in map as decimal text; fill puts them there from the tracker's
        // reply.
        stepperView1.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY45_INTERVAL")));
        stepperView2.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY45_TIME")));
    }

    @Override
    protected void updateModel() {
        // Stored as decimal strings, the same form that updateUI parses, and save then encodes
        // them for the tracker.
        map.put("EV07B_CMD_CONFIG_KEY45_INTERVAL", String.valueOf(stepperView1.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY45_TIME", String.valueOf(stepperView2.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_continue_loc;
    }
}
