/*
 * Links two time pickers and a switch to the five no-disturb entries of the inherited map. setUpUI
 * sets the defaults and updateUI loads the stored hour, minute and flag values. updateModel writes
 * all five back as decimal strings. The start time and flag use the SH, SM and FLAG keys, and the
 * end time uses EH and EM.
 */
package com.elviren.app.locator.bluetooth.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TimeView;

/**
 * Edits the KEY0C no-disturb time: its start (SH:SM), its end (EH:EM) and whether it is on (FLAG).
 */
public class NodisturbActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.timeView1)
    TimeView timeView1;
    @BindView(R.id.timeView2)
    TimeView timeView2;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.no_disturb_time));
        // The defaults run from 22:00 to 07:00, which crosses midnight. Nothing here requires the
        // start to come before the end.
        timeView1.init(getString(R.string.ble_start_time), 22, 0);
        timeView2.init(getString(R.string.ble_end_time), 7, 0);
        switchView.init(getString(R.string.enable), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.NoDisturb};
    }

    @Override
    protected void updateUI() {
        // The time views are set by calling init again with the stored values, so the label is
        // passed once more. All four time keys must be decimal integers, or Integer.valueOf throws
        // NumberFormatException.
        timeView1.init(getString(R.string.ble_start_time), Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0C_SH")),
                Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0C_SM")));
        timeView2.init(getString(R.string.ble_end_time), Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0C_EH")),
                Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0C_EM")));
        // Any non-zero FLAG shows the switch on.
        switchView.setOn(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0C_FLAG")) != 0);
    }

    @Override
    protected void updateModel() {
        // Hours and minutes are stored separately, so 22:05 is saved as SH "22" and SM "5".
        map.put("EV07B_CMD_CONFIG_KEY0C_SH", String.valueOf(timeView1.getHour()));
        map.put("EV07B_CMD_CONFIG_KEY0C_SM", String.valueOf(timeView1.getMin()));
        map.put("EV07B_CMD_CONFIG_KEY0C_EH", String.valueOf(timeView2.getHour()));
        map.put("EV07B_CMD_CONFIG_KEY0C_EM", String.valueOf(timeView2.getMin()));
        map.put("EV07B_CMD_CONFIG_KEY0C_FLAG", String.valueOf(switchView.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_nodisturb;
    }
}
