/*
 * Sets up two steppers and builds the SMS text from their values when SmsBaseActivity asks for it.
 * getContentView supplies the layout and setUpUI configures the views. getMessage passes the
 * interval and duration to smsHelper.setContinueLoc, then wraps the result with pack.
 */
package com.elviren.app.locator.sms.advanced;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;

/**
 * Continuous locating by SMS: interval and duration in seconds ("CL10s,600s").
 */
public class ContinueLocActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView1)
    StepperView stepperView1;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_continue_loc;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.continue_loc_time));
        // Both steppers hold seconds, as the CL10s,600s example shows: the first sets the
        // interval, the second the duration.
        stepperView1.init(getString(R.string.sms_interval), 5, 600, 10, null);
        stepperView2.init(getString(R.string.sms_duration), 10, 3600, 600, null);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // The steppers are read at send time, so any change made after setUpUI is included.
        return smsHelper.pack(smsHelper.setContinueLoc(stepperView1.getValue(), stepperView2.getValue()));
    }
}
