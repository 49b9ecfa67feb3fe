/*
 * Lets the user view and edit one geofence on a Google or a Baidu map, then writes it back into
 * the configuration map and sends it to the device. The fence is either a circle, set by a centre
 * and the seek bar radius, or a polygon built from tapped, draggable vertices. Stored points
 * arrive as GPS "lat,lng" strings: getPoints converts them into the active map's coordinates for
 * drawing, and getLatLngs converts the drawn shape back to GPS strings for updateModel. The fields
 * type and mapType steer every drawing method, and each map keeps its own shape objects (markers,
 * mCircle and mPolygon for Google; bMarkers, overlay and overlayOptions for Baidu). updateUI must
 * run before any map is shown, since it loads latLngs and is the only caller of initMap.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.SupportMapFragment;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.SphericalUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GeofenceActivity extends BleDataBaseActivity implements GoogleMap.OnMapClickListener, BaiduMap.OnMarkerDragListener, BaiduMap.OnMapClickListener, GoogleMap.OnMarkerDragListener {

    /**
     * Shape codes: type is read from and written to the EV07B_CMD_CONFIG_KEY51_TYPE entry as these
     * values, and every drawing method checks it first.
     */
    public static final int CIRCLE = 0;
    public static final int POLYGON = 1;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.segment)
    SegmentedGroup segment;
    @BindView(R.id.seekBarView)
    SeekBarView seekBarView;
    @BindView(R.id.seg_state)
    SegmentedGroup segState;
    @BindView(R.id.mapTypeBtn)
    ImageButton mapTypeBtn;
    @BindView(R.id.mapModelBtn)
    ImageButton mapModelBtn;
    /**
     * Configuration entries received through the intent extra "map". updateUI reads the geofence
     * keys from it, updateModel overwrites them, and save sends it and hands it back as the
     * result.
     */
    private HashMap<String, Object> map;
    /**
     * Index passed in by the caller and returned unchanged with the result, so the caller can tell
     * which entry was edited.
     */
    private int position;
    private int type = CIRCLE;
    private int mapType; // 0 谷歌地图 1 百度地图
    private com.google.android.gms.maps.SupportMapFragment gFragment;
    private GoogleMap gMap;
    /**
     * Google circle. It is null until a centre is tapped or a stored circle is drawn, and clear
     * resets it to null.
     */
    private Circle mCircle;
    private Polygon mPolygon;
    private int strokeColor = UIUtils.getColor(R.color.colorPrimary);
    private int fillColor = UIUtils.getColor(R.color.colorAccent);
    private float lineW = 3;
    /**
     * Google vertex markers in tap order; the polygon's points and the saved LATLNGS follow this
     * order.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Baidu vertex markers, in the same role as markers.
     */
    private List<com.baidu.mapapi.map.Marker> bMarkers = new ArrayList<>();
    SupportMapFragment bFragment;
    BaiduMap bMap;
    /**
     * The one Baidu shape on screen (circle, polyline or polygon). Each redraw removes it and adds
     * a replacement.
     */
    private Overlay overlay;
    /**
     * Stored fence points as GPS "lat,lng" strings. This list is empty until updateUI replaces it
     * with the map's LATLNGS list.
     */
    private ArrayList<String> latLngs;
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;
    /**
     * Device position from the lat and lng extras, both of which default to -1. It is set only
     * when a tracker bean was passed, and is shown as an icon marker on whichever map loads.
     */
    private LatLng deviceLoc;
    /**
     * Options of the current Baidu shape, kept so the shape can be rebuilt. The circle centre is
     * read back from here when the radius changes or the shape is saved.
     */
    private OverlayOptions overlayOptions;

    @Override
    protected int getContentView() {
        readEnable = false;
        map = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        position = getIntent().getIntExtra("position", 0);
        pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getSerializableExtra("PageDataBean");
        double lat = getIntent().getDoubleExtra("lat", -1);
        double lng = getIntent().getDoubleExtra("lng", -1);
        if (pageDataBean != null) {
            deviceLoc = new LatLng(lat, lng);
        }
        // mapType starts from the app-wide setting; the map-type button changes only this screen's
        // copy.
        mapType = DataSource.shareInstance().mapType;
        latLngs = new ArrayList<>();
        return R.layout.activity_07b_geo_edit;
    }


    @Override
    @SuppressLint("DefaultLocale")
    protected void setUpUI() {
        initWidgets();
    }

    private void initWidgets() {
        initNavigationItem();
        seekBarView.init(getString(R.string.radius), 100, 10000, 500, "m", 8);
        // Each radius change redraws the circle live; the start and stop callbacks need no action.
        seekBarView.setProgressChangedListener(new SeekBarView.ProgressChangedListener() {
            @Override
            public void onProgressChanged(SeekBarView seekBarView, int progress, boolean fromUser) {
                updateCircle(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBarView seekBarView) {

            }

            @Override
            public void onStopTrackingTouch(SeekBarView seekBarView) {

            }
        });

    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.geofence_edit);
        navigationBar.setText(R.id.right_item, R.string.tl_save);
        navigationBar.setOnClickListener(R.id.right_item, this);
    }

    /**
     * Applies a new radius. A Google circle is resized in place. For Baidu, the options are
     * rebuilt around the old centre with seekBarView.getValue() rather than the passed progress,
     * and the overlay is swapped. With no Baidu circle yet (overlayOptions null) nothing is drawn,
     * so a radius change alone never creates a circle.
     */
    private void updateCircle(double radius) {
        // This guard also protects the CircleOptions cast below: in polygon mode overlayOptions
        // holds polyline or polygon options.
        if (type != CIRCLE) {
            return;
        }
        if (mapType == DataSource.GOOGLE && mCircle != null) {
            mCircle.setRadius(radius);
        }

        if (mapType == DataSource.BAIDU) {
            if (overlayOptions == null) {
                return;
            }
            overlayOptions = new CircleOptions()
                    .center(((CircleOptions) overlayOptions).getCenter())
                    .radius(seekBarView.getValue())
                    .stroke(new Stroke((int) lineW, strokeColor))
                    .fillColor(fillColor);
            // Remove before adding, or each tick of the seek bar would leave another circle on the
            // map.
            if (overlay != null) {
                overlay.remove();
            }
            overlay = bMap.addOverlay(overlayOptions);
        }

    }

    private void initGoogleMap() {
        // Without Play Services no Google fragment is added, so the map area stays as it was.
        if (!Utils.isGooglePlayServiceAvailable(this)) {
            return;
        }
        // The fragment and its callbacks are created once and reused each time the user switches
        // back to Google.
        if (gFragment == null) {
            gFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
            gFragment.getMapAsync(googleMap -> {
                gMap = googleMap;
                // Listeners and stored shapes are set up only once the map has loaded, so taps
                // before that are not handled.
                googleMap.setOnMapLoadedCallback(() -> {
                    googleMap.setOnMapClickListener(this);
                    googleMap.setOnMarkerDragListener(this);

                    // A fence with no stored points draws nothing, and the user starts from an
                    // empty map.
                    if (getPoints(DataSource.GOOGLE).get(DataSource.MAP).size() > 0) {
                        if (type == CIRCLE) {
                            // 以围栏中心和半径确定镜头范围
                            LatLng center = getPoints(DataSource.GOOGLE).get(DataSource.MAP).get(0);
                            final int distances = seekBarView.getValue();
                            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                            // Corners at 45° and 225° lie radius × √2 from the centre, which makes
                            // them the north-east and south-west corners of a square whose sides
                            // sit one radius away. With a 500 m radius each offset is about 707 m,
                            // so the camera, with 100 px padding, shows the whole circle.
                            LatLng p1 = SphericalUtil.computeOffset(center, distances * Math.sqrt(2.0), 45.0);
                            LatLng p2 = SphericalUtil.computeOffset(center, distances * Math.sqrt(2.0), 225.0);
                            latLngBounds.include(p1);
                            latLngBounds.include(p2);
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 100);
                            gMap.moveCamera(cu);
                            // Draws the circle after the camera move; updateCircleOverlay creates
                            // it at the seek bar radius or moves the existing one.
                            updateCircleOverlay(DataSource.GOOGLE, center);
                        } else if (type == POLYGON) {
                            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                            ArrayList<LatLng> vertices = getPoints(DataSource.GOOGLE).get(DataSource.MAP);
                            for (int i = 0; i < vertices.size(); i++) {
                                LatLng latLng = vertices.get(i);
                                latLngBounds.include(latLng);
                                // Stored vertices become draggable markers so the user can move
                                // them; the polygon is then built from the markers' positions.
                                markers.add(googleMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark))
                                        .position(latLng).draggable(true)));
                            }
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 100);
                            gMap.moveCamera(cu);
                            updatePolygonOverlay(DataSource.GOOGLE);
                        }
                    }

                    // The device icon is fetched asynchronously and added as a plain,
                    // non-draggable marker when ready. It is not put in markers, so it never
                    // becomes a polygon vertex.
                    if (pageDataBean != null && deviceLoc != null) {
                        Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                gMap.addMarker(new MarkerOptions()
                                        .position(GPSUtil.gpsToMap(deviceLoc, DataSource.GOOGLE))
                                        .icon(BitmapDescriptorFactory.fromBitmap(resource)));
                            }
                        }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), true);
                    }

                });
            });
        }
        // Called on every switch, including when the fragment already exists.
        addSingleFragment(R.id.map, gFragment);
    }

    private void initBaiduMap() {
        if (bFragment == null) {
            bFragment = SupportMapFragment.newInstance();
            // The BaiduMap is read only once the fragment reaches ON_RESUME, so onBMapReady runs
            // again on every resume and re-registers listeners and the load callback. The observer
            // is added once, with the fragment, as the fragment is reused on each switch back.
            bFragment.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
                void onResume() {
                    bMap = bFragment.getBaiduMap();
                    onBMapReady();
                }
            });
        }
        addSingleFragment(R.id.map, bFragment);
    }

    /**
     * Parses each "lat,lng" string and returns two lists of equal length and order: raw points
     * under DataSource.GPS, and points converted for targetMap under DataSource.MAP. For example,
     * "10.0000000,20.0000000" gives LatLng(10.0, 20.0) in the GPS list. A string without a comma,
     * or with non-numeric parts, throws. Both lists are rebuilt on every call.
     */
    private SparseArray<ArrayList<LatLng>> getPoints(int targetMap) {
        SparseArray<ArrayList<LatLng>> sparseArray = new SparseArray<>();
        ArrayList<LatLng> pointsGps = new ArrayList<>();
        ArrayList<LatLng> pointsTarget = new ArrayList<>();
        for (String latLng : latLngs) {
            String[] parts = latLng.split(",");
            LatLng p = new LatLng(Double.valueOf(parts[0]), Double.valueOf(parts[1]));
            pointsGps.add(p);
            pointsTarget.add(GPSUtil.gpsToMap(p, targetMap));
        }
        sparseArray.put(DataSource.GPS, pointsGps);
        sparseArray.put(DataSource.MAP, pointsTarget);
        return sparseArray;
    }

    /**
     * Uses seven decimals with Locale.CHINA, so the decimal mark is '.' whatever the device
     * locale; a ',' decimal mark would break the split in getPoints. For example, (10.5, 20.25)
     * becomes "10.5000000,20.2500000".
     */
    private String LatLngToString(LatLng latLng) {
        return String.format(Locale.CHINA, "%.7f,%.7f", latLng.latitude, latLng.longitude);
    }

    /**
     * Registers the Baidu listeners and load callback and queues the device icon. The stored shape
     * is drawn only once the map reports it has loaded.
     */
    private void onBMapReady() {
        if (bMap == null) {
            return;
        }
        bMap.setOnMapClickListener(this);
        bMap.setOnMarkerDragListener(this);
        bMap.setOnMapLoadedCallback(() -> {
            if (getPoints(DataSource.BAIDU).get(DataSource.MAP).size() > 0) {
                if (type == CIRCLE) {
                    // 以围栏中心和半径确定镜头范围
                    LatLng center = getPoints(DataSource.BAIDU).get(DataSource.MAP).get(0);
                    final int distances = seekBarView.getValue();
                    com.baidu.mapapi.model.LatLngBounds.Builder latLngBounds = new com.baidu.mapapi.model.LatLngBounds.Builder();
                    // Uses the same square-corner bounds as the Google branch; the offsets are
                    // computed on Google LatLng values and turned into Baidu LatLngs for the
                    // builder.
                    LatLng p1 = SphericalUtil.computeOffset(center, distances * Math.sqrt(2.0), 45.0);
                    LatLng p2 = SphericalUtil.computeOffset(center, distances * Math.sqrt(2.0), 225.0);
                    latLngBounds.include(Utils.convertToBd(p1));
                    latLngBounds.include(Utils.convertToBd(p2));
                    // Fits the bounds into a square of UIUtils.getWidth() minus 50 on each side,
                    // then animates there rather than jumping.
                    MapStatusUpdate cu = MapStatusUpdateFactory.newLatLngBounds(latLngBounds.build(), UIUtils.getWidth() - 50, UIUtils.getWidth() - 50);
                    bMap.animateMapStatus(cu);
                    updateCircleOverlay(DataSource.BAIDU, center);
                } else if (type == POLYGON) {
                    com.baidu.mapapi.model.LatLngBounds.Builder latLngBounds = new com.baidu.mapapi.model.LatLngBounds.Builder();
                    ArrayList<LatLng> vertices = getPoints(DataSource.BAIDU).get(DataSource.MAP);
                    for (int i = 0; i < vertices.size(); i++) {
                        // Markers go on the map as Baidu LatLngs; bMarkers keeps them in stored
                        // order for the polygon and for saving.
                        com.baidu.mapapi.model.LatLng latLng = Utils.convertToBd(vertices.get(i));
                        latLngBounds.include(latLng);
                        com.baidu.mapapi.map.Marker marker = (com.baidu.mapapi.map.Marker) bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.mark))
                                .position(latLng).draggable(true));
                        bMarkers.add(marker);
                    }
                    MapStatusUpdate cu = MapStatusUpdateFactory.newLatLngBounds(latLngBounds.build(), UIUtils.getWidth() - 50, UIUtils.getWidth() - 50);
                    bMap.animateMapStatus(cu);
                    updatePolygonOverlay(DataSource.BAIDU);
                }
            }

        });

        if (pageDataBean != null && deviceLoc != null) {
            Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bMap.addOverlay((new com.baidu.mapapi.map.MarkerOptions().icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(resource))
                            .position(Utils.convertToBd(GPSUtil.gpsToMap(deviceLoc, DataSource.BAIDU)))));
                }
            }, pageDataBean.getTrackerIcon(), pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), true);
        }
    }

    /**
     * A Google tap only hides the soft keyboard if it is up. Otherwise, a circle is recentred on
     * the point; in polygon mode, a new draggable vertex is appended after the last one and the
     * polygon is redrawn.
     */
    @Override
    public void onMapClick(LatLng point) {
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            return;
        }
        if (type == CIRCLE) {
            updateCircleOverlay(DataSource.GOOGLE, point);
        } else if (type == POLYGON) {
            markers.add(gMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark))
                    .position(point).draggable(true)));
            updatePolygonOverlay(DataSource.GOOGLE);
        }
    }

    /**
     * Places the circle at center, given as a Google LatLng in the target map's coordinates. On
     * Google, the circle is created once at the seek bar radius and afterwards only moved. On
     * Baidu, the stored options' centre is updated (or the options are created on the first tap),
     * and the overlay is replaced by one built from those options.
     */
    private void updateCircleOverlay(int sourceModel, LatLng center) {
        if (type != CIRCLE) {
            return;
        }
        if (sourceModel == DataSource.GOOGLE) {
            if (mCircle == null) {
                mCircle = gMap.addCircle(new com.google.android.gms.maps.model.CircleOptions()
                        .center(center).radius(seekBarView.getValue())
                        .strokeWidth(lineW).strokeColor(strokeColor).fillColor(fillColor));
            }
            mCircle.setCenter(center);
        } else if (sourceModel == DataSource.BAIDU) {
            com.baidu.mapapi.model.LatLng latLng = Utils.convertToBd(center);
            if (overlayOptions == null) {
                overlayOptions = new CircleOptions()
                        .center(latLng)
                        .radius(seekBarView.getValue())
                        .stroke(new Stroke((int) lineW, strokeColor))
                        .fillColor(fillColor);
            } else {
                ((CircleOptions) overlayOptions).center(latLng);
            }
            if (overlay != null) {
                overlay.remove();
            }
            overlay = bMap.addOverlay(overlayOptions);
        }
    }

    /**
     * Rebuilds the polygon from the current marker positions, so it follows taps, drags and undo.
     */
    private void updatePolygonOverlay(int sourceModel) {
        if (type != POLYGON) {
            return;
        }
        if (sourceModel == DataSource.GOOGLE) {
            ArrayList<LatLng> latLngs = new ArrayList<>();
            // Google keeps one polygon object and only resets its points, at any vertex count.
            for (Marker marker : markers) {
                latLngs.add(marker.getPosition());
            }
            if (mPolygon == null) {
                mPolygon = gMap.addPolygon(new PolygonOptions().addAll(latLngs)
                        .strokeColor(strokeColor).strokeWidth(lineW).fillColor(fillColor));
            } else {
                mPolygon.setPoints(latLngs);
            }
        } else if (sourceModel == DataSource.BAIDU) {
            // With fewer than two Baidu vertices there is nothing to draw, so the old shape is
            // removed.
            if (bMarkers.size() < 2) {
                if (overlay != null) {
                    overlay.remove();
                }
                return;
            }
            ArrayList<com.baidu.mapapi.model.LatLng> latLngs = new ArrayList<>();
            for (com.baidu.mapapi.map.Marker marker : bMarkers) {
                latLngs.add(marker.getPosition());
            }
            // Two vertices form a line, not an area, so a polyline is drawn; from the third vertex
            // on, the shape becomes a filled polygon. Only the polygon options count as a shape in
            // getLatLngs.
            if (bMarkers.size() == 2) {
                overlayOptions = new PolylineOptions().points(latLngs).color(strokeColor);
            } else {
                overlayOptions = new com.baidu.mapapi.map.PolygonOptions().points(latLngs)
                        .stroke(new Stroke((int) lineW, strokeColor)).fillColor(fillColor);
            }
            if (overlay != null) {
                overlay.remove();
            }
            overlay = bMap.addOverlay(overlayOptions);
        }
    }

    /**
     * POI taps are not handled here; only plain map taps place points.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Gives a 100 ms buzz when a vertex drag starts, as feedback that the marker is picked up.
     */
    private void vibrate() {
        if (getSystemService(Context.VIBRATOR_SERVICE) != null) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
    }

    /**
     * A Baidu tap follows the same rules as a Google tap. For a circle the point is turned into a
     * Google LatLng, because updateCircleOverlay takes that type and converts back; polygon
     * vertices are added as Baidu markers directly.
     */
    @Override
    public void onMapClick(com.baidu.mapapi.model.LatLng latLng) {
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.hideSoftKeyboard(this);
            return;
        }
        if (type == CIRCLE) {
            updateCircleOverlay(DataSource.BAIDU, Utils.convertToGg(latLng));
        } else if (type == POLYGON) {
            bMarkers.add((com.baidu.mapapi.map.Marker) bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                    .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.mark))
                    .position(latLng).draggable(true)));
            updatePolygonOverlay(DataSource.BAIDU);
        }

    }

    /**
     * Drag callbacks for both maps: the start vibrates, and each move and the drop redraw the
     * polygon from the markers. In circle mode the redraw returns at once.
     */
    @Override
    public void onMarkerDragStart(com.baidu.mapapi.map.Marker marker) {
        vibrate();
    }

    @Override
    public void onMarkerDrag(com.baidu.mapapi.map.Marker marker) {
        updatePolygonOverlay(DataSource.BAIDU);
    }

    @Override
    public void onMarkerDragEnd(com.baidu.mapapi.map.Marker marker) {
        updatePolygonOverlay(DataSource.BAIDU);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        vibrate();
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        updatePolygonOverlay(DataSource.GOOGLE);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        updatePolygonOverlay(DataSource.GOOGLE);
    }

    /**
     * Names AlertGEO as the one configuration this screen handles.
     */
    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertGEO};
    }

    /**
     * Sets the map-type button icon and shows the chosen map; any other value shows no map.
     */
    private void initMap(int type) {
        mapTypeBtn.setImageResource(type == DataSource.GOOGLE ? R.drawable.google : R.drawable.baidu);
        if (type == DataSource.GOOGLE) {
            initGoogleMap();
        } else if (type == DataSource.BAIDU) {
            initBaiduMap();
        }
    }

    /**
     * Converts the drawn shape back from map coordinates to GPS strings. A circle yields only its
     * centre, and a polygon yields every vertex in marker order. Returns null when nothing usable
     * is drawn: no circle, a Google polygon with 2 or fewer vertices (its closing point not
     * counted), or Baidu options that are not the expected type.
     */
    private ArrayList<String> getLatLngs() {
        if (mapType == DataSource.GOOGLE) {
            if (type == CIRCLE && mCircle != null) {
                ArrayList<String> latLngs = new ArrayList<>();
                latLngs.add(LatLngToString(GPSUtil.mapToGps(mCircle.getCenter(), DataSource.GOOGLE)));
                return latLngs;
            } else if (type == POLYGON && mPolygon != null && markers.size() > 2) {
                ArrayList<String> latLngs = new ArrayList<>();
                for (Marker marker : markers) {
                    latLngs.add(LatLngToString(GPSUtil.mapToGps(marker.getPosition(), DataSource.GOOGLE)));
                }
                return latLngs;
            }
        } else if (mapType == DataSource.BAIDU) {
            // The centre is read from the stored options, not from the overlay, and converted from
            // a Baidu LatLng to a Google LatLng and then to GPS.
            if (type == CIRCLE && overlayOptions != null && overlayOptions instanceof CircleOptions) {
                ArrayList<String> latLngs = new ArrayList<>();
                latLngs.add(LatLngToString(GPSUtil.mapToGps(Utils.convertToGg(((CircleOptions) overlayOptions).getCenter()), DataSource.BAIDU)));
                return latLngs;
            } else if (type == POLYGON && overlayOptions != null
                    && overlayOptions instanceof com.baidu.mapapi.map.PolygonOptions) {
                ArrayList<String> latLngs = new ArrayList<>();
                for (com.baidu.mapapi.map.Marker marker : bMarkers) {
                    latLngs.add(LatLngToString(GPSUtil.mapToGps(Utils.convertToGg(marker.getPosition()), DataSource.BAIDU)));
                }
                return latLngs;
            }
        }
        return null;
    }

    @Override
    protected void updateUI() {
        // Values are read through String.valueOf and then Integer.valueOf, so Integer entries and
        // the strings updateModel writes parse the same way: Integer 1 and "1" both give 1. A
        // missing key becomes "null" and throws NumberFormatException.
        type = Integer.valueOf(String.valueOf(map.get("EV07B_CMD_CONFIG_KEY51_TYPE")));
        int direction = Integer.valueOf(String.valueOf(map.get("EV07B_CMD_CONFIG_KEY51_DIRECTION")));
        int radius = Integer.valueOf(String.valueOf(map.get("EV07B_CMD_CONFIG_KEY51_RADIUS")));
        int enable = Integer.valueOf(String.valueOf(map.get("EV07B_CMD_CONFIG_KEY51_ENABLE")));
        // Replaces the empty list set in getContentView; the stored points are drawn once the map
        // opened by initMap has loaded.
        latLngs = (ArrayList<String>) map.get("EV07B_CMD_CONFIG_KEY51_LATLNGS");
        // Any nonzero direction or enable value selects the first button. updateModel maps those
        // buttons back to 1 and the others to 0, so a stored 2, for example, is saved as 1.
        segment.check(direction != 0 ? R.id.button1 : R.id.button2);
        segState.check(enable != 0 ? R.id.button11 : R.id.button12);
        // Set before initMap so that stored circles and the camera use the saved radius.
        seekBarView.setValue(radius);
        initMap(mapType);
        updateBtnStates();
    }

    @Override
    protected boolean checkFormat() {
        // && binds tighter than ||: a polygon fails when getLatLngs finds too few vertices, and a
        // circle fails when neither map has one drawn.
        if (type == GeofenceActivity.POLYGON && getLatLngs() == null
                || type == GeofenceActivity.CIRCLE && overlay == null && mCircle == null) {
            UIUtils.showToastSafe(R.string.geo_common_error_tip);
            return false;
        }
        return true;
    }

    @Override
    protected void updateModel() {
        // Values are written back as strings. LATLNGS may be null when getLatLngs finds no valid
        // shape; POINTS is the number of LATLNGS.
        int segDirection = segment.getCheckedRadioButtonId() == R.id.button1 ? 1 : 0;
        int segState = this.segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0;
        int radius = seekBarView.getValue();

        map.put("EV07B_CMD_CONFIG_KEY51_TYPE", String.valueOf(type));
        map.put("EV07B_CMD_CONFIG_KEY51_DIRECTION", String.valueOf(segDirection));
        map.put("EV07B_CMD_CONFIG_KEY51_ENABLE", String.valueOf(segState));
        map.put("EV07B_CMD_CONFIG_KEY51_RADIUS", String.valueOf(radius));
        ArrayList<String> points = getLatLngs();
        // For example, a circle saves one point (its centre) and a five-vertex polygon saves 5.
        map.put("EV07B_CMD_CONFIG_KEY51_POINTS", String.valueOf(points == null ? 0 : points.size()));
        map.put("EV07B_CMD_CONFIG_KEY51_LATLNGS", points);
    }

    @Override
    protected void save() {
        // The progress HUD stays up until the send callback runs.
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();
        // Builds the SaveSetting command from the map, so it carries only what updateModel last
        // wrote.
        byte[] datas = DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, getType(), map);
        helper.sendData(datas, (responseData, dataMapBySid, error) -> {
            hud.dismiss();
            // On error the screen stays open with the edits so the user can retry. On success, the
            // edited map and the original position go back to the caller and the screen closes.
            if (error != null) {
                UIUtils.showToastSafe(error.getLocalizedMessage());
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("map", map);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @OnClick({R.id.draw1, R.id.draw2, R.id.draw3, R.id.draw4, R.id.mapModelBtn, R.id.mapTypeBtn})
    public void onViewClicked(View view) {
        // This local position shadows the field and serves only as the undo index.
        int position;
        switch (view.getId()) {
            // Switching shape wipes the current drawing on the active map, since a circle and a
            // polygon share no points.
            case R.id.draw1:
                if (type != CIRCLE) {
                    type = CIRCLE;
                    updateBtnStates();
                    clear();
                }
                break;
            case R.id.draw2:
                if (type != POLYGON) {
                    type = POLYGON;
                    updateBtnStates();
                    clear();
                }
                break;
            // Undo: in polygon mode, removes the newest vertex from the map and from the list,
            // then redraws; with no vertices it returns.
            case R.id.draw3:
                if (type == POLYGON) {
                    if (mapType == DataSource.BAIDU) {
                        position = bMarkers.size() - 1;
                        if (position < 0) {
                            return;
                        }
                        bMarkers.get(position).remove();
                        bMarkers.remove(position);
                        updatePolygonOverlay(DataSource.BAIDU);
                    } else if (mapType == DataSource.GOOGLE) {
                        position = markers.size() - 1;
                        if (position < 0) {
                            return;
                        }
                        markers.get(position).remove();
                        markers.remove(position);
                        updatePolygonOverlay(DataSource.GOOGLE);
                    }
                }
                break;
            case R.id.draw4:
                // Clears the drawing but keeps the current shape type.
                clear();
                break;
            case R.id.mapTypeBtn:
                // Flips mapType between 0 and 1 and reruns updateUI. That reloads type, radius and
                // points from the map field and shows the other map, so an unsaved drawing on the
                // previous map is not carried over.
                mapType = (mapType + 1) % 2;
                updateUI();
                break;
            case R.id.mapModelBtn:
                setMapMode();
                break;
        }
    }

    /**
     * Toggles the button's selected state and updates its icon, then applies satellite or normal
     * mode.
     */
    private void setMapMode() {
        mapModelBtn.setSelected(!mapModelBtn.isSelected());
        mapModelBtn.setImageResource(mapModelBtn.isSelected() ?
                R.drawable.satellite_map_selected : R.drawable.satellite_map);
        switchMapMode();
    }

    /**
     * Applies the mode to whichever maps exist at this moment.
     */
    private void switchMapMode() {
        boolean isSatellite = mapModelBtn.isSelected();
        if (gMap != null) {
            gMap.setMapType(isSatellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        }
        if (bMap != null) {
            bMap.setMapType(isSatellite ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Removes only the active map's shapes and markers and nulls their references, so the next tap
     * starts a new circle or polygon. The other map's objects stay.
     */
    private void clear() {
        if (mapType == DataSource.GOOGLE) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            if (mCircle != null) {
                mCircle.remove();
            }
            mCircle = null;
            if (mPolygon != null) {
                mPolygon.remove();
            }
            mPolygon = null;
        } else if (mapType == DataSource.BAIDU) {
            for (com.baidu.mapapi.map.Marker marker : bMarkers) {
                marker.remove();
            }
            bMarkers.clear();
            if (overlay != null) {
                overlay.remove();
            }
            // Nulling overlayOptions is needed: after a polygon it holds polygon or polyline
            // options, and a later circle tap would cast them to CircleOptions.
            overlayOptions = null;
            overlay = null;
        }
    }

    /**
     * Disables the button for the shape already selected and enables undo only in polygon mode.
     */
    private void updateBtnStates() {
        boolean draw1Enable = type != CIRCLE;
        boolean draw2Enable = type != POLYGON;
        boolean draw3Enable = type == POLYGON;
        findViewById(R.id.draw1).setEnabled(draw1Enable);
        findViewById(R.id.draw2).setEnabled(draw2Enable);
        findViewById(R.id.draw3).setEnabled(draw3Enable);
    }


}
