/*
 * Edits the tracker's network settings: five text fields, a TCP or UDP choice and an on/off
 * switch, all held in map under KEY40 to KEY43 names. All four configurations come back in one
 * read. updateUI copies the text entries in as they are and parses the two flags as integers. On
 * save, checkFormat must pass before updateModel copies the fields back, so a bad port leaves map
 * as it was and nothing is sent.
 */
package com.elviren.app.locator.bluetooth.advanced;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * Edits the APN (KEY40-42) and the platform server (KEY43: IP, port, TCP or UDP, on or off).
 */
public class InternetSettingsActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.editView1)
    EditView editView1;
    @BindView(R.id.editView2)
    EditView editView2;
    @BindView(R.id.editView3)
    EditView editView3;
    @BindView(R.id.editView4)
    EditView editView4;
    @BindView(R.id.editView5)
    EditView editView5;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.internet_settings));
        editView1.init("APN", "APN");
        editView2.init(getString(R.string.user_name), getString(R.string.user_name));
        editView3.init(getString(R.string.password), getString(R.string.password));
        editView4.init("IP", "IP");
        editView5.init(getString(R.string.sms_port), getString(R.string.sms_port));
        // Position 0 is TCP, 1 UDP: the value of KEY43_UDP.
        segmentView.init(getString(R.string.ble_protocol), "TCP", "UDP", 0);
        switchView.init("GPRS", false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        // The order does not matter here, because getType folds the four configurations into one
        // bit mask.
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.Apn, Constant.BTConfiguration.ApnUserName,
                Constant.BTConfiguration.ApnPassword, Constant.BTConfiguration.Server};
    }

    @Override
    protected void updateUI() {
        editView1.setText(map.get("EV07B_CMD_CONFIG_KEY40_APN"));
        editView2.setText(map.get("EV07B_CMD_CONFIG_KEY41_USER_NAME"));
        editView3.setText(map.get("EV07B_CMD_CONFIG_KEY42_PASSWORD"));
        editView4.setText(map.get("EV07B_CMD_CONFIG_KEY43_IP"));
        editView5.setText(map.get("EV07B_CMD_CONFIG_KEY43_PORT"));
        segmentView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY43_UDP")));
        // Any non-zero enable value shows the switch as on.
        switchView.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY43_ENABLE")) != 0);
    }

    /** The port is sent as 16 bits, so it must be a number from 0 to 65535. */
    @Override
    protected boolean checkFormat() {
        // The regex first limits the text to one to five digits, so parseInt never sees a sign, an
        // empty string or an overflow, and the bound then rejects 65536 to 99999. For example,
        // "8080" and "00080" pass, while "70000", "80a" and "" fail.
        if (!editView5.getText().matches("\\d{1,5}") || Integer.parseInt(editView5.getText()) > 65535) {
            // Returning false stops onClick before updateModel, so map keeps the values last read.
            UIUtils.showToastSafe(R.string.ble_port_error_tip);
            return false;
        }
        return true;
    }

    @Override
    protected void updateModel() {
        // The text fields are copied as typed; the port is the only one that checkFormat checks.
        map.put("EV07B_CMD_CONFIG_KEY40_APN", editView1.getText());
        map.put("EV07B_CMD_CONFIG_KEY41_USER_NAME", editView2.getText());
        map.put("EV07B_CMD_CONFIG_KEY42_PASSWORD", editView3.getText());
        map.put("EV07B_CMD_CONFIG_KEY43_IP", editView4.getText());
        map.put("EV07B_CMD_CONFIG_KEY43_PORT", editView5.getText());
        // The flags go in as decimal text, the form that updateUI parses back with
        // Integer.valueOf.
        map.put("EV07B_CMD_CONFIG_KEY43_UDP", String.valueOf(segmentView.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY43_ENABLE", String.valueOf(switchView.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_internet_settings;
    }
}
