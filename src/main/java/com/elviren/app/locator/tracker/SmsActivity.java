/*
 * Shows a grid of SMS actions for one tracker and dispatches each tap. onCreate reads the tracker,
 * builds one SmsHelper for it and sets up the grid. initRecyclerView maps each tile title either
 * to a settings screen or to a request command, and the click listener looks up the tapped title
 * in those maps. Opened screens receive the tracker under the same extra key this activity reads.
 */
package com.elviren.app.locator.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.OperationSectionAdapter;
import com.elviren.app.locator.model.DataServer;
import com.elviren.app.locator.model.OperationSection;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07B.SmsHelper;
import com.elviren.app.locator.sms.advanced.ContinueLocActivity;
import com.elviren.app.locator.sms.advanced.DeviceInfoActivity;
import com.elviren.app.locator.sms.advanced.HeartBeatActivity;
import com.elviren.app.locator.sms.advanced.InternetSettingsActivity;
import com.elviren.app.locator.sms.advanced.SmsPwdActivity;
import com.elviren.app.locator.sms.genera.ContactEditActivity;
import com.elviren.app.locator.sms.genera.FallDownActivity;
import com.elviren.app.locator.sms.genera.GeofenceEditActivity;
import com.elviren.app.locator.sms.genera.MotionsActivity;
import com.elviren.app.locator.sms.genera.OverSpeedActivity;
import com.elviren.app.locator.sms.genera.SmsNameActivity;
import com.elviren.app.locator.sms.genera.TiltAlarmActivity;
import com.elviren.app.locator.sms.genera.TimeZoneActivity;
import com.elviren.app.locator.sms.more.BatteryActivity;
import com.elviren.app.locator.sms.more.ButtonsActivity;
import com.elviren.app.locator.sms.more.ClockEditActivity;
import com.elviren.app.locator.sms.more.EnableControlActivity;
import com.elviren.app.locator.sms.more.ModeActivity;
import com.elviren.app.locator.sms.more.NodisturbActivity;
import com.elviren.app.locator.sms.more.PhoneSwitchesActivity;
import com.elviren.app.locator.sms.more.SosOptionActivity;
import com.elviren.app.locator.sms.more.VolumeControlActivity;
import com.elviren.app.locator.view.NavigationBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The SMS menu of a tracker (the "PageDataBean" extra): the SMS grid of DataServer. A tile opens
 * its sms/ screen with the tracker, or sends its request at once.
 */
public class SmsActivity extends BaseActivity {

    /**
     * Passed on unchanged to each opened screen and used to build smsHelper; onCreate needs it
     * because its name becomes the title.
     */
    private TrackListApiModel.PageTrackerListBean.PageDataBean item;
    /**
     * Used only for the four direct requests; opened screens get the tracker, not this helper.
     */
    private SmsHelper smsHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        item = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getSerializableExtra("PageDataBean");
        smsHelper = new SmsHelper(this, item);
        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setText(R.id.title, item.getTrackerName());
        initRecyclerView(findViewById(R.id.recycleView));
    }

    private void initRecyclerView(RecyclerView recycleView) {
        // Integer division gives whole columns only: a width of 1080 and an item width of 300 give
        // a span of 3. GridLayoutManager rejects a span below 1, so the item width must not exceed
        // the screen width.
        int span = UIUtils.getWidth() / UIUtils.getDimens(R.dimen.operation_item_width);
        recycleView.setLayoutManager(new GridLayoutManager(this, span));
        // Tiles are matched by their displayed text, so each key must equal a title from
        // DataServer's SMS data exactly, in the current language too. A title found in neither map
        // does nothing when tapped.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put(getString(R.string.contact_num), ContactEditActivity.class);
        screens.put(getString(R.string.continue_loc_time), ContinueLocActivity.class);
        screens.put(getString(R.string.geo_fence), GeofenceEditActivity.class);
        screens.put(getString(R.string.low_battery_alarm), BatteryActivity.class);
        screens.put(getString(R.string.fall_down_alarm), FallDownActivity.class);
        screens.put(getString(R.string.motion_no_motion_alarm), MotionsActivity.class);
        screens.put(getString(R.string.time_zone), TimeZoneActivity.class);
        screens.put(getString(R.string.phone_swithes), PhoneSwitchesActivity.class);
        screens.put(getString(R.string.sos_option), SosOptionActivity.class);
        screens.put(getString(R.string.volume_control), VolumeControlActivity.class);
        screens.put(getString(R.string.work_mode), ModeActivity.class);
        screens.put(getString(R.string.sms_name), SmsNameActivity.class);
        screens.put(getString(R.string.alarm_clock), ClockEditActivity.class);
        screens.put(getString(R.string.no_disturb_time), NodisturbActivity.class);
        screens.put(getString(R.string.tilt_alarm), TiltAlarmActivity.class);
        screens.put(getString(R.string.speed_alarm), OverSpeedActivity.class);
        screens.put(getString(R.string.buttons), ButtonsActivity.class);
        screens.put(getString(R.string.sms_pwd), SmsPwdActivity.class);
        screens.put(getString(R.string.more_function_switch), EnableControlActivity.class);
        screens.put(getString(R.string.internet_settings), InternetSettingsActivity.class);
        screens.put(getString(R.string.heart_beat), HeartBeatActivity.class);
        screens.put(getString(R.string.device_information), DeviceInfoActivity.class);
        // These four send a single command at once, without opening a screen.
        Map<String, SmsHelper.RequestCmd> requests = new HashMap<>();
        requests.put(getString(R.string.single_locate), SmsHelper.RequestCmd.Location);
        requests.put(getString(R.string.find_me), SmsHelper.RequestCmd.Findme);
        requests.put(getString(R.string.reboot), SmsHelper.RequestCmd.Reboot);
        requests.put(getString(R.string.clear_data), SmsHelper.RequestCmd.Flush);

        OperationSectionAdapter adapter = new OperationSectionAdapter(DataServer.getOperationData(this, DataServer.SMS));
        adapter.setOnItemClickListener((adap, view, position) -> {
            OperationSection data = (OperationSection) adap.getItem(position);
            // Section headers and missing items are not actions.
            if (data == null || data.isHeader) {
                return;
            }
            String title = data.t.getTitle();
            if (screens.containsKey(title)) {
                // Screens are checked first, so a title present in both maps would open its
                // screen.
                startActivity(new Intent(this, screens.get(title)).putExtra("PageDataBean", item));
            } else if (requests.containsKey(title)) {
                // pack gets just one command here, unlike the several that the settings screens
                // join.
                smsHelper.sendSms(smsHelper.pack(smsHelper.request(requests.get(title))));
            }
        });
        recycleView.setAdapter(adapter);
    }
}
