/*
 * Lets the user draw a polygon geofence around one tracker on either a Google or a Baidu map,
 * picked by the shared map type, and saves it to the server as a new or edited fence. onCreate
 * reads the tracker, the device position and any existing fence from the intent. The map's ready
 * callback then runs setUpUI, which draws the stored points as draggable markers and restores the
 * form. Each map tap adds a marker, and from the third marker on a filled polygon follows the
 * markers through taps and drags. Saving turns the markers back into GPS points, writes them as
 * JSON and closes the screen when the request succeeds.
 */
package com.elviren.app.locator.map;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.MyLatLng;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.gson.Gson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements the drag and click listeners of both maps, but only the map in use gets its listeners
 * set (gMap in initGoogleMap, bMap in onBMapReady), so the other set is never called.
 */
public class AddPolygonGeofenceActivity extends BaseActivity implements GoogleMap.OnMarkerDragListener, GoogleMap.OnMapClickListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMapClickListener {
    /**
     * Starting zoom for both maps: the Google camera move and the Baidu map options both use it.
     */
    private static final float zoomLevel = 15;
    private static final float bZoomLevel = 19;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_name)
    CustomEditText tvName;
    @BindView(R.id.segment)
    SegmentedGroup segment;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.seg_state)
    SegmentedGroup segState;
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;
    /**
     * Fence range taken from the intent, or an empty map for a new fence. getRangeStr overwrites
     * its "type" and "latlng" keys before turning it into JSON, so any other keys it carries are
     * sent along unchanged.
     */
    private Map<String, Object> rangeMap = new HashMap<>();
    /**
     * Device position from the intent's lat/lng, converted into each map's own coordinates;
     * missing extras convert 0.
     */
    private com.google.android.gms.maps.model.LatLng deviceLoc;
    private LatLng bDeviceLoc;

    private GoogleMap gMap;
    SupportMapFragment bFragment;
    BaiduMap bMap;
    private int strokeColor = UIUtils.getColor(R.color.colorPrimary);
    private float lineW = 3;
    private int fillColor = UIUtils.getColor(R.color.colorAccent);
    /**
     * Google outline and Baidu overlay. Each stays null until its map holds at least three points,
     * and checkFormat uses that to test whether a fence has been drawn.
     */
    private Polygon mPolygon;
    /**
     * Kept so the Baidu polygon can be rebuilt with new points; it is non-null only once the Baidu
     * polygon exists.
     */
    private PolygonOptions bPolygonOptions;
    private Overlay overlay;
    /**
     * -1 when no id was passed, which marks a new fence: the title and the save action then take
     * the add path.
     */
    private int geofenceId;
    private String geofenceName;
    private String condition;
    private boolean checkSms;
    private int state;
    private int mapType;
    /**
     * Markers in the order they were placed; that order is the vertex order of the polygon and of
     * the saved range.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private ArrayList<com.baidu.mapapi.map.Marker> bMarkers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_polygon_geofence);
        // Views must be bound before initData, which reads checkBox and segState for its defaults.
        ButterKnife.bind(this);

        initData();
        // Without a tracker there is nothing to show the fence around or to save it for.
        if (pageDataBean == null) {
            finish();
            return;
        }
        initWidgets();
        // Only one map is built. A map type that is neither Google nor Baidu leaves no map, so no
        // polygon can exist and checkFormat turns down every save.
        if (mapType == DataSource.GOOGLE)
            initGoogleMap();
        else if (mapType == DataSource.BAIDU) {
            initBaiduMap();
        }
    }

    private void initData() {
        mapType = DataSource.shareInstance().mapType;
        // With no extras, pageDataBean stays null and onCreate closes the screen.
        if (getIntent().getExtras() != null) {
            pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
            double lat = getIntent().getDoubleExtra("lat", 0);
            double lng = getIntent().getDoubleExtra("lng", 0);
            // A missing id defaults to -1, the new-fence marker.
            geofenceId = getIntent().getIntExtra("geofenceId", -1);
            Map tempMap = (Map) getIntent().getSerializableExtra("rangeMap");
            if (tempMap != null)
                rangeMap = tempMap;
            geofenceName = getIntent().getStringExtra("geofenceName");
            condition = getIntent().getStringExtra("condition");
            // Without these extras the flag and the state keep what the layout shows; for example,
            // a layout with button11 checked gives state 1.
            checkSms = getIntent().getBooleanExtra("checkSms", checkBox.isChecked());
            int defaultState = segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0;
            state = getIntent().getIntExtra("state", defaultState);


            // Unlike the case with no extras, the user gets a toast here before onCreate closes
            // the screen, and the device positions stay null.
            if (pageDataBean == null) {
                UIUtils.showToastSafe(R.string.no_data);
                return;
            }
            deviceLoc = GPSUtil.getGoogleCoor(lat, lng);
            bDeviceLoc = GPSUtil.getBaiduCoor(lat, lng);
        }

    }

    protected void initWidgets() {
        initNavigationItem();
    }

    private void initNavigationItem() {
        String title = geofenceId == -1 ? getString(R.string.geofence_add)
                : getString(R.string.geofence_edit);
        navigationBar.setText(R.id.title, title);
        navigationBar.setText(R.id.right_item, R.string.tl_save);
        // Save sends the add or edit request only after checkFormat accepts both the name and the
        // polygon.
        navigationBar.setOnClickListener(R.id.right_item, v -> {
            if (!checkFormat())
                return;
            if (geofenceId == -1)
                addGeofence();
            else
                editGeofence();
        });
    }


    private boolean checkFormat() {
        // The name check returns a mark: -2 gets the same general tip as a missing polygon, -1
        // gets a name-specific tip, and any other value passes.
        int nameMark = StringUtils.isLegalDeviceName(tvName.getText().toString());
        if (nameMark == -2 || (mPolygon == null && overlay == null)) {
            UIUtils.showToastSafe(R.string.geo_common_error_tip);
            return false;
        }
        if (nameMark == -1) {
            UIUtils.showToastSafe(R.string.device_name_error_tip);
            return false;
        }
        return true;
    }


    private void addGeofence() {
        // Values come from the widgets at save time, not from the fields filled by initData:
        // button1 maps to "in" and any other choice to "out", and button11 maps to state 1,
        // anything else to 0.
        String name = tvName.getText().toString();
        String range = getRangeStr();
        String condition = segment.getCheckedRadioButtonId() == R.id.button1 ? "in" : "out";
        int state = segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0;
        boolean checkSms = checkBox.isChecked();

        // Creates the fence for the tracker's IMEI; in this code finish is called only from onSuc.
        Call<ApiModel<EmptyModel>> call = Retrofits.instance().addGenfanceRes(pageDataBean.getTrackerIMEI(),
                name, range, condition, checkSms, state);
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        UIUtils.setShowingHud(svProgressHUD);
        svProgressHUD.showWithStatus(getString(R.string.adding));
        call.enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
            @Override
            public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> result) {
                super.onSuc(call, result);
                finish();
            }
        });
    }

    private void editGeofence() {
        String name = tvName.getText().toString();
        String range = getRangeStr();
        String condition = segment.getCheckedRadioButtonId() == R.id.button1 ? "in" : "out";
        int state = segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0;
        boolean checkSms = checkBox.isChecked();

        // Same as addGeofence, except that the existing geofenceId is sent and the progress text
        // differs.
        Call<ApiModel<EmptyModel>> call = Retrofits.instance().editGenfanceRes(geofenceId,
                pageDataBean.getTrackerIMEI(), name, range, condition, checkSms, state);
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        UIUtils.setShowingHud(svProgressHUD);
        svProgressHUD.showWithStatus(getString(R.string.editing));
        call.enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
            @Override
            public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> result) {
                super.onSuc(call, result);
                finish();
            }
        });
    }

    /**
     * Builds the saved range from the markers in the order they were placed; positions are
     * stored as GPS points, as drawRange reads them.
     */
    private String getRangeStr() {
        List<MyLatLng> myLatLngs = new ArrayList<>();
        // Google marker positions go straight to GPS. Baidu positions are first turned into Google
        // LatLng by Utils.convertToGg, the type GPSUtil.mapToGps takes here.
        if (mapType == DataSource.GOOGLE) {
            for (Marker marker : markers) {
                com.google.android.gms.maps.model.LatLng gps = GPSUtil.mapToGps(marker.getPosition(), mapType);
                myLatLngs.add(new MyLatLng(gps.latitude, gps.longitude));
            }
        }
        if (mapType == DataSource.BAIDU) {
            for (com.baidu.mapapi.map.Marker marker : bMarkers) {
                com.google.android.gms.maps.model.LatLng gps = GPSUtil.mapToGps(Utils.convertToGg(marker.getPosition()), mapType);
                myLatLngs.add(new MyLatLng(gps.latitude, gps.longitude));
            }
        }

        // Example: three markers give type Polygon and a latlng list of three points, plus any
        // other keys from the intent's map; the closing point that getCoors repeats is not added
        // here.
        rangeMap.put("type", "Polygon");
        rangeMap.put("latlng", myLatLngs);
        return new Gson().toJson(rangeMap, Map.class);
    }

    private void initGoogleMap() {
        // Without Play services no map is created, so mPolygon stays null and checkFormat turns
        // down every save.
        if (!Utils.isGooglePlayServiceAvailable(this))
            return;
        com.google.android.gms.maps.SupportMapFragment mapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();

        replaceFragment(R.id.map, mapFragment);
        // The map arrives asynchronously, so everything that needs gMap, setUpUI included, runs
        // inside this callback.
        mapFragment.getMapAsync(googleMap -> {
            gMap = googleMap;
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(deviceLoc, zoomLevel));
            gMap.setOnMarkerDragListener(this);
            gMap.setOnMapClickListener(this);
            // The device icon loads asynchronously and is added whenever it is ready; setUpUI runs
            // at once without waiting for it.
            Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
                                     @Override
                                     public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                         gMap.addMarker(new MarkerOptions().position(deviceLoc).icon(BitmapDescriptorFactory.fromBitmap(resource)));
                                     }
                                 }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(),
                    pageDataBean.getTrackerIconTime(), true);
            setUpUI();
        });
    }

    private void initBaiduMap() {
        MapStatus.Builder builder = new MapStatus.Builder();
        // The Baidu map starts centred on the device through its options, so no camera move is
        // made after it loads.
        builder.target(bDeviceLoc).zoom(zoomLevel);
        BaiduMapOptions options = new BaiduMapOptions()
                .mapStatus(builder.build())
                .compassEnabled(false)
                .zoomControlsEnabled(false);
        bFragment = SupportMapFragment.newInstance(options);
        replaceFragment(R.id.map, bFragment);
        // getBaiduMap is read on the fragment's ON_RESUME. The observer fires on every resume of
        // the fragment, so onBMapReady can run more than once.
        bFragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            void onResume() {
                bMap = bFragment.getBaiduMap();
                onBMapReady();
            }
        });

    }

    private void onBMapReady() {
        // If the fragment gives no map, nothing is wired: taps add no points and nothing is drawn.
        if (bMap == null) {
            return;
        }
        bMap.setOnMarkerDragListener(this);
        bMap.setOnMapClickListener(this);

        // Drawing waits for this map-loaded callback: the device icon and setUpUI run only once
        // Baidu reports the map as loaded.
        bMap.setOnMapLoadedCallback(() -> {
            Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
                                     @Override
                                     public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                         bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(bDeviceLoc).icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(resource)));
                                     }
                                 }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(),
                    pageDataBean.getTrackerIconTime(), true);
            setUpUI();
        });
    }

    private void setUpUI() {
        // The range is drawn before the form is restored. A condition other than "in" selects
        // button2, and any nonzero state selects button11.
        drawRange();
        if (geofenceName != null)
            tvName.setText(geofenceName);
        if (condition != null) {
            segment.check(condition.equals("in") ? R.id.button1 : R.id.button2);
        }
        segState.check(state != 0 ? R.id.button11 : R.id.button12);
        checkBox.setChecked(checkSms);
    }

    private void drawRange() {
        // rangeMap starts as an empty map, so for a new fence "type" is null and the next check
        // returns.
        if (rangeMap == null) {
            return;
        }
        String type = (String) rangeMap.get("type");
        if (type == null || !type.equals("Polygon"))
            return;

        // The points are stored as GPS points, read as Google LatLng values, turned into points of
        // this map, and given the Baidu type below.
        List<com.google.android.gms.maps.model.LatLng> gpsLatLngs = (List<com.google.android.gms.maps.model.LatLng>) rangeMap.get("latlng");
        // A missing or empty point list draws nothing.
        if (gpsLatLngs == null || gpsLatLngs.size() == 0)
            return;
        List<com.google.android.gms.maps.model.LatLng> latLngs = new ArrayList<>();
        for (com.google.android.gms.maps.model.LatLng gps : gpsLatLngs)
            latLngs.add(GPSUtil.gpsToMap(gps, mapType));

        // Each stored point becomes a draggable marker, added in order, so later taps extend the
        // same vertex list.
        for (com.google.android.gms.maps.model.LatLng latLng : latLngs) {
            if (mapType == DataSource.GOOGLE) {
                Marker marker = gMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.mark)).position(latLng).draggable(true));
                markers.add(marker);
            }

            if (mapType == DataSource.BAIDU) {
                LatLng bLatLng = Utils.convertToBd(latLng);
                com.baidu.mapapi.map.Marker marker = (com.baidu.mapapi.map.Marker) bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().icon(com.baidu.mapapi.map.BitmapDescriptorFactory
                        .fromResource(R.drawable.mark)).position(bLatLng).draggable(true));
                bMarkers.add(marker);

            }

        }

        // With fewer than three points only markers remain and no polygon is drawn, the same rule
        // as for taps. With three or more, the camera fits all points with 100 pixels of padding.
        if (mapType == DataSource.GOOGLE && latLngs.size() > 2) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (com.google.android.gms.maps.model.LatLng latLng : latLngs) {
                builder.include(latLng);
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            gMap.animateCamera(cameraUpdate);
            mPolygon = gMap.addPolygon(new com.google.android.gms.maps.model.PolygonOptions()
                    .addAll(latLngs)
                    .strokeColor(strokeColor)
                    .strokeWidth(lineW)
                    .fillColor(fillColor));
        }

        if (mapType == DataSource.BAIDU) {
            // Points that were converted into map coordinates as Google LatLng are turned into
            // Baidu LatLng before the bounds and the polygon are built.
            List<LatLng> bLatLngs = Utils.convertToBd(latLngs);
            if (bLatLngs.size() > 2) {
                com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
                for (LatLng bLatLng : bLatLngs) {
                    builder.include(bLatLng);
                }
                MapStatusUpdate up = MapStatusUpdateFactory.newLatLngBounds(builder.build());
                bMap.animateMapStatus(up, 100);
                bPolygonOptions = new PolygonOptions().points(bLatLngs).stroke(new Stroke((int) lineW, strokeColor)).fillColor(fillColor);
                // Any earlier overlay is removed so that only one outline shows.
                if (overlay != null)
                    overlay.remove();
                overlay = bMap.addOverlay(bPolygonOptions);
            }
        }
    }

    /**
     * Does nothing until onMapClick or drawRange has created mPolygon, as with fewer than three
     * points.
     */
    private void updatePolygon(ArrayList<com.google.android.gms.maps.model.LatLng> points) {
        if (mPolygon == null)
            return;
        mPolygon.setPoints(points);

    }

    //更新多边形
    private void baidu_updatePolygon(ArrayList<LatLng> bPoints) {
        // no polygon yet while fewer than three points exist
        if (bPolygonOptions == null)
            return;
        // The Baidu outline is redrawn rather than edited: the shared options get the new points,
        // the old overlay is removed and a new one is added.
        bPolygonOptions.points(bPoints);
        if (overlay != null)
            overlay.remove();
        overlay = bMap.addOverlay(bPolygonOptions);
    }

    private ArrayList<com.google.android.gms.maps.model.LatLng> getCoors() {
        // Example: markers A, B, C give [A, B, C, A]. With no markers the list stays empty, which
        // also keeps get(0) from failing.
        ArrayList<com.google.android.gms.maps.model.LatLng> latLngs = new ArrayList<>();
        for (Marker marker : markers) {
            latLngs.add(marker.getPosition());
        }
        if (latLngs.size() != 0)
            latLngs.add(latLngs.get(0));//添加起始点
        return latLngs;
    }

    /**
     * Unlike getCoors, this does not repeat the first point.
     */
    private ArrayList<LatLng> baidu_getCoors() {
        ArrayList<LatLng> bLatLngs = new ArrayList<>();
        for (com.baidu.mapapi.map.Marker bMarker : bMarkers) {
            bLatLngs.add(bMarker.getPosition());
        }
        return bLatLngs;
    }


    @Override
    public void onMarkerDrag(Marker marker) {
        // Redraws on every drag step so the outline follows the marker, then once more at drag end
        // for its final position.
        updatePolygon(getCoors());
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        updatePolygon(getCoors());
    }

    @Override
    public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
        // A tap that only closes the soft keyboard adds no point.
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            return;
        }
        Marker marker = gMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
        // The icon is set after the marker is added, so tapped markers show the same mark drawable
        // as restored ones.
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark));
        markers.add(marker);
        // Points before the third are only markers; the Google polygon appears at three points, as
        // on the Baidu map, so a save needs three.
        if (mPolygon != null)
            updatePolygon(getCoors());
        else if (markers.size() > 2)
            mPolygon = gMap.addPolygon(new com.google.android.gms.maps.model.PolygonOptions()
                    .addAll(getCoors())
                    .strokeColor(strokeColor)
                    .strokeWidth(lineW)
                    .fillColor(fillColor));

    }

    @Override
    public void onMarkerDragStart(com.baidu.mapapi.map.Marker marker) {

    }

    @Override
    public void onMarkerDrag(com.baidu.mapapi.map.Marker marker) {
        // Rebuilds the Baidu overlay on each drag step; this does nothing until the third point
        // exists.
        baidu_updatePolygon(baidu_getCoors());
    }

    @Override
    public void onMarkerDragEnd(com.baidu.mapapi.map.Marker marker) {
        baidu_updatePolygon(baidu_getCoors());

    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            return;
        }

        com.baidu.mapapi.map.Marker bMarker = (com.baidu.mapapi.map.Marker) bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory
                        .fromResource(R.drawable.mark))
                .position(latLng).draggable(true));
        // Markers are kept in tap order, and the polygon options below are built from all of them.
        bMarkers.add(bMarker);

        if (bPolygonOptions == null) {
            //从增加第三个点的时候，才开始画多边形
            if (baidu_getCoors().size() < 3) {
                return;
            }
            new PolylineOptions().points(baidu_getCoors()).color(strokeColor);
            // For example, the first and second taps return early, and the third tap creates these
            // options from all three markers and draws a triangle.
            bPolygonOptions = new PolygonOptions().points(baidu_getCoors()).stroke(new Stroke((int) lineW, strokeColor)).fillColor(fillColor);
            if (overlay != null)
                overlay.remove();
            overlay = bMap.addOverlay(bPolygonOptions);
        } else {
            //画第三个点以及之后的点，直接更新多边形，不画直线
            baidu_updatePolygon(baidu_getCoors());
        }

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

}
