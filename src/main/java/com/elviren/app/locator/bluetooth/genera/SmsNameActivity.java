/*
 * Shows and edits the text value stored in the inherited map under
 * EV07B_CMD_CONFIG_KEY13_DEVICE_NAME. updateUI puts the stored string in the edit field and sets
 * the switch from whether that string is empty. updateModel stores the field text, or an empty
 * string when the switch is off. request() hands the base class DeviceName as the only entry.
 */
package com.elviren.app.locator.bluetooth.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the name the tracker signs its SMS with, KEY13_DEVICE_NAME. The switch shows whether a
 * name is set; saved off, the name is cleared.
 */
public class SmsNameActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.editView)
    EditView editView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.sms_name));
        editView.init(getString(R.string.device_name), getString(R.string.device_name));
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.DeviceName};
    }

    @Override
    protected void updateUI() {
        String name = map.get("EV07B_CMD_CONFIG_KEY13_DEVICE_NAME");
        editView.setText(name);
        // The key must be present, because a null name throws NullPointerException on isEmpty().
        switchView.setOn(!name.isEmpty());
    }

    @Override
    protected void updateModel() {
        // Saving with the switch off stores "", which updateUI later reads back as switched off.
        map.put("EV07B_CMD_CONFIG_KEY13_DEVICE_NAME", switchView.isOn() ? editView.getText() : "");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_sms_name;
    }
}
