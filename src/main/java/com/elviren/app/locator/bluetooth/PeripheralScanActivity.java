/*
 * Lists nearby Bluetooth LE devices that belong to the signed-in user and hands the tapped one
 * back to the calling screen as a result. onCreate binds the views and sets up the list. It then
 * checks BLE support, asks to turn Bluetooth on if it is off, and requests location permission.
 * Only after permission is granted does it fetch the user's trackers from the server and start a
 * low-latency scan. A scan result is kept when LeScanDevice matches it and the last
 * underscore-separated part of its advertised name appears in some tracker IMEI. The shared
 * beginScan flag decides whether each scan() call starts or stops.
 */
package com.elviren.app.locator.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.ScanAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.LeScanDevice;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import retrofit2.Call;

public class PeripheralScanActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private static final String TAG = "PeripheralScanActivity";
    private ScanAdapter scanAdapter;
    /**
     * Rows shown by scanAdapter, which is built on this list. The scan callback uses contains and
     * indexOf on it to choose between refreshing a row and adding one, so LeScanDevice equality
     * decides what counts as the same device.
     */
    private ArrayList<LeScanDevice> list = new ArrayList<>();
    /**
     * When true, the next call to scan() starts scanning. When false, it stops. Every caller but the
     * item tap and onDestroy, which only stop, flips it right after calling scan().
     */
    private Boolean beginScan = true;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The user's trackers, set asynchronously by sendRequest. It stays null until that response
     * arrives, and while it is null isDeviceOwner rejects every device.
     */
    private List<TrackListApiModel.PageTrackerListBean.PageDataBean> pageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peripheral_scan);
        // Binding has to come before the init calls, because they and the scans they lead to use
        // the bound navigationBar and recycleView fields.
        ButterKnife.bind(this);
        initNavigation();
        initRecycleView();
        initSettings();
    }

    @Override
    protected void onDestroy() {
        // A scan still running (started from onCreate or the button) is stopped, so its callback
        // no longer holds this screen.
        if (!beginScan) {
            scan(false);
        }
        super.onDestroy();
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        scanAdapter = new ScanAdapter(R.layout.item_peripheral_scan, list);
        // Tapping a row stops the scan and returns the row's BluetoothDevice as the "device" extra
        // with RESULT_OK, then closes the screen.
        scanAdapter.setOnItemClickListener((adapter, view, position) -> {
            Log.d(TAG, "on click");
            LeScanDevice leScanDevice = (LeScanDevice) adapter.getItem(position);
            BluetoothDevice device = leScanDevice.getDevice();
            scan(false);
            Intent intent = new Intent();
            intent.putExtra("device", device);
            setResult(RESULT_OK, intent);
            this.finish();
        });
        scanAdapter.bindToRecyclerView(recycleView);
        // The placeholder is shown while the list is empty; the scan callback hides it when the
        // first device is added.
        scanAdapter.setEmptyView(R.layout.recycle_empty_view);

        InsetDivider insetDivider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), 0)
                .overlay(true)
                .build();

        recycleView.addItemDecoration(insetDivider);
    }

    private void initNavigation() {
        navigationBar.setText(R.id.title, getString(R.string.peripherals_nearby));
        navigationBar.setText(R.id.right_item, getString(R.string.scan));
        // The right item uses the same start-or-stop step as bleInited. After the automatic scan,
        // the flag is already false, so the first tap stops scanning and the second starts it
        // again.
        navigationBar.setOnClickListener(R.id.right_item, v ->
        {
            scan(beginScan);
            beginScan = !beginScan;
        });
    }

    private void initSettings() {
        // 判断是否支持BLE
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, getString(R.string.device_not_support_ble), Toast.LENGTH_SHORT).show();
            finish();
        }

        // 初始化蓝牙
        BluetoothManager manager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is fetched only when it is not yet set. If no BluetoothManager is available
        // it stays null, ensureBleOpen returns at once, and neither the request nor the scan ever
        // starts.
        if (bluetoothAdapter == null && manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }

        //开启蓝牙
        ensureBleOpen();
    }

    //开启蓝牙
    private void ensureBleOpen() {
        if (bluetoothAdapter == null) {
            return;
        }
        // If Bluetooth is off, the system enable prompt is shown and onActivityResult carries on
        // from there. If it is on, permission is requested straight away.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth prompt is handled here. RESULT_OK moves on to the location
        // permission request; any other result closes the screen.
        if (requestCode == REQUEST_ENABLE_BT) {
            switch (resultCode) {
                case RESULT_OK:
                    L.d("打开蓝牙成功");
                    requestPermission();
                    break;
                default:
                    finish();
            }
        }
    }

    private void requestPermission() {
        // Asks for coarse and fine location, which Android requires before it delivers BLE scan
        // results. A denial and a due rationale both show the same location-usage explanation, and
        // neither starts a scan.
        PermissionUtils.requestPermissions(this,
                REQUEST_ENABLE_LOC,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The tracker request and the scan start together. Results that arrive
                        // before the response fills pageData are dropped by isDeviceOwner, and a
                        // later result from the same device can still be added.
                        sendRequest();
                        bleInited();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        L.d("无对应权限");
                        Utils.showRationale(PeripheralScanActivity.this, getString(R.string.location), UIUtils.getString(R.string.location_usage));
                    }
                },
                new PermissionUtils.RationaleHandler() {
                    @Override
                    protected void showRationale() {
                        Utils.showRationale(PeripheralScanActivity.this, getString(R.string.location), UIUtils.getString(R.string.location_usage));
                    }
                });
    }

    private void sendRequest() {
        String userName = DataSource.shareInstance().userName;
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();
        Retrofits.instance().
                getPageTrackListRes("userName",
                        "false",
                        1,
                        65535,
                        userName).enqueue(new RequestCallBack<ApiModel<TrackListApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<TrackListApiModel>> call, ApiModel<TrackListApiModel> response) {
                super.onSuc(call, response);
                // Only this success path writes pageData, so a failed request leaves it null and
                // no device is ever listed.
                pageData = response.getData().getPageBean().getPageData();
            }
        });
    }

    private void bleInited() {
        // Starts the first scan and flips the flag, so the button now reads stop-scan and its next
        // tap stops.
        scan(beginScan);
        beginScan = !beginScan;
    }

    /**
     * Takes the advertised name's part after the last underscore and checks whether any tracker
     * IMEI contains it. For example, the name "TRK_12345" gives "12345", which matches the IMEI
     * "860001234512345". A missing scan record or name, a null pageData, or a null IMEI met before
     * a match all end in the caught NullPointerException and give false.
     */
    private Boolean isDeviceOwner(ScanResult scanResult) {
        try {
            String deviceName = scanResult.getScanRecord().getDeviceName();
            String[] parts = deviceName.split("_");
            String suffix = parts[parts.length - 1];

            for (TrackListApiModel.PageTrackerListBean.PageDataBean p : pageData) {
                if (p.getTrackerIMEI().contains(suffix)) {
                    return true;
                }
            }
        } catch (NullPointerException ignored) {
        }
        return false;
    }

    /**
     * The parameter shadows the field; callers pass the field's value or false. Starting uses no
     * filters and low-latency mode without hardware batching, so results arrive one at a time in
     * onScanResult. Both branches pass the same scanCallback, which is how stopScan finds the
     * running scan.
     */
    private void scan(Boolean beginScan) {
        if (beginScan) {
            navigationBar.setText(R.id.right_item, getString(R.string.stop_scan));
            BluetoothLeScannerCompat.getScanner()
                    .startScan(null, new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setUseHardwareBatchingIfSupported(false).build(), scanCallback);
        } else {
            navigationBar.setText(R.id.right_item, getString(R.string.scan));
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
        }
    }

    /**
     * Request codes for the enable-Bluetooth prompt, which onActivityResult checks, and for the
     * location permission request passed to PermissionUtils.
     */
    private final int REQUEST_ENABLE_BT = 101;
    private final int REQUEST_ENABLE_LOC = 102;

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            LeScanDevice leScanDevice = new LeScanDevice(result);
            Boolean deviceOwner = isDeviceOwner(result);
            // A device already in the list keeps its stored entry; its row is redrawn with the new
            // result as the change payload. A new device is appended and the empty view hidden.
            if (leScanDevice.isMatch() && deviceOwner) {
                if (list.contains(leScanDevice)) {
                    int index = list.indexOf(leScanDevice);
                    scanAdapter.notifyItemChanged(index, leScanDevice);
                } else {
                    scanAdapter.addData(leScanDevice);
                    scanAdapter.getEmptyView().setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan is only logged, and the button keeps its stop-scan label.
            Log.d(TAG, "onScanFailed");
        }
    };
}
