/*
 * Shows and edits one text value of the tracker, stored in the inherited map under
 * EV07B_CMD_CONFIG_KEY42_PASSWORD. updateUI copies the stored string into the edit field and turns
 * the switch on when that string is non-empty. updateModel writes the field text back, or an empty
 * string when the switch is off. request() hands the base class ApnPassword as the only
 * configuration entry.
 */
package com.elviren.app.locator.bluetooth.advanced;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the tracker's password, KEY42_PASSWORD. The switch shows whether a password is set; saved
 * off, the password is cleared.
 */
public class SmsPwdActivity extends BleDataBaseActivity {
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
        navigationBar.setText(R.id.title, getString(R.string.sms_pwd));
        editView.init(getString(R.string.password), getString(R.string.password));
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.ApnPassword};
    }

    @Override
    protected void updateUI() {
        String password = map.get("EV07B_CMD_CONFIG_KEY42_PASSWORD");
        editView.setText(password);
        // The key must be present, since a null value would throw NullPointerException on
        // isEmpty().
        switchView.setOn(!password.isEmpty());
    }

    @Override
    protected void updateModel() {
        // An empty string is exactly what updateUI reads back as switched off, so the switch state
        // survives a save and reload.
        map.put("EV07B_CMD_CONFIG_KEY42_PASSWORD", switchView.isOn() ? editView.getText() : "");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_sms_pwd;
    }
}
