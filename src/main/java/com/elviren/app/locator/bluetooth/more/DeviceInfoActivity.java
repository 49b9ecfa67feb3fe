/*
 * Reads three entries of the inherited map and lists them as read-only label and value lines.
 * request() asks the base class for DeviceName, Mode and InitMileage, whose keys updateUI then
 * reads. updateModel is empty and the screen has no save button, so nothing is written back.
 */
package com.elviren.app.locator.bluetooth.more;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.BaseTextAdapter;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;

import java.util.Arrays;

/**
 * Shows what the tracker tells of itself: its name (KEY13), working mode (KEY0A) and initial
 * mileage (KEY09). Nothing is saved here.
 */
public class DeviceInfoActivity extends BleDataBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void setUpUI() {
        ((NavigationBar) findViewById(R.id.navigationBar)).setText(R.id.title, getString(R.string.device_information));
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        // The three entries here match the KEY13, KEY0A and KEY09 values that updateUI reads.
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.DeviceName, Constant.BTConfiguration.Mode,
                Constant.BTConfiguration.InitMileage};
    }

    @Override
    protected void updateUI() {
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each line is label, colon and value, with the mileage followed by " km". A missing key
        // shows as the text "null", because that is what string concatenation gives for null.
        recycleView.setAdapter(new BaseTextAdapter(Arrays.asList(
                getString(R.string.device_name) + ": " + map.get("EV07B_CMD_CONFIG_KEY13_DEVICE_NAME"),
                getString(R.string.working_mode) + ": " + map.get("EV07B_CMD_CONFIG_KEY0A_MODE"),
                getString(R.string.init_mileage) + ": " + map.get("EV07B_CMD_CONFIG_KEY09_INIT_MILE") + " km")));
    }

    @Override
    protected void updateModel() {

    }
}
