/*
 * Shows a grid of operations for a Bluetooth locator and routes each tap either to a settings
 * screen or to a command sent at once through EV07BManager. onCreate binds the views and registers
 * this activity for the manager's GATT callbacks. It then fills the navigation bar and the grid
 * from the current connection state. The bar's right item toggles the link: it disconnects when
 * connected, or opens a scan screen whose chosen device comes back through onActivityResult and is
 * passed to connect. The connection callbacks then show or dismiss a progress dialog and keep the
 * bar's title and action label in step with the link.
 */
package com.elviren.app.locator.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.OperationSectionAdapter;
import com.elviren.app.locator.bluetooth.advanced.ContinueLocActivity;
import com.elviren.app.locator.bluetooth.advanced.HeartBeatActivity;
import com.elviren.app.locator.bluetooth.advanced.InternetSettingsActivity;
import com.elviren.app.locator.bluetooth.advanced.SmsPwdActivity;
import com.elviren.app.locator.bluetooth.genera.ContactsActivity;
import com.elviren.app.locator.bluetooth.genera.FallDownActivity;
import com.elviren.app.locator.bluetooth.genera.FirmwareUpdateActivity;
import com.elviren.app.locator.bluetooth.genera.GeofencesActivity;
import com.elviren.app.locator.bluetooth.genera.MotionsActivity;
import com.elviren.app.locator.bluetooth.genera.OverSpeedActivity;
import com.elviren.app.locator.bluetooth.genera.SmsNameActivity;
import com.elviren.app.locator.bluetooth.genera.TiltAlarmActivity;
import com.elviren.app.locator.bluetooth.genera.TimeZoneActivity;
import com.elviren.app.locator.bluetooth.more.BatteryActivity;
import com.elviren.app.locator.bluetooth.more.ButtonsActivity;
import com.elviren.app.locator.bluetooth.more.ClockActivity;
import com.elviren.app.locator.bluetooth.more.DeviceInfoActivity;
import com.elviren.app.locator.bluetooth.more.EnableControlActivity;
import com.elviren.app.locator.bluetooth.more.InitMileageActivity;
import com.elviren.app.locator.bluetooth.more.ModeActivity;
import com.elviren.app.locator.bluetooth.more.NodisturbActivity;
import com.elviren.app.locator.bluetooth.more.PhoneSwitchesActivity;
import com.elviren.app.locator.bluetooth.more.SosOptionActivity;
import com.elviren.app.locator.bluetooth.more.VolumeControlActivity;
import com.elviren.app.locator.model.DataServer;
import com.elviren.app.locator.model.OperationSection;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.NavigationBar;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.log.Logger;

/**
 * Implements BleManagerCallbacks so the manager can report connection progress here. Every
 * callback that changes views wraps that work in runOnUiThread, so the views are touched on the UI
 * thread whichever thread delivers the callback.
 */
public class BlueToothActivity extends BleBaseActivity implements BleManagerCallbacks{

