/*
 * Lets the user set a tracker's call-handling options and sends them by SMS. setUpUI gives the
 * stepper and the five switches their labels and starting values, and hands this activity to the
 * send button. getMessage turns the controls' current state into one text through smsHelper, so
 * whatever is on screen at that moment is what gets sent.
 */
package com.elviren.app.locator.sms.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.protocol.EV07B.SmsHelper;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Phone switches by SMS: auto answer after the rings, then calls in, hang-up, listen-in and SMS
 * from authorized numbers only, one command each in one message.
 */
public class PhoneSwitchesActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView)
    StepperView stepperView;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.switchView2)
    SwitchView switchView2;
    @BindView(R.id.switchView3)
    SwitchView switchView3;
    @BindView(R.id.switchView4)
    SwitchView switchView4;
    @BindView(R.id.switchView5)
    SwitchView switchView5;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_phone_switches;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, R.string.phone_switches);
        // Ring count runs from 0 to 10 and starts at 3.
        stepperView.init(getString(R.string.auto_answer_call_after_rings), 0, 10, 3, null);
        // Auto answer and manual hang-up start on; authorized-only calls, listen-in and
        // authorized-only SMS start off.
        switchView1.init(getString(R.string.auto_answer_switches), true);
        switchView2.init(getString(R.string.only_authorized_number_call_in), false);
        switchView3.init(getString(R.string.enable_hangup_phone_call_manual), true);
        switchView4.init(getString(R.string.enable_listen_in), false);
        switchView5.init(getString(R.string.only_accept_aurhorized_number_sms), false);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // The ring count is sent with the auto-answer command even when switch 1 is off. The other
        // four switches map one to one onto FunctionType values in screen order: switch 2 is
        // authorized calls, 3 is hang-up, 4 is listen-in and 5 is authorized SMS.
        return smsHelper.pack(smsHelper.setAutoAnswer(switchView1.getValue(), stepperView.getValue()),
                smsHelper.functionControl(SmsHelper.FunctionType.AuthorizedCall, switchView2.getValue()),
                smsHelper.functionControl(SmsHelper.FunctionType.HangUp, switchView3.getValue()),
                smsHelper.functionControl(SmsHelper.FunctionType.ListenIn, switchView4.getValue()),
                smsHelper.functionControl(SmsHelper.FunctionType.AuthorizedSms, switchView5.getValue()));
    }
}
