/*
 * Builds a heart-beat SMS from one stepper on a layout it shares with other interval settings.
 * setUpUI sets up the views once, and getMessage reads the stepper when a message is needed, turns
 * its int value into a string for setHeartBeat and wraps the command with pack.
 */
package com.elviren.app.locator.sms.advanced;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Heart-beat interval in minutes by SMS ("GPRSHB5"). SmsHelper has no command for the upload
 * intervals or the on/off switch of the shared layout, so those views stay hidden.
 */
public class HeartBeatActivity extends SmsBaseActivity {
    /**
     * ButterKnife fills these fields by id from the layout. They stay null until binding has run,
     * and ButterKnife cannot assign them if they are private.
     */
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
    protected int getContentView() {
        return R.layout.activity_07b_heart_beat;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.heart_beat));
        // The stepper runs from 1 to 300 and starts at 5, so an untouched screen sends 5.
        stepperView1.init(getString(R.string.heart_beat), 1, 300, 5, null);
        stepperView2.setVisibility(View.GONE);
        stepperView3.setVisibility(View.GONE);
        switchView.setVisibility(View.GONE);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        return smsHelper.pack(smsHelper.setHeartBeat(String.valueOf(stepperView1.getValue())));
    }
}
