/*
 * Shows one alarm on a map and marks it read on the server. onCreate restores or receives the
 * alarm bean and the map provider. It then converts the alarm position into both providers'
 * coordinates, fills a missing address by reverse geocoding (and uploads it), builds either a
 * Google or a Baidu map view inside the map frame, and sends the read-state request. Both markers
 * are added only after the device icon bitmap has loaded; the Google one also waits for
 * onMapReady. The Google MapView's lifecycle is forwarded from the activity callbacks, and its
 * state and the bean are saved in separate nested bundles.
 */
package com.elviren.app.locator.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.AlarmListApiModel;
import com.elviren.app.locator.view.NavigationBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.IOException;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback because initMap hands this activity to the Google MapView's
 * getMapAsync, which later calls onMapReady.
 */
public class AlarmInfoActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Key of the nested bundle holding the Google MapView's own saved state, written in
     * onSaveInstanceState and read back in initMap.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * Key of the nested bundle holding mapType and the bean, written in onSaveInstanceState and
     * read in initData.
     */
    private static final String PAGEDATABEAN_BUNDLE_KEY = "PageDataBeanBundleKey";

    /**
     * Sent with the alarm id to editAlarmRes so the server records this alarm as read.
     */
    private static final int STATE_READ = 1;//已读
    /**
     * Zoom set on the Baidu map status in setUpBaiduMap; the Google camera uses zoomLevel below
     * instead.
     */
    private static final float bZoomLevel = 19;
    private static final float zoomLevel = 15f;

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.map)
    FrameLayout map;


    /**
     * Chooses between the Google and Baidu branches in every method; the default is replaced in
     * initData by the saved value or by DataSource's current type.
     */
    private int mapType = DataSource.GOOGLE;
    /**
     * The alarm being shown, taken from the intent or the saved state; its address is filled in by
     * geocoding when it arrives without one.
     */
    AlarmListApiModel.PageBeanBean.PageDataBean bean;
    /**
     * Alarm position converted by GPSUtil into Baidu coordinates; used as both the map target and
     * the marker position.
     */
    private LatLng bDeviceLoc;
    private MapView bMapView;
    private BaiduMap bMap;
    /**
     * Set to true by the Baidu marker click listener; showInfoWindow shows the window when it is
     * true and hides it otherwise.
     */
    private boolean infoWindowIsShown = false;
    /**
     * Alarm position converted by GPSUtil into Google coordinates, used for the camera and the
     * marker.
     */
    private com.google.android.gms.maps.model.LatLng gDeviceLoc;
    private com.google.android.gms.maps.MapView gMapView;
    private GoogleMap gMap;
    /**
     * Cached by getInfoView so that repeated marker taps refill one inflated view instead of
     * inflating a new one each time.
     */
    private View infoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData must run before the other steps, because initWidgets, getAddressAndInitMap and
        // sendRequest all read bean.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_info);
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidgets();
        getAddressAndInitMap(savedInstanceState);
        sendRequest();
    }

    private void initWidgets() {
        navigationBar.setText(R.id.title, bean.getOutterAlarmTypeNames());
    }

    /**
     * Saved state takes precedence over the intent, so a recreated screen keeps the map type and
     * bean it started with even if DataSource's map type has changed since.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // state is saved in a nested bundle, see onSaveInstanceState
            Bundle pageDataBundle = savedInstanceState.getBundle(PAGEDATABEAN_BUNDLE_KEY);
            if (pageDataBundle != null) {
                mapType = pageDataBundle.getInt("mapType");
                bean = ((AlarmListApiModel.PageBeanBean.PageDataBean) pageDataBundle.getSerializable("bean"));
            }
        } else {
            mapType = DataSource.shareInstance().mapType;
            if (getIntent().getExtras() != null) {
                // This key matches the one AlarmListActivity uses when it puts the tapped alarm
                // into the intent.
                bean = (AlarmListApiModel.PageBeanBean.PageDataBean) getIntent().getExtras().get("AlarmListApiModel.PageBeanBean.PageDataBean");
            }
        }
        // With no bean, both converted locations stay null.
        if (bean == null) return;
        bDeviceLoc = GPSUtil.getBaiduCoor(bean.getLat(), bean.getLng());
        gDeviceLoc = GPSUtil.getGoogleCoor(bean.getLat(), bean.getLng());
    }

    private void sendRequest() {
        // The reply goes to a default RequestCallBack; nothing on this screen depends on it.
        Retrofits.instance().editAlarmRes(bean.getAlarmId(), STATE_READ)
                .enqueue(new RequestCallBack<>());
    }

    /**
     * When the bean already has an address, the map is built straight away. Otherwise the
     * provider's own geocoder resolves it first: the Google path blocks in Geocoder and builds the
     * map in finally, while the Baidu path builds it inside the asynchronous result callback.
     */
    private void getAddressAndInitMap(@Nullable final Bundle savedInstanceState) {
        if (bean.getAddress() == null) {
            // getLocation supplies coordinates in the current provider's system, so each geocoder
            // receives its own kind of coordinates.
            final Location location = getLocation();
            if (mapType == DataSource.GOOGLE) {//google
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    // Only one result is requested; an empty list makes get(0) throw, which the
                    // catch absorbs, leaving the address null and skipping the upload.
                    Address address = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
                    String addressStr = address.getAddressLine(0);
                    bean.setAddress(addressStr);
                    upLoadAddress(addressStr);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the map is still built when geocoding fails or finds no address.
                    initMap(savedInstanceState);
                }

            } else {
                GeoCoder geoCoder = GeoCoder.newInstance();
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                        String address = result.getAddress();
                        bean.setAddress(address);
                        upLoadAddress(address);
                        // On the Baidu path the map view only appears once the geocoder has
                        // answered, because initMap is called here rather than in onCreate.
                        initMap(savedInstanceState);
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        String address = result.getAddress();
                        bean.setAddress(address);
                        upLoadAddress(address);
                        initMap(savedInstanceState);
                    }
                });
            }

        } else {
            initMap(savedInstanceState);
        }
    }

    /**
     * Wraps the alarm position, converted for the current map type, in a Location so both geocoder
     * branches can read latitude and longitude from one object.
     */
    private Location getLocation() {
        Location location = new Location("");
        if (mapType == DataSource.GOOGLE) {
            com.google.android.gms.maps.model.LatLng loc = GPSUtil.getGoogleCoor(bean.getLat(), bean.getLng());
            location.setLatitude(loc.latitude);
            location.setLongitude(loc.longitude);

        } else {
            LatLng loc = GPSUtil.getBaiduCoor(bean.getLat(), bean.getLng());
            location.setLatitude(loc.latitude);
            location.setLongitude(loc.longitude);
        }
        return location;
    }

    /**
     * Sends the bean's raw latitude and longitude, not the converted ones, together with the
     * provider name and the resolved address.
     */
    private void upLoadAddress(String addressStr) {
        String lat = String.valueOf(bean.getLat());
        String lng = String.valueOf(bean.getLng());
        String mapName = mapType == DataSource.GOOGLE ? "googleMap" : "baiduMap";
        Retrofits.instance().saveLocalAddressRes(lat, lng, mapName, addressStr)
                .enqueue(new RequestCallBack<>());
    }

    /**
     * Adds exactly one provider's map view to the map frame. Google setup continues asynchronously
     * in onMapReady; Baidu setup continues synchronously in setUpBaiduMap.
     */
    private void initMap(@Nullable Bundle savedInstanceState) {
        if (mapType == DataSource.GOOGLE) {
            // Without Play Services no map view is added and gMapView stays null, which turns
            // every lifecycle forward below into a no-op.
            if (!Utils.isGooglePlayServiceAvailable(this)) return;
            Bundle mapViewBundle = null;
            if (savedInstanceState != null) {
                mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
            }
            gMapView = new com.google.android.gms.maps.MapView(this);
            // The MapView receives its previously saved nested bundle, or null on a fresh start,
            // before getMapAsync and before it is attached.
            gMapView.onCreate(mapViewBundle);
            gMapView.getMapAsync(this);
            map.addView(gMapView);

        } else {
            MapStatus.Builder builder = new MapStatus.Builder();
            // The map status starts empty here; setUpBaiduMap sets the real target and zoom
            // afterwards.
            BaiduMapOptions options = new BaiduMapOptions()
                    .mapStatus(builder.build())
                    .compassEnabled(true)
                    .zoomControlsEnabled(false);
            bMapView = new MapView(this, options);
            bMap = bMapView.getMap();
            map.addView(bMapView);
            // Must follow the assignment of bMap, which setUpBaiduMap uses throughout.
            setUpBaiduMap();
        }
    }

    private void setUpBaiduMap() {
        MapStatus mapStatus = new MapStatus.Builder().target(bDeviceLoc).zoom(bZoomLevel).build();
        bMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // The icon loads asynchronously through a Glide target, so the marker is added only when
        // the bitmap is ready; until then the map shows no marker.
        Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bMap.addOverlay(new MarkerOptions()
                        .position(bDeviceLoc)
                        .icon(BitmapDescriptorFactory.fromBitmap(resource)));
            }
        }, bean.getTracker().getTrackerIcon(), bean.getTracker().getTrackerIconType(),
                bean.getTracker().getTrackerIconTime(), true);
        // A tap on empty map hides any open info window; a POI tap returns false and does nothing
        // else.
        bMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                bMap.hideInfoWindow();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // Returning true marks the marker tap as handled by this listener.
        bMap.setOnMarkerClickListener(marker -> {
            infoWindowIsShown = true;
            showInfoWindow(marker);
            return true;
        });
    }

    /**
     * Shows the alarm details above a Baidu marker. The y offset is minus the icon bitmap's
     * height, for example -64 for a 64-pixel-tall icon.
     */
    private void showInfoWindow(Marker marker) {
        if (marker == null) return;
        View view = setInfoViewContent();
        int height = marker.getIcon().getBitmap().getHeight();
        if (!infoWindowIsShown) {
            bMap.hideInfoWindow();
        } else {
            bMap.showInfoWindow(new InfoWindow(view, marker.getPosition(), -height));
        }
    }

    //百度地图
    private View setInfoViewContent() {
        // The text is rebuilt on every call, so the window shows the bean's current address if
        // geocoding filled it in later.
        View view = getInfoView();
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getInfoViewContent());
        return view;

    }

    private View getInfoView() {
        if (infoView == null) {
            // Inflated with no parent, so the layout params are set explicitly to wrap the
            // content.
            View view = getLayoutInflater().inflate(R.layout.layout_info_window, null);
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            infoView = view;
        }
        return infoView;
    }

    /**
     * Builds one "label: value" line per non-empty field. dateTime is split at spaces, with the
     * first piece shown as the date and the second as the time. The final substring drops the
     * trailing newline of the last line.
     */
    private String getInfoViewContent() {
        String[] split = bean.getDateTime().split(" ");
        StringBuilder builder = new StringBuilder();
        addText(builder, R.string.device_name, bean.getTracker().getTrackerName());
        addText(builder, R.string.date, split[0]);
        addText(builder, R.string.time, split[1]);
        addText(builder, R.string.lat_and_lng, bean.getLat() + "," + bean.getLng());
        addText(builder, R.string.geofence_name, bean.getGeofenceName());
        addText(builder, R.string.alarm_type_name, bean.getOutterAlarmTypeNames());
        addText(builder, R.string.alarm_name, bean.getAlarmName());
        addText(builder, R.string.address, bean.getAddress());
        String string = builder.toString();
        return string.substring(0, string.length() - 1);
    }

    private StringBuilder addText(StringBuilder stringBuilder, @StringRes int nameRes, String value) {
        // Skips null values and any value whose text contains "null", so a field such as a missing
        // geofence name adds no line.
        if (value == null || value.contains("null")) return stringBuilder;
        return stringBuilder.append(getString(nameRes)).append(": ").append(value).append("\n");
    }

    //google map

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // getInfoWindow returns null, so Google Maps draws its default window frame and asks
        // getInfoContents for the inner content.
        gMap = googleMap;
        gMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                Context context = getApplicationContext();

                LinearLayout infoWindow = new LinearLayout(context);
                infoWindow.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                infoWindow.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(context);
                // Caps the snippet width at 600 pixels so long details wrap.
                title.setMaxWidth(600);
                title.setTextColor(Color.GRAY);
                // The snippet holds the text that setUpGoogleMap built with getInfoViewContent.
                title.setText(marker.getSnippet());

                infoWindow.addView(title);


                return infoWindow;
            }
        });
        // Runs after gMap is assigned, because setUpGoogleMap uses it.
        setUpGoogleMap();
    }

    private void setUpGoogleMap() {
        // Moves the camera without animation to the alarm at zoom 15.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gDeviceLoc, zoomLevel));
        Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The snippet is set on the marker that addMarker returns; tapping that marker
                // opens the adapter's window with this text.
                gMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                        .position(gDeviceLoc)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(resource)))
                        .setSnippet(getInfoViewContent());
            }
        }, bean.getTracker().getTrackerIcon(), bean.getTracker().getTrackerIconType(),
                bean.getTracker().getTrackerIconTime(), true);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (gMapView != null)
            gMapView.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle;
        if (gMapView != null) {
            bundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (bundle == null) {
                bundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, bundle);
            }
            gMapView.onSaveInstanceState(bundle);
        }
        if (bean != null) {
            bundle = outState.getBundle(PAGEDATABEAN_BUNDLE_KEY);
            if (bundle == null) {
                bundle = new Bundle();
                outState.putBundle(PAGEDATABEAN_BUNDLE_KEY, bundle);
            }
            bundle.putInt("mapType", mapType);
            bundle.putSerializable("bean", bean);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gMapView != null)
            gMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the MapView before super, while start, resume, stop and low
        // memory reach it after super.
        if (gMapView != null)
            gMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gMapView != null)
            gMapView.onStop();
    }

    @Override
    public void onDestroy() {
        if (gMapView != null)
            gMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (gMapView != null)
            gMapView.onLowMemory();
    }

}
