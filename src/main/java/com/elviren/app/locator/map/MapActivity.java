/*
 * Shows one tracker's last reported position on a Google or a Baidu map, with a device marker, a
 * circle for the reported radius and a popup listing the device's details. onCreate reads the
 * tracker beans from the intent, creates the chosen map's fragment and registers two local
 * broadcast receivers: real-time data for the same IMEI replaces the bean and redraws, and
 * online-status lists switch the marker icon. Every redraw goes through setUpMap, which starts a
 * background reverse geocode, moves the camera and, once the device icon bitmap arrives, creates
 * or moves the marker and circle. The toolbar opens the settings, geofence, track and alarm
 * screens, switches provider or satellite mode and, for EV07B devices, sends locate commands from
 * a bottom sheet.
 */
package com.elviren.app.locator.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.bluetooth.EV07BHelper;
import com.elviren.app.locator.bluetooth.genera.GeofencesActivity;
import com.elviren.app.locator.model.apimodel.LastReportDataApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.CircleImageView;
import com.elviren.app.locator.view.NavigationBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MapActivity extends BaseActivity {

    @BindView(R.id.map)
    FrameLayout map;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.mapModelBtn)
    ImageButton mapModelBtn;
    @BindView(R.id.locBtn)
    CircleImageView locBtn;
    @BindView(R.id.tools)
    LinearLayout tools;
    @BindView(R.id.mapTypeBtn)
    ImageButton mapTypeBtn;
    @BindView(R.id.btnView)
    LinearLayout btnView;
    @BindDrawable(R.drawable.baidu)
    Drawable baiduDrawable;
    @BindDrawable(R.drawable.google)
    Drawable googleDrawable;
    @BindView(R.id.layout)
    FrameLayout layout;

    /**
     * Baidu map fragment, created once by initBaiduMap and reused whenever the user switches back
     * to Baidu.
     */
    private SupportMapFragment bFragment;
    /**
     * Google map fragment, created by initGoogleMap only when Play Services is available.
     */
    private com.google.android.gms.maps.SupportMapFragment gFragment;
    /**
     * Google device marker, created on the first icon load in setUpMap and moved on later updates.
     */
    private com.google.android.gms.maps.model.Marker deviceMarker;
    /**
     * Baidu device marker, created lazily like the Google one; showInfoWindow anchors the popup to
     * it.
     */
    private Marker bDeviceMarker;
    private GoogleMap gMap;
    private BaiduMap bMap;

    /**
     * Active provider, compared against DataSource.GOOGLE and DataSource.BAIDU; initData replaces
     * this default with the value held in DataSource.
     */
    private int mapType = DataSource.GOOGLE;
    /**
     * Radius circles for each provider; they are null until the first draw and again after a
     * radius of 0 or less removes them.
     */
    private com.google.android.gms.maps.model.Circle gCircle;
    private Circle bCircle;
    /**
     * Popup view inflated once by getInfoView and shared by both providers; its text is rewritten
     * before each display.
     */
    private View infoView;
    private LastReportDataApiModel.RealTimeDataBean realTimeDataBean;
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;
    /**
     * Passed to Utils.showDeviceIcon with the tracker's icon fields, so the icon loaded depends on
     * whether this IMEI was in the last online list.
     */
    private boolean isOnline = false;
    /**
     * True only for the EV07B tracker type; it shows the locate button and picks the EV07B
     * geofence screen.
     */
    private boolean is07B = false;
    private BroadcastReceiver realDataReceiver;
    private BroadcastReceiver realStatusReceiver;
    /**
     * Baidu popup state: a marker click sets it and a map click clears it, and showInfoWindow
     * shows or hides the popup from it.
     */
    private boolean infoWindowIsShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // initData must run first because initWidgets reads both beans and switchMap reads the
        // mapType that initData loads.
        initData();
        initWidgets();
        switchMap();
        registerBroadCast();
    }

    private void initWidgets() {
        navigationBar.setText(R.id.title, realTimeDataBean.getTrackerName());
        // The null check comes before equals, so a tracker without a type name counts as not
        // EV07B.
        is07B = pageDataBean.getTrackerTypeName() != null && pageDataBean.getTrackerTypeName().equals("EV07B");
        locBtn.setVisibility(is07B ? View.VISIBLE : View.GONE);
    }

    /**
     * Reverse-geocodes the device position on a new thread, because Geocoder.getFromLocation
     * blocks; it does nothing once the bean has an address, so only a fresh bean from a broadcast
     * is geocoded again.
     */
    private void getAddress() {
        new Thread(() -> {
            if (realTimeDataBean.getAddress() == null) {
                // Coordinates are converted into the active map's system by getLocation before
                // lookup.
                Location location = getLocation();
                if (mapType == DataSource.GOOGLE) {
                    //谷歌地址解析
                    L.d(String.format("谷歌解析:%s", location.toString()));
                    Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                    String address = null;
                    List<Address> addresses = null;
                    try {
                        // Asks for at most one result; an empty list throws at get(0), which the
                        // catch below absorbs, leaving the address unset.
                        addresses = geocoder.getFromLocation(
                                location.getLatitude(),
                                location.getLongitude(),
                                1); // 1表示返回一条地址
                        address = addresses.get(0).getAddressLine(0);
                        // Stored on the bean so the next popup shows it; Google builds its popup
                        // from the bean each time the adapter is asked.
                        realTimeDataBean.setAddress(address);
                        String finalAddress = address;
                        // The upload is posted back to the main thread instead of running on this
                        // worker thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            upLoadAddress(finalAddress);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //百度地址解析
                    L.d(String.format("百度解析:%s", location.toString()));
                    // Baidu's GeoCoder answers asynchronously through the listener below rather
                    // than returning a result.
                    GeoCoder geoCoder = GeoCoder.newInstance();
                    LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
                    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                            String address = reverseGeoCodeResult.getAddress();
                            realTimeDataBean.setAddress(address);
                            // Posted to the main thread because showInfoWindow changes views on
                            // the Baidu map.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                showInfoWindow(bDeviceMarker);
                                upLoadAddress(address);
                            });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取经纬度
     *
     * @return
     */
    private Location getLocation() {
        // Converts the stored raw latitude and longitude through GPSUtil into the coordinate
        // system of the map currently shown.
        Location location = new Location("");
        if (mapType == DataSource.GOOGLE) {
            com.google.android.gms.maps.model.LatLng googleCoor = GPSUtil.getGoogleCoor(realTimeDataBean.getLat(), realTimeDataBean.getLng());
            location.setLatitude(googleCoor.latitude);
            location.setLongitude(googleCoor.longitude);
        } else {
            LatLng baiduCoor = GPSUtil.getBaiduCoor(realTimeDataBean.getLat(), realTimeDataBean.getLng());
            location.setLatitude(baiduCoor.latitude);
            location.setLongitude(baiduCoor.longitude);
        }
        return location;
    }

    /**
     * 上传本地查询到的地址
     *
     * @param address
     */
    private void upLoadAddress(String address) {
        // Nothing is sent for a null or empty address, which covers Baidu results without one.
        if (address == null || address.isEmpty()) {
            return;
        }
        // The raw bean coordinates are sent, not the converted ones used for the lookup.
        String lat = String.valueOf(realTimeDataBean.getLat());
        String lng = String.valueOf(realTimeDataBean.getLng());
        // Tags the address with the provider that produced it, since the two maps use different
        // coordinate systems.
        String mapName = mapType == DataSource.GOOGLE ? "googlemap" : "baidumap";
        // The request is enqueued with a default RequestCallBack and its result is not used here.
        Retrofits.instance().saveLocalAddressRes(lat, lng, mapName, address).enqueue(new RequestCallBack<>());
    }

    private void registerBroadCast() {
        //实时数据
        IntentFilter realDataFilter = new IntentFilter("com.elviren.app.locator.RealTimeDataService");
        realDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                LastReportDataApiModel.RealTimeDataBean data = (LastReportDataApiModel.RealTimeDataBean) extras.get("realTimeData");
                // Broadcasts carry data for any tracker. Only data with this tracker's IMEI
                // replaces the shown bean and redraws the map; before the map is ready the bean is
                // kept and the map draws it when it becomes ready.
                if (data != null && realTimeDataBean != null && data.getTrackerIMEI().equals(realTimeDataBean.getTrackerIMEI())) {
                    realTimeDataBean = data;
                    // Only the active provider's map is checked, because setUpMap draws on that
                    // map alone.
                    if ((mapType == DataSource.GOOGLE ? gMap : bMap) != null) setUpMap();
                }
            }
        };
        // Local broadcasts only; both receivers are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(realDataReceiver, realDataFilter);
        //实时在线状态
        IntentFilter realStatusFilter = new IntentFilter("com.elviren.app.locator.RealStatusService");
        realStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // List of online tracker IMEIs; setOnline checks whether this tracker's IMEI is in
                // it.
                ArrayList<String> onlineTrackers = intent.getStringArrayListExtra("onlineTrackers");
                setOnline(onlineTrackers);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(realStatusReceiver, realStatusFilter);
    }

    /**
     * On first use a provider's map is created and draws itself once ready; after that the
     * existing map is redrawn straight away, and in both cases the provider's fragment goes to
     * addFragment with the map container.
     */
    private void switchMap() {
        if (mapType == DataSource.GOOGLE) {
            if (gMap == null) {
                initGoogleMap();
            } else {
                setUpMap();
            }
            addFragment(R.id.map, gFragment);
        } else {
            if (bMap == null) {
                initBaiduMap();
            } else {
                setUpMap();
            }
            addFragment(R.id.map, bFragment);
        }
    }

    private void switchMapMode() {
        // The button's selected state is the single record of satellite mode and is applied to
        // whichever maps exist; a map created later picks it up because both init paths call this
        // before drawing.
        boolean isSatellite = mapModelBtn.isSelected();
        if (gMap != null) {
            gMap.setMapType(isSatellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        }
        if (bMap != null) {
            bMap.setMapType(isSatellite ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created.
        if (realDataReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(realDataReceiver);
        }
        if (realStatusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(realStatusReceiver);
        }
    }

    /**
     * Shared draw path for both providers; callers ensure the active map is not null, because it
     * is used without a check.
     */
    private void setUpMap() {
        getAddress();
        if (mapType == DataSource.GOOGLE) {
            // The Google view zooms to 15 while Baidu uses 19, both centred on the device.
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(realTimeDataBean.getGoogleCoor(), 15));
            // The marker and circle are only touched once the icon bitmap is ready, so before that
            // the map shows just the moved camera.
            Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    if (deviceMarker == null) {
                        deviceMarker = gMap.addMarker(new MarkerOptions()
                                .position(realTimeDataBean.getGoogleCoor())
                                .icon(BitmapDescriptorFactory.fromBitmap(resource)));
                        // The popup opens when the marker is first created, so the details show on
                        // first load.
                        deviceMarker.showInfoWindow();
                    }
                    deviceMarker.setPosition(realTimeDataBean.getGoogleCoor());
                    // Calling showInfoWindow again makes the open popup pick up the new position
                    // and bean text; a closed popup stays closed.
                    if (deviceMarker.isInfoWindowShown()) {
                        deviceMarker.showInfoWindow();
                    } else {
                        deviceMarker.hideInfoWindow();
                    }
                    // The circle is created with the first radius. Later updates move and resize
                    // it, and a radius of 0 or less removes it until an update draws it again.
                    if (gCircle == null) {
                        gCircle = gMap.addCircle(new CircleOptions()
                                .center(realTimeDataBean.getGoogleCoor())
                                .radius(realTimeDataBean.getRadius())
                                .strokeWidth(1f)
                                .strokeColor(UIUtils.getColor(R.color.colorAccentLight))
                                .fillColor(UIUtils.getColor(R.color.colorAccentLight)));
                    }
                    if (realTimeDataBean.getRadius() > 0) {
                        gCircle.setCenter(realTimeDataBean.getGoogleCoor());
                        gCircle.setRadius(realTimeDataBean.getRadius());
                    } else {
                        gCircle.remove();
                        gCircle = null;
                    }
                }
            }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), isOnline);
        }
        if (mapType == DataSource.BAIDU) {
            bMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(realTimeDataBean.getBaiduCoor())
                    .zoom(19)
                    .build()));
            Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    if (bDeviceMarker == null) {
                        bDeviceMarker = (Marker) bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                                .position(realTimeDataBean.getBaiduCoor())
                                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(resource)));
                    }
                    bDeviceMarker.setPosition(realTimeDataBean.getBaiduCoor());
                    // Re-applies the Baidu popup state after each update, so an open popup follows
                    // the marker and shows the new details.
                    showInfoWindow(bDeviceMarker);
                    // Set again on each draw; a tap opens the popup and consumes the click by
                    // returning true.
                    bMap.setOnMarkerClickListener(marker -> {
                        infoWindowIsShown = true;
                        showInfoWindow(marker);
                        return true;
                    });
                    if (bCircle == null) {
                        bCircle = (Circle) bMap.addOverlay(new com.baidu.mapapi.map.CircleOptions()
                                .center(realTimeDataBean.getBaiduCoor())
                                .radius((int) realTimeDataBean.getRadius())
                                .stroke(new Stroke(1, UIUtils.getColor(R.color.colorAccentLight)))
                                .fillColor(UIUtils.getColor(R.color.colorAccentLight)));
                    }
                    // Same radius rule as the Google circle: a radius of 0 or less removes the
                    // circle and a later positive radius creates it again.
                    if (realTimeDataBean.getRadius() > 0) {
                        bCircle.setCenter(realTimeDataBean.getBaiduCoor());
                        bCircle.setRadius((int) realTimeDataBean.getRadius());
                    } else {
                        bCircle.remove();
                        bCircle = null;
                    }
                }
            }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), isOnline);
        }
    }

    /**
     * Only used for Baidu markers; a null marker is ignored, which covers address results that
     * arrive before the marker exists.
     */
    private void showInfoWindow(Marker marker) {
        if (marker == null) {
            return;
        }
            // The popup text is rebuilt even when the popup will be hidden.
            View view = setInfoViewContent();
            // The negative icon height lifts the popup above the marker; a 96-pixel icon gives a y
            // offset of -96.
            int height = marker.getIcon().getBitmap().getHeight();
            if (!infoWindowIsShown) {
                bMap.hideInfoWindow();
            } else {
                bMap.showInfoWindow(new InfoWindow(view, marker.getPosition(), -height));
            }
    }

    private String getInfoViewContent(int withDetails) {
        // Splits the last-data time at spaces and uses the first two pieces as the date and time
        // lines.
        String date[] = realTimeDataBean.getLastDataTime().split(" ");
        StringBuilder builder = new StringBuilder();
        addText(builder, R.string.device_name, realTimeDataBean.getTrackerName());
        addText(builder, R.string.date, date[0]);
        addText(builder, R.string.time, date[1]);
        addText(builder, R.string.lat_and_lng, realTimeDataBean.getLat() + "," + realTimeDataBean.getLng());
        addText(builder, R.string.battery, realTimeDataBean.getBattery() + "%");
        addText(builder, R.string.signal_type, realTimeDataBean.getDataType());
        addText(builder, R.string.signal_quality, realTimeDataBean.getSignalSize());
        addText(builder, R.string.gps_status, realTimeDataBean.getGpsStatus());
        addText(builder, R.string.working_mode, "Mode" + realTimeDataBean.getWorkMode());
        // Until geocoding stores an address, the line shows the parsing placeholder.
        addText(builder, R.string.address, realTimeDataBean.getAddress() != null ? realTimeDataBean.getAddress() : getString(R.string.parsing));
        // A withDetails of 0 gives only the my_location label; any other value gives all lines
        // with the final newline cut off. The only caller passes 1.
        return withDetails == 0 ? getString(R.string.my_location) :
                (builder.toString().substring(0, builder.toString().length() - 1));
    }

    /**
     * Appends one "label: value" line and returns the same builder.
     */
    private StringBuilder addText(StringBuilder builder, @StringRes int key, String value) {
        // Drops null values and any value containing "null", for example "Mode" joined with a null
        // work mode gives "Modenull" and the line is skipped.
        if (value != null && !value.contains("null")) {
            builder.append(getString(key));
            builder.append(": ");
            builder.append(value);
            builder.append("\n");
        }
        return builder;
    }

    /**
     * Inflated lazily on first use and reused afterwards, so both providers show the same view
     * instance.
     */
    private View getInfoView() {
        if (infoView == null) {
            // Inflated without a parent, so the layout params are set by hand to wrap content.
            View view = getLayoutInflater().inflate(R.layout.layout_info_window, null);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoView = view;
        }
        return infoView;
    }

    private View setInfoViewContent() {
        View view = getInfoView();
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getInfoViewContent(1));
        return view;
    }

    private void initData() {
        // Both beans come only from the intent extras; without extras they stay null.
        if (getIntent().getExtras() != null) {
            this.realTimeDataBean = (LastReportDataApiModel.RealTimeDataBean) getIntent().getExtras().get("RealTimeDataBean");
            this.pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
            ArrayList<String> onlineTrackers = (ArrayList) getIntent().getExtras().get("onlineTrackers");
            setOnline(onlineTrackers);
        }
        // The provider choice is read from the shared DataSource, which setMapType writes back, so
        // the chosen provider carries over to later screens.
        mapType = DataSource.shareInstance().mapType;
        mapTypeBtn.setImageDrawable(getMapTypeDrawable());
    }

    /**
     * Takes a list of online IMEIs and updates isOnline, then reloads the device icon to match.
     */
    public void setOnline(ArrayList list) {
        try {
            // A failure here, for example a null list, is only logged and isOnline keeps its
            // previous value.
            isOnline = list.contains(realTimeDataBean.getTrackerIMEI());
        } catch (Exception e) {
            L.d(e.toString());
        }
        // Replaces the icon only on a marker that already exists; before the first draw,
        // setUpMap's own load uses the updated isOnline.
        Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                if (mapType == DataSource.GOOGLE && gMap != null && deviceMarker != null) {
                    deviceMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                }
                if (mapType == DataSource.BAIDU && bMap != null && bDeviceMarker != null) {
                    bDeviceMarker.setIcon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(resource));
                }
            }
        }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), isOnline);
    }

    private Drawable getMapTypeDrawable() {
        return mapType == DataSource.GOOGLE ? googleDrawable : baiduDrawable;
    }

    private void initGoogleMap() {
        // Without Play Services no fragment or map is created here.
        if (!Utils.isGooglePlayServiceAvailable(this)) {
            return;
        }
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.showWithStatus(getString(R.string.loading_map));
        // Closes the loading HUD after two seconds even if the map is not yet ready; the ready
        // callback also closes it.
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                });
        gFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
        gFragment.getMapAsync(googleMap -> {
            hud.dismiss();
            gMap = googleMap;
            // getInfoWindow returns the shared popup view, so Google draws the whole popup from it
            // and getInfoContents is not used.
            gMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                    return setInfoViewContent();
                }

                @Override
                public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                    return null;
                }
            });
            // Tapping the marker hides the toolbar; returning false keeps Google's default marker
            // behaviour of opening the popup and centring the camera.
            gMap.setOnMarkerClickListener(marker -> {
                tools.setVisibility(View.INVISIBLE);
                return false;
            });
            // A tap on the map brings the toolbar back.
            gMap.setOnMapClickListener(latLng -> {
                tools.setVisibility(View.VISIBLE);
            });
            // The satellite mode is applied before the first draw.
            switchMapMode();
            setUpMap();
        });
    }

    @SuppressLint("CheckResult")
    private void initBaiduMap() {
        // The initial Baidu view uses the device position and zoom 19, the same view setUpMap sets
        // later.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(realTimeDataBean.getBaiduCoor()).zoom(19);
        bFragment = SupportMapFragment.newInstance(new BaiduMapOptions()
                .mapStatus(builder.build())
                .compassEnabled(false)
                .zoomControlsEnabled(false));
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.showWithStatus(getString(R.string.loading_map));
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                });
        // The map is read from the fragment's ON_RESUME event; this runs on every resume of the
        // fragment, so each resume re-reads the map and redraws.
        bFragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            void onResume() {
                onBMapReady();
            }
        });
    }

    private void onBMapReady() {
        // Reads the map from the fragment, installs the click handler and then draws.
        bMap = bFragment.getBaiduMap();
        bMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map closes the popup and clears the flag, so later redraws keep it
                // closed until the marker is tapped.
                bMap.hideInfoWindow();
                infoWindowIsShown = false;
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps to the map's default handling.
                return false;
            }
        });
        switchMapMode();
        setUpMap();
    }

    @OnClick({R.id.settingBtn, R.id.geoBtn, R.id.trackBtn, R.id.locBtn, R.id.alarmBtn, R.id.mapTypeBtn, R.id.mapModelBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingBtn: {
                // The literal is compared first, so a null type name picks the standard settings
                // screen.
                Class target = "EV07B".equals(pageDataBean.getTrackerTypeName()) ? DeviceSetting2Activity.class : DeviceSettingActivity.class;
                Intent intent = new Intent(this, target);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PageDataBean", pageDataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.geoBtn: {
                Intent intent;
                // EV07B trackers use the Bluetooth geofence screen; other trackers use the
                // geofence list.
                if (is07B) {
                    intent = new Intent(this, GeofencesActivity.class);
                } else {
                    intent = new Intent(this, GeoListActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("PageDataBean", pageDataBean);
                intent.putExtras(bundle);
                // The geofence screen also gets the tracker's raw coordinates and IMEI.
                intent.putExtra("lat", realTimeDataBean.getLat());
                intent.putExtra("lng", realTimeDataBean.getLng());
                intent.putExtra("type", 1);
                intent.putExtra("imei", realTimeDataBean.getTrackerIMEI());
                startActivity(intent);
            }
            break;
            case R.id.trackBtn: {
                Intent intent = new Intent(this, TrackHistorySearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PageDataBean", pageDataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.alarmBtn: {
                Intent intent = new Intent(this, AlarmSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PageDataBean", pageDataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.locBtn:
                // The locate button is only visible for EV07B devices, so only they reach this
                // sheet.
                show();
                break;
            case R.id.mapModelBtn:
                setMapMode();
                break;
            case R.id.mapTypeBtn:
                setMapType();
                break;
        }
    }

    public void show() {
        // The helper is built for this tracker's IMEI and sends the command chosen in the sheet.
        EV07BHelper helper = new EV07BHelper(1, realTimeDataBean.getTrackerIMEI());
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_action_sheet, null);
        TextView item1 = view.findViewById(R.id.item1);
        item1.setText(getString(R.string.single_locate));
        // Each option sends its locate command with a success toast text and then closes the
        // sheet.
        item1.setOnClickListener(v -> {
            helper.sendDataWithToast(DataHelper.getInstance()
                            .dataCommand(Constant.BTDataCommand.SingleLocate),
                    getString(R.string.operation_success));
            dialog.dismiss();
        });
        TextView item2 = view.findViewById(R.id.item2);
        item2.setText(getString(R.string.continue_loc));
        item2.setOnClickListener(v -> {
            helper.sendDataWithToast(DataHelper.getInstance().dataCommand(Constant.BTDataCommand.ContinueLocate),
                    getString(R.string.operation_success));
            dialog.dismiss();
        });
        dialog.setContentView(view);
        /** 窗口设置 */
        Window dialogWindow = dialog.getWindow();
        // The sheet is anchored at the bottom and stretched to the full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 切换谷歌和百度地图
     */
    private void setMapType() {
        // Clears the locate button's selected state whenever the provider changes.
        locBtn.setSelected(false);
        // Keeps the value at 0 or 1: from 0 it becomes 1 and from 1 it becomes 0.
        mapType = ++mapType % 2;
        // Written back to the shared DataSource so initData reads the same provider next time.
        DataSource.shareInstance().mapType = mapType;
        int res = mapType == DataSource.GOOGLE ? R.drawable.google : R.drawable.baidu;
        mapTypeBtn.setImageResource(res);
        // Creates the newly chosen map on first use, otherwise redraws it and shows its fragment.
        switchMap();
    }

    /**
     * 切换普通地图和卫星地图
     */
    private void setMapMode() {
        // Flips the button's selected state, updates its image, then applies satellite or normal
        // mode to the existing maps.
        boolean isSatellite = !mapModelBtn.isSelected();
        mapModelBtn.setSelected(isSatellite);
        int res = isSatellite ? R.drawable.satellite_map_selected : R.drawable.satellite_map;
        mapModelBtn.setImageResource(res);
        switchMapMode();
    }
}
