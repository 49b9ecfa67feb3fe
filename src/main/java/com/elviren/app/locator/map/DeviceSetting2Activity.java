/*
 * Shows a grid of device operations for one tracker, identified by the IMEI from the launching
 * intent. A tap on an item is matched by its title to either a settings screen, opened with "type"
 * and "imei" extras, or a command sent at once through EV07BHelper. It also offers a one-shot
 * phone location lookup. getLocation stores a callback and asks for fine location permission. On
 * grant, updates start along with a 15 s fallback to the last known fix, and the first update
 * received stops both and reports through the callback. locationManager, locHandler and
 * locRequestListener are the state these steps share, and onDestroy releases the first two.
 */
package com.elviren.app.locator.map;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.OperationSectionAdapter;
import com.elviren.app.locator.bluetooth.EV07BHelper;
import com.elviren.app.locator.bluetooth.advanced.ContinueLocActivity;
import com.elviren.app.locator.bluetooth.advanced.HeartBeatActivity;
import com.elviren.app.locator.bluetooth.advanced.InternetSettingsActivity;
import com.elviren.app.locator.bluetooth.advanced.SmsPwdActivity;
import com.elviren.app.locator.bluetooth.genera.ContactsActivity;
import com.elviren.app.locator.bluetooth.genera.FallDownActivity;
import com.elviren.app.locator.bluetooth.genera.FirmwareUpdateActivity;
import com.elviren.app.locator.bluetooth.genera.GeofenceActivity;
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
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.NavigationBar;

public class DeviceSetting2Activity extends BaseActivity implements LocationListener {

