/*
 * Shows and edits the Time configuration with three steppers and a switch for the heart beat.
 * updateUI parses four KEY44 entries from map as integers, and updateModel writes the same four
 * keys back as decimal text. The two methods must stay in step with each other and with the key
 * names that the EV07B encoder reads, because the base class sends map exactly as updateModel
 * leaves it.
 */
package com.elviren.app.locator.bluetooth.advanced;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the KEY44 GPRS timing: the heart beat (minutes, on or off) and the upload intervals while
 * moving and while still (seconds, as on the working mode screen).
 */
public class HeartBeatActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView1)
    StepperView stepperView1;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.stepperView3)
    StepperView stepperView3;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.heart_beat));
        stepperView1.init(getString(R.string.heart_beat), 1, 300, 5, getString(R.string.ble_min));
        // 3 * 60 and 10 * 60 start the upload steppers at 180 and 600 seconds, and
        // Integer.MAX_VALUE leaves them with no practical upper limit.
        stepperView2.init(getString(R.string.auto_upload), 10, Integer.MAX_VALUE, 3 * 60, getString(R.string.sec));
        stepperView3.init(getString(R.string.auto_upload_lazy), 5 * 60, Integer.MAX_VALUE, 10 * 60, getString(R.string.sec));
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.Time};
    }

    @Override
    protected void updateUI() {
        stepperView1.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY44_HEART_BEAT")));
        stepperView2.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY44_UPLOAD")));
        stepperView3.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY44_UPLOAD_LAZY")));
        // Any non-zero stored value shows the switch as on, and only 0 shows it as off.
        switchView.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY44_HEART_BEAT_ENABLE")) != 0);
    }

    @Override
    protected void updateModel() {
        // Values go back in the units shown: minutes for the heart beat and seconds for the
        // uploads, so three minutes of upload is written as 180.
        map.put("EV07B_CMD_CONFIG_KEY44_HEART_BEAT", String.valueOf(stepperView1.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY44_UPLOAD", String.valueOf(stepperView2.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY44_UPLOAD_LAZY", String.valueOf(stepperView3.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY44_HEART_BEAT_ENABLE", String.valueOf(switchView.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_heart_beat;
    }
}
