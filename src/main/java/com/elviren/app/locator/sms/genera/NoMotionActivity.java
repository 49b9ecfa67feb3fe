/*
 * Builds the no-motion alarm SMS. setUpUI sets up the enable switch, the still-time stepper and
 * the dial switch, and getMessage reads them in that order for setNoMotionAlarm before pack wraps
 * the command.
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
 * No-motion alarm by SMS: on/off, the still time and the call on alarm.
 */
public class NoMotionActivity extends SmsBaseActivity {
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
    protected int getContentView() {
        return R.layout.activity_07b_no_motion;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.no_motion_alarm));
        switchView1.init(getString(R.string.enable), true);
        // The still time runs from 1 to 3600 and starts at 300, a far wider range than the 1 to
        // 300 of the motion screen.
        stepperView.init(getString(R.string.sms_no_motion_time), 1, 3600, 300, null);
        switchView2.init(getString(R.string.sms_dial), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // Only one command is packed, and the still time is passed even when the alarm switch is
        // off.
        return smsHelper.pack(smsHelper.setNoMotionAlarm(switchView1.getValue(), stepperView.getValue(),
                switchView2.getValue()));
    }
}