    private static String TAG="BlueToothActivity";
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Request code that ties the scan screen's result back to onActivityResult. Results that carry
     * any other code are ignored there.
     */
    private final int REQUEST_CONNECT_DEVICE = 101;
    /**
     * Progress dialog that stays null until the first connecting callback creates it. That is why
     * every dismiss call checks it for null first.
     */
    private SVProgressHUD hud;
    /**
     * Assigned in initSettings, which runs before initNavigation and initRecyclerView read it.
     */
    private EV07BManager bleManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        // Views must be bound before the init methods below use navigationBar and recycleView.
        ButterKnife.bind(this);
        // Runs first because the next two steps read the manager's connection state.
        initSettings();
        initNavigation();
        initRecyclerView();
    }

    private void initSettings() {
        bleManager = EV07BManager.getInstance();
        // Logging and callbacks are set up here, before this screen can make any connect call.
        bleManager.setLogger(Logger.newSession(getApplicationContext(), "million", "eview"));
        bleManager.setGattCallbacks(this);
    }

    @Override
    protected void onDestroy() {
        // Set in onCreate, released here, so the shared manager no longer calls this screen.
        bleManager.setGattCallbacks(null);
        super.onDestroy();
    }

    private void initNavigation() {

        // The title and action label match the state only at creation time. Later changes arrive
        // through the connection callbacks below. getBluetoothDevice is read only while connected.
        String name = bleManager.isConnected() ? bleManager.getBluetoothDevice().getName() : getString(R.string.not_connected);
        navigationBar.setText(R.id.title,name);
        String actionLabel = getString(bleManager.isConnected() ? R.string.disconnect : R.string.connect);
        navigationBar.setText(R.id.right_item,actionLabel);
        // The same button disconnects or starts a connect. It chooses by the connection state at
        // the moment of the click, not by the label it shows.
        navigationBar.setOnClickListener(R.id.right_item, (v) -> {
            if (bleManager.isConnected()) {
                bleManager.disconnect();
            } else {
                //start scan activity
                L.d("scan");
                // The scan screen must return RESULT_OK with the chosen BluetoothDevice in the
                // "device" extra for onActivityResult to connect.
                Intent intent=new Intent(this, PeripheralScanActivity.class);
                startActivityForResult(intent,REQUEST_CONNECT_DEVICE);
            }
        });
    }

    private void initRecyclerView() {
        int w = UIUtils.getWidth();
        int itemWidth = UIUtils.getDimens(R.dimen.operation_item_width);
        // Integer division sets the column count. A 1080-pixel width with 340-pixel items gives 3
        // columns, and the 60-pixel remainder is left unused.
        int span = w / itemWidth;

        recycleView.setLayoutManager(new GridLayoutManager(this, span));
        OperationSectionAdapter adapter = new OperationSectionAdapter(DataServer.getOperationData(this, 2));
        adapter.setOnItemClickListener((adap, view, position) -> {
            OperationSection data = (OperationSection) adap.getItem(position);
            // Section headers and null items are not actions, so taps on them do nothing.
            if (data == null || data.isHeader) {
                return;
            }
            L.d("on click");
            // This check comes before any dispatch. While disconnected, no item opens a screen or
            // sends a command; the tap only shows a toast.
            if (!bleManager.isConnected()) {
                UIUtils.showToastSafe(getString(R.string.device_not_connect));
                return;
            }
            // Items are matched by their displayed title against localized string resources, so a
            // title must equal its resource text exactly. The first matching branch wins, and a
            // title with no branch is silently ignored.
            String title = data.t.getTitle();
            if (title.equals(getString(R.string.contact_num))) {
                //Contact number
                Intent intent = new Intent(this, ContactsActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.single_locate))) {
                //Single locate
                bleManager.sendDataWithToast(DataHelper.getInstance().dataCommand(Constant.BTDataCommand.SingleLocate), "Operation Success");
            } else if (title.equals(getString(R.string.continue_loc))) {
                //Continue locate
                bleManager.sendDataWithToast(DataHelper.getInstance().dataCommand(Constant.BTDataCommand.ContinueLocate), "Operation Success");
            } else if (title.equals(getString(R.string.continue_loc_time))) {
                // The plain continue-locate item above sends its command directly, while this
                // title opens a separate screen instead.
                Intent intent=new Intent(this,ContinueLocActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.speed_alarm))) {
                Intent intent=new Intent(this,OverSpeedActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.sms_name))) {
                Intent intent=new Intent(this,SmsNameActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.geo_fence))) {
                Intent intent=new Intent(this,GeofencesActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.tilt_alarm))) {
                Intent intent=new Intent(this,TiltAlarmActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.fall_down_alarm))) {
                Intent intent=new Intent(this,FallDownActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.motion_no_motion_alarm))) {
                Intent intent=new Intent(this,MotionsActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.find_me))) {
                //find me
                bleManager.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.FindMe), "Operation Success");
            } else if (title.equals(getString(R.string.firmware_update))) {
                Intent intent=new Intent(this,FirmwareUpdateActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.work_mode))) {
                Intent intent=new Intent(this,ModeActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.volume_control))) {
                Intent intent=new Intent(this,VolumeControlActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.low_battery_alarm))) {
                Intent intent=new Intent(this,BatteryActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.device_information))) {
                Intent intent=new Intent(this,DeviceInfoActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.more_function_switch))) {
                Intent intent=new Intent(this,EnableControlActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.phone_swithes))) {
                Intent intent=new Intent(this,PhoneSwitchesActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.sos_option))) {
                Intent intent=new Intent(this,SosOptionActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.alarm_clock))) {
                Intent intent=new Intent(this,ClockActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.no_disturb_time))) {
                Intent intent=new Intent(this,NodisturbActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.time_zone))) {
                Intent intent=new Intent(this,TimeZoneActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.init_mileage))) {
                Intent intent=new Intent(this,InitMileageActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.internet_settings))) {
                Intent intent=new Intent(this,InternetSettingsActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.heart_beat))) {
                Intent intent=new Intent(this,HeartBeatActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.reboot))) {
                //reboot
                bleManager.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.DeviceReboot), "Operation Success");
            } else if (title.equals(getString(R.string.shutdown))) {
                //Shut Down
                bleManager.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.PowerOff), "Operation Success");
            } else if (title.equals(getString(R.string.clear_data))) {
                //clear all data
                bleManager.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.ResetAllRecord), "Operation Success");
            } else if (title.equals(getString(R.string.sms_pwd))) {
                // The reboot, shutdown and clear-data items above send their system-control
                // commands as soon as they are tapped, with no confirmation step in this screen.
                Intent intent=new Intent(this,SmsPwdActivity.class);
                startActivity(intent);
            } else if (title.equals(getString(R.string.buttons))) {
                Intent intent=new Intent(this,ButtonsActivity.class);
                startActivity(intent);
            }


        });
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan or any other request code leaves the connection unchanged.
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
            BluetoothDevice device = data.getParcelableExtra("device");
            // Only starts the connection. Its progress and outcome arrive through the callbacks
            // below.
            bleManager.connect(device);
        }
    }


    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        // The dialog is created on the first connect attempt and reused for later attempts.
        runOnUiThread(() -> {
            if (hud == null) {
                hud = new SVProgressHUD(this);
            }
            hud.showWithStatus(getString(R.string.connecting));
        });
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        runOnUiThread(() -> {
            if (hud != null) {
                hud.dismiss();
            }
            // Takes the name from the device passed to the callback rather than reading it back
            // from the manager.
            navigationBar.setText(R.id.title, device.getName());
            navigationBar.setText(R.id.right_item, getString(R.string.disconnect));
        });
    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        // Only logs here. The bar is reset when onDeviceDisconnected arrives.
        L.d("disconnecting");
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        // Resets the bar to the "not connected" state. The progress dialog is not touched here, so
        // it is only cleared by onDeviceReady, onDeviceNotSupported or onError.
        runOnUiThread(() -> {
            navigationBar.setText(R.id.title, getString(R.string.not_connected));
            navigationBar.setText(R.id.right_item, getString(R.string.connect));
        });

    }

    @Override
    public void onLinklossOccur(BluetoothDevice device) {
        L.d("onLinklossOccur");
        // Applies the same bar reset as onDeviceDisconnected and leaves the progress dialog as it
        // is.
        runOnUiThread(() -> {
            navigationBar.setText(R.id.title, getString(R.string.not_connected));
            navigationBar.setText(R.id.right_item, getString(R.string.connect));
        });
    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {
        // Shown when the device connects but lacks the services this screen needs. The manager
        // disconnects next, so the connect attempt ends here and its dialog is dismissed.
        runOnUiThread(() -> {
            if (hud != null) {
                hud.dismiss();
            }
            UIUtils.showToastSafe(getString(R.string.device_no_required_services));
        });
    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {
        runOnUiThread(() -> {
            if (hud != null) {
                hud.dismiss();
            }
            // Shows the manager's message with its numeric code appended: a message "Failed" with
            // code 5 is shown as "Failed (5)".
            UIUtils.showToastSafe(message + " (" + errorCode + ")");
        });
    }
}
