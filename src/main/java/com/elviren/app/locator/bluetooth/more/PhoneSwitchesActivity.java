/*
 * Edits the device's call and SMS settings: how many rings pass before auto-answer, plus five
 * on/off flags. updateUI parses six KEY33 entries from the inherited string map into the stepper
 * and switches, treating any non-zero number as on. updateModel writes them back as 1 or 0, so a
 * stored "2" shows as on and returns as "1". request names only the PhoneSwitches configuration
 * entry.
 */
package com.elviren.app.locator.bluetooth.more;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class PhoneSwitchesActivity extends BleDataBaseActivity {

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
    protected void setUpUI() {
        navigationBar.setText(R.id.title, R.string.phone_switches);
        // The ring count runs from 0 to 10, with 3 as the third figure.
        stepperView.init(getString(R.string.auto_answer_call_after_rings), 0, 10, 3, null);
        switchView1.init(getString(R.string.auto_answer_switches), true);
        switchView2.init(getString(R.string.only_authorized_number_call_in), false);
        switchView3.init(getString(R.string.enable_hangup_phone_call_manual), true);
        switchView4.init(getString(R.string.enable_listen_in), false);
        switchView5.init(getString(R.string.only_accept_aurhorized_number_sms), false);
        buttonView.init(getString(R.string.save), null, this);
        // The listen-in switch is hidden but stays wired: updateUI still sets it and updateModel
        // still writes its state, so that key keeps round-tripping.
        switchView4.setVisibility(View.GONE);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.PhoneSwitches};
    }

    @Override
    protected void updateUI() {
        // Each Integer.valueOf throws NumberFormatException if its key is absent or not decimal,
        // so one bad entry stops the whole update.
        int after_rings = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY33_AFTER_RINGS"));
        boolean auto_answer = (0 != Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY33_AUTO_ANSWER")));
        boolean authorized_call = (0 != Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY33_AUTHORIZED_CALL")));
        boolean hang_up = (0 != Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY33_HANG_UP")));
        boolean listen_in = (0 != Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY33_LISTEN_IN")));
        boolean authorized_sms = (0 != Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY33_AUTHORIZED_SMS")));
        stepperView.setValue(after_rings);
        switchView1.setOn(auto_answer);
        switchView2.setOn(authorized_call);
        switchView3.setOn(hang_up);
        switchView4.setOn(listen_in);
        switchView5.setOn(authorized_sms);
    }

    @Override
    protected void updateModel() {
        int after_rings = stepperView.getValue();
        // Booleans become 1 or 0, which updateUI reads back through its non-zero test.
        int auto_answer = switchView1.isOn() ? 1 : 0;
        int authorized_call = switchView2.isOn() ? 1 : 0;
        int hang_up = switchView3.isOn() ? 1 : 0;
        int listen_in = switchView4.isOn() ? 1 : 0;
        int authorized_sms = switchView5.isOn() ? 1 : 0;

        map.put("EV07B_CMD_CONFIG_KEY33_AFTER_RINGS", String.valueOf(after_rings));
        map.put("EV07B_CMD_CONFIG_KEY33_AUTO_ANSWER", String.valueOf(auto_answer));
        map.put("EV07B_CMD_CONFIG_KEY33_AUTHORIZED_CALL", String.valueOf(authorized_call));
        map.put("EV07B_CMD_CONFIG_KEY33_HANG_UP", String.valueOf(hang_up));
        map.put("EV07B_CMD_CONFIG_KEY33_LISTEN_IN", String.valueOf(listen_in));
        map.put("EV07B_CMD_CONFIG_KEY33_AUTHORIZED_SMS", String.valueOf(authorized_sms));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_phone_switches;
    }
}
