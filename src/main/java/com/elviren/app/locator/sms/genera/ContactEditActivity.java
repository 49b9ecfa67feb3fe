/*
 * Builds one SMS command that either stores or removes an authorized contact number on the device.
 * setUpUI gives each bound widget its label and starting state, and getMessage later reads them
 * back. The stepper supplies the slot, the edit view the number, and the first two switches the
 * alarm channels. The third switch picks the set or the delete command before smsHelper packs it.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class ContactEditActivity extends SmsBaseActivity {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView)
    StepperView stepperView;
    @BindView(R.id.editView)
    EditView editView;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.switchView2)
    SwitchView switchView2;
    @BindView(R.id.switchView3)
    SwitchView switchView3;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07bs_contact_edit;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.set_contact_number));
        // The stepper's value becomes the slot index used by both the set and the delete command.
        stepperView.init(getString(R.string.set_contact_number), 1, 10, 1, null);
        editView.init(getString(R.string.phone_number), getString(R.string.phone_number));
        switchView1.init(getString(R.string.receive_alarm_via_sms), true);
        switchView2.init(getString(R.string.receive_alarm_via_phone), true);
        switchView3.init(getString(R.string.enable), true);
        buttonView.init(getString(R.string.set_contact_num_tips), this);
    }


    @Override
    public String getMessage() {

        int index = stepperView.getValue();
        String number = editView.getText();
        // The two alarm switches are read as ints via getValue, while the enable switch is read as
        // a boolean via isOn.
        int ring = switchView1.getValue();
        int phone = switchView2.getValue();
        // Both commands are built whatever the switch says; when it is off, only the slot index
        // reaches the device and the number and alarm choices are dropped.
        boolean status = switchView3.isOn();

        //设置授权人手机号码
        String setMsg = smsHelper.setAuthorizedNumber(index, ring, phone, number);
        //删除授权人手机号码
        String delMsg = smsHelper.delAuthorizedNumber(index);
        //是否启动该号码
        String msg = status ? setMsg : delMsg;

        return smsHelper.pack(msg);
    }
}
