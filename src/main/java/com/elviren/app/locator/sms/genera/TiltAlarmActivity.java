/*
 * Builds the tilt alarm SMS from an enable switch, an angle slider, a time stepper and a dial
 * switch. setUpUI sets them up in screen order. getMessage passes them to setTiltAlarm as enable,
 * dial, time, angle, so the argument order, not the layout, fixes the order of the fields in the
 * command.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Tilt alarm by SMS: on/off, the call on alarm, the time and the angle ("tilt1,dial,time s,angle").
 */
public class TiltAlarmActivity extends SmsBaseActivity {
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
    protected int getContentView() {
        return R.layout.activity_07b_tilt_alarm;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.tilt_alarm));
        switchView1.init(getString(R.string.enable), true);
        // The angle runs from 10 to 180 with a degree sign and starts at 45.
        seekBarView.init(getString(R.string.sms_angle), 10, 180, 45, "°");
        // The time runs from 1 to 300 and starts at 10.
        stepperView.init(getString(R.string.time), 1, 300, 10, null);
        switchView2.init(getString(R.string.sms_dial), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // Time goes before angle here, which matches the command layout in the class comment.
        // Reordering these arguments changes which value lands in which field.
        return smsHelper.pack(smsHelper.setTiltAlarm(switchView1.getValue(), switchView2.getValue(),
                stepperView.getValue(), seekBarView.getValue()));
    }
}
