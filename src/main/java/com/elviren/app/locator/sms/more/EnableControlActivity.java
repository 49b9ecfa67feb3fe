/*
 * Builds one SMS that sets eleven device functions at once. The static functions array and the
 * array from switches() are parallel: index i of one matches index i of the other. setUpUI labels
 * switch i from a string array, and getMessage turns switch i into a functionControl command for
 * functions[i]. The commands are gathered in a list and packed together, so each send passes all
 * eleven switch states to pack.
 */
package com.elviren.app.locator.sms.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.protocol.EV07B.SmsHelper;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SwitchView;

import java.util.ArrayList;

/**
 * Function switches by SMS: one functionControl per switch, all in one message. The phone
 * switches (listen-in, hang-up, authorized SMS and calls) are not among them.
 */
public class EnableControlActivity extends SmsBaseActivity {
    /**
     * In switch order, switchView1 first; the labels are R.array.sms_function_switches.
     */
    private static final SmsHelper.FunctionType[] functions = {
            SmsHelper.FunctionType.Led, SmsHelper.FunctionType.Vibrate, SmsHelper.FunctionType.Beep,
            SmsHelper.FunctionType.SosSpeaker, SmsHelper.FunctionType.XSpeaker, SmsHelper.FunctionType.Agps,
            SmsHelper.FunctionType.GPRS, SmsHelper.FunctionType.Wifi, SmsHelper.FunctionType.Lbs,
            SmsHelper.FunctionType.BLE, SmsHelper.FunctionType.BK};
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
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
    @BindView(R.id.switchView6)
    SwitchView switchView6;
    @BindView(R.id.switchView7)
    SwitchView switchView7;
    @BindView(R.id.switchView8)
    SwitchView switchView8;
    @BindView(R.id.switchView9)
    SwitchView switchView9;
    @BindView(R.id.switchView10)
    SwitchView switchView10;
    @BindView(R.id.switchView11)
    SwitchView switchView11;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    /**
     * A new array is built on each call, from fields that are set only after binding. Its order
     * must match functions, or switch i would control the wrong function.
     */
    private SwitchView[] switches() {
        return new SwitchView[]{switchView1, switchView2, switchView3, switchView4, switchView5,
                switchView6, switchView7, switchView8, switchView9, switchView10, switchView11};
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07bs_enable_control;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.more_function_switch));
        // The resource array needs at least as many items as there are switches, or labels[i]
        // throws.
        String[] labels = getResources().getStringArray(R.array.sms_function_switches);
        SwitchView[] views = switches();
        for (int i = 0; i < views.length; i++) {
            // Every switch starts on, so an untouched screen sends every function enabled.
            views[i].init(labels[i], true);
        }
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        ArrayList<String> cmds = new ArrayList<>();
        SwitchView[] views = switches();
        for (int i = 0; i < views.length; i++) {
            // functions[i] must exist for every switch index, so a switch added without a matching
            // entry throws here.
            cmds.add(smsHelper.functionControl(functions[i], views[i].getValue()));
        }
        return smsHelper.pack(cmds);
    }
}