    /**
     * Callback for a single location result, given as latitude and longitude.
     */
    interface LocationRequest {
        void onLocateCompleted(double lat, double lng);
    }

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private String imei;
    private LocationManager locationManager;
    /**
     * Set by getLocation and left in place afterwards, so both the update path and the timeout
     * path report to the most recent caller.
     */
    private LocationRequest locRequestListener;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0x01;
    private EV07BHelper helper;
    /**
     * Holds the pending 15 s fallback; replaced on every grant and cleared by the first update or
     * by onDestroy.
     */
    private Handler locHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        ButterKnife.bind(this);
        initSettings();
        initNavigation();
        initRecyclerView();
    }

    /**
     * Requires extras holding a PageDataBean under "PageDataBean"; without them the cast or
     * getTrackerIMEI call fails and the screen cannot start.
     */
    private void initSettings() {
        TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean =
                (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
        imei = pageDataBean.getTrackerIMEI();
        // The helper is bound to this IMEI, so every command sent from this screen targets the
        // same device.
        helper = new EV07BHelper(1, imei);
    }

    private void initNavigation() {
        navigationBar.setText(R.id.title, getString(R.string.device_setting));
    }

    private void initRecyclerView() {
        int width = UIUtils.getWidth();
        // Columns come from integer division, e.g. a 1080 px width and a 300 px item width give 3
        // columns; the item width must not exceed the screen width, since GridLayoutManager
        // rejects a span count below 1.
        int count = width / UIUtils.getDimens(R.dimen.operation_item_width);
        recycleView.setLayoutManager(new GridLayoutManager(this, count));
        OperationSectionAdapter adapter = new OperationSectionAdapter(DataServer.getOperationData(this, DataServer.NET));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            OperationSection operation = (OperationSection) quickAdapter.getItem(position);
            // Section headers and missing items are not operations, so taps on them do nothing.
            if (operation == null || operation.isHeader) {
                return;
            }
            L.d("on click");
            // Titles are matched against localized string resources, so the titles in DataServer's
            // operation data must come from the same resources; a title with no match falls
            // through and does nothing.
            String title = operation.t.getTitle();
            Intent intent = new Intent();
            // These extras are shared by every screen launched below.
            intent.putExtra("type", 1);
            intent.putExtra("imei", imei);
            if (title.equals(getString(R.string.contact_num))) {
                startActivity(intent.setComponent(new ComponentName(this, ContactsActivity.class)));
            } else if (title.equals(getString(R.string.single_locate))) {
                // Command items send data right away and show the success string through
                // sendDataWithToast instead of opening a screen.
                helper.sendDataWithToast(DataHelper.getInstance().dataCommand(Constant.BTDataCommand.SingleLocate), getString(R.string.operation_success));
            } else if (title.equals(getString(R.string.continue_loc))) {
                helper.sendDataWithToast(DataHelper.getInstance().dataCommand(Constant.BTDataCommand.ContinueLocate), getString(R.string.operation_success));
            } else if (title.equals(getString(R.string.speed_alarm))) {
                startActivity(intent.setComponent(new ComponentName(this, OverSpeedActivity.class)));
            } else if (title.equals(getString(R.string.sms_name))) {
                startActivity(intent.setComponent(new ComponentName(this, SmsNameActivity.class)));
            } else if (title.equals(getString(R.string.geo_fence))) {
                startActivity(intent.setComponent(new ComponentName(this, GeofenceActivity.class)));
            } else if (title.equals(getString(R.string.tilt_alarm))) {
                startActivity(intent.setComponent(new ComponentName(this, TiltAlarmActivity.class)));
            } else if (title.equals(getString(R.string.fall_down_alarm))) {
                startActivity(intent.setComponent(new ComponentName(this, FallDownActivity.class)));
            } else if (title.equals(getString(R.string.motion_no_motion_alarm))) {
                startActivity(intent.setComponent(new ComponentName(this, MotionsActivity.class)));
            } else if (title.equals(getString(R.string.find_me))) {
                helper.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.FindMe), getString(R.string.operation_success));
            } else if (title.equals(getString(R.string.firmware_update))) {
                startActivity(intent.setComponent(new ComponentName(this, FirmwareUpdateActivity.class)));
            } else if (title.equals(getString(R.string.work_mode))) {
                startActivity(intent.setComponent(new ComponentName(this, ModeActivity.class)));
            } else if (title.equals(getString(R.string.volume_control))) {
                startActivity(intent.setComponent(new ComponentName(this, VolumeControlActivity.class)));
            } else if (title.equals(getString(R.string.low_battery_alarm))) {
                startActivity(intent.setComponent(new ComponentName(this, BatteryActivity.class)));
            } else if (title.equals(getString(R.string.device_information))) {
                startActivity(intent.setComponent(new ComponentName(this, DeviceInfoActivity.class)));
            } else if (title.equals(getString(R.string.more_function_switch))) {
                startActivity(intent.setComponent(new ComponentName(this, EnableControlActivity.class)));
            } else if (title.equals(getString(R.string.phone_swithes))) {
                startActivity(intent.setComponent(new ComponentName(this, PhoneSwitchesActivity.class)));
            } else if (title.equals(getString(R.string.sos_option))) {
                startActivity(intent.setComponent(new ComponentName(this, SosOptionActivity.class)));
            } else if (title.equals(getString(R.string.alarm_clock))) {
                startActivity(intent.setComponent(new ComponentName(this, ClockActivity.class)));
            } else if (title.equals(getString(R.string.no_disturb_time))) {
                startActivity(intent.setComponent(new ComponentName(this, NodisturbActivity.class)));
            } else if (title.equals(getString(R.string.time_zone))) {
                startActivity(intent.setComponent(new ComponentName(this, TimeZoneActivity.class)));
            } else if (title.equals(getString(R.string.init_mileage))) {
                startActivity(intent.setComponent(new ComponentName(this, InitMileageActivity.class)));
            } else if (title.equals(getString(R.string.internet_settings))) {
                startActivity(intent.setComponent(new ComponentName(this, InternetSettingsActivity.class)));
            } else if (title.equals(getString(R.string.heart_beat))) {
                startActivity(intent.setComponent(new ComponentName(this, HeartBeatActivity.class)));
            } else if (title.equals(getString(R.string.continue_loc_time))) {
                startActivity(intent.setComponent(new ComponentName(this, ContinueLocActivity.class)));
            } else if (title.equals(getString(R.string.reboot))) {
                helper.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.DeviceReboot), getString(R.string.operation_success));
            } else if (title.equals(getString(R.string.clear_data))) {
                helper.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.ResetAllRecord), getString(R.string.operation_success));
            } else if (title.equals(getString(R.string.shutdown))) {
                helper.sendDataWithToast(DataHelper.getInstance().systemControl(Constant.BTSystemControl.PowerOff), getString(R.string.operation_success));
            } else if (title.equals(getString(R.string.sms_pwd))) {
                startActivity(intent.setComponent(new ComponentName(this, SmsPwdActivity.class)));
            } else if (title.equals(getString(R.string.buttons))) {
                startActivity(intent.setComponent(new ComponentName(this, ButtonsActivity.class)));
            }
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * The listener is stored before permission is requested, so it is in place by the time
     * onPermissionGranted or a location update needs it.
     */
    public void getLocation(LocationRequest listener) {
        locRequestListener = listener;
        enableMyLocation();
    }

    /**
     * The result arrives through this activity's onPermissionGranted or onPermissionDenied
     * overrides.
     */
    private void enableMyLocation() {
        PermissionUtils.requestPermissions(this, LOCATION_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                this);
    }

    /**
     * Chooses the network provider when a data connection is connected or connecting, and GPS
     * otherwise; this depends only on connectivity, not on whether the provider is enabled.
     */
    private String getBestProvider() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isNetworkConnect = networkInfo != null && networkInfo.isConnectedOrConnecting();
        return isNetworkConnect ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // The permission is checked again before any LocationManager call, because those calls
        // need it granted at that moment.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            String provider = getBestProvider();
            // Asks for updates at most every 1000 ms and after at least 5 m of movement, with this
            // activity as the listener.
            locationManager.requestLocationUpdates(provider, 1000, 5, this);
            // Read once at grant time and captured by the fallback below; when it is null the
            // timeout reports nothing and the callback is never called on that path.
            Location location = locationManager.getLastKnownLocation(provider);
            L.d("getting phone location");
            // A timeout still pending from an earlier request would report its stale location.
            if (locHandler != null) locHandler.removeCallbacksAndMessages(null);
            locHandler = new Handler();
            // Fall back to the last known location if no update arrives within 15s
            locHandler.postDelayed(() -> {
                if(locRequestListener != null && location != null){
                    L.d("定位超时(15s)使用系统最后一次"+provider+"定位");
                    locRequestListener.onLocateCompleted(location.getLatitude(), location.getLongitude());
                }
            },15000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates still pending when the screen closes hold it as their listener.
        if (locationManager != null) locationManager.removeUpdates(this);
        // Drops a fallback still waiting, so the callback is not called after the screen is gone.
        if (locHandler != null) locHandler.removeCallbacksAndMessages(null);
    }

    /**
     * After a denial nothing reaches the stored callback; the user only sees the explanation
     * dialog.
     */
    @Override
    public void onPermissionDenied(String[] deniedPerms) {
        super.onPermissionDenied(deniedPerms);
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_permissions_location)
                .setNegativeButton(R.string.got_it, null).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are delivered on the main looper, so locHandler has already been set in
        // onPermissionGranted when this runs; stopping updates and the fallback here keeps each
        // request to one reported result.
        locationManager.removeUpdates(this);
        locHandler.removeCallbacksAndMessages(null);
        if (locRequestListener != null) {
            locRequestListener.onLocateCompleted(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        L.d(extras.toString());
    }

    @Override
    public void onProviderEnabled(String provider) {
        L.d(provider);
    }

    /**
     * Fires when the chosen provider is switched off; the user is taken to the system location
     * settings so it can be turned back on.
     */
    @Override
    public void onProviderDisabled(String provider) {
        UIUtils.showToastSafe(getString(R.string.location_service_disable));
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }
}
