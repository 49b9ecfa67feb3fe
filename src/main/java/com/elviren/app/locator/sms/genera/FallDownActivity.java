/*
 * Builds the fall-down alarm SMS from an on/off switch, a level stepper and a dial switch. setUpUI
 * gives each view its label and start value, and getMessage reads all three when a message is
 * needed and wraps the command from fallDown with pack.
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
 * Fall-down alarm by SMS: on/off, sensitivity level and the call on alarm ("fl1,level,dial").
 */
public class FallDownActivity extends SmsBaseActivity {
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
        return R.layout.activity_07b_fall_down;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.fall_down_alarm));
        // The alarm switch starts on and the dial switch starts off, so an untouched screen sends
        // an enabled alarm without a call.
        switchView1.init(getString(R.string.enable), true);
        // The level runs from 1 to 9 and starts in the middle, at 5.
        stepperView.init(getString(R.string.sms_level), 1, 9, 5, null);
        switchView2.init(getString(R.string.sms_dial), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // fallDown writes its third argument first, so the level goes in as "radius".
        return smsHelper.pack(smsHelper.fallDown(switchView1.getValue(), switchView2.getValue(),
                stepperView.getValue()));
    }
}
