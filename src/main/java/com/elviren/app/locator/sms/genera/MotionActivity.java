/*
 * Builds the motion alarm SMS from an enable switch, two time steppers and a dial switch. setUpUI
 * sets the labels and start values. getMessage reads all four controls in the order setMotionAlarm
 * takes them: enable, motion time, active time, dial.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Motion alarm by SMS: on/off, motion time, active time and the call on alarm.
 */
public class MotionActivity extends SmsBaseActivity {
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
    protected int getContentView() {
        return R.layout.activity_07b_motion;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.motion_alarm));
        switchView1.init(getString(R.string.enable), true);
        // Motion time and active time both run from 1 to 300. They start at 10 and 60, so an
        // untouched screen sends those two values with the alarm on and no call.
        stepperView1.init(getString(R.string.sms_set_time), 1, 300, 10, null);
        stepperView2.init(getString(R.string.sms_active_time), 1, 300, 60, null);
        switchView2.init(getString(R.string.sms_dial), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // Off sends "MO0" alone.
        return smsHelper.pack(smsHelper.setMotionAlarm(switchView1.getValue(), stepperView1.getValue(),
                stepperView2.getValue(), switchView2.getValue()));
    }
}
