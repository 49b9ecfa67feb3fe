/*
 * Lets the user draw a circular geofence around a tracker on a Google or a Baidu map and save it,
 * either as a new fence or as an edit of an existing one. onCreate binds the views and reads the
 * tracker, device position and any stored fence from the intent, then builds the map chosen by
 * DataSource. Once that map has loaded, the device marker is added and setUpUI draws the stored
 * circle and fills in the form. Map taps place or move the circle and the slider resizes it. The
 * save button validates the form, then sends the fence as JSON from getRangeStr through an add or
 * an edit request. Google state lives in mCircle; Baidu state lives in bCircleOptions and overlay,
 * picked by mapType.
 */
package com.elviren.app.locator.map;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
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
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AddCircleGeofenceActivity extends BaseActivity implements GoogleMap.OnMapClickListener,BaiduMap.OnMapClickListener {
	private static final float bZoomLevel = 19f;
	/**
	 * Camera zoom used to centre either map on the device when it first opens.
	 */
	private static final float zoomLevel = 15;
	@BindView(R.id.navigationBar)
	NavigationBar navigationBar;
	@BindView(R.id.tv_name)
	CustomEditText tvName;
	@BindView(R.id.segment)
	SegmentedGroup segment;
	@BindView(R.id.seg_state)
	SegmentedGroup segState;
	@BindView(R.id.checkBox)
	CheckBox checkBox;
	@BindView(R.id.seekBarView)
	SeekBarView seekBarView;
	/**
	 * Tracker taken from the intent; its IMEI goes with every save request and its icon fields
	 * draw the device marker.
	 */
	private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;
	/**
	 * -1 when the intent carries no id; it selects the add title and addGeofence, any other value
	 * selects edit.
	 */
	private int geofenceId;
	private String geofenceName, condition;
	/**
	 * Stored fence from the intent, or empty; getRangeStr overwrites type, latlng and radius in
	 * it, so other keys passed in are saved unchanged.
	 */
	private Map<String, Object> rangeMap = new HashMap<>();
	private boolean checkSms;
	/**
	 * Device position in Google map coordinates, converted from the intent's lat/lng, which
	 * default to 0 when absent.
	 */
	private com.google.android.gms.maps.model.LatLng deviceLoc;
	private int state;
	private GoogleMap gMap;
	/**
	 * Null until a stored range is drawn or the map is first tapped; checkFormat refuses to save
	 * while it and overlay are both null.
	 */
	private Circle mCircle;
	private Overlay overlay; //百度地圖 範圍圖形
	/**
	 * Holds the Baidu circle's centre and radius, which getRangeStr and updateCircle read back
	 * because the overlay is rebuilt rather than edited.
	 */
	private CircleOptions bCircleOptions;
	private int strokeColor = UIUtils.getColor(R.color.colorPrimary);
	private int fillColor = UIUtils.getColor(R.color.colorAccent);
	private float lineW = 3f;
	/**
	 * Copied from DataSource in initData; every later branch on the map type reads this copy.
	 */
	private int mapType;
	SupportMapFragment bFragment;
	BaiduMap bMap;
	/**
	 * Device position converted to Baidu map coordinates.
	 */
	private LatLng bDeviceLoc;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_circle_geofence);
		// Binding must come first, because initData reads checkBox and segState to get its
		// defaults.
		ButterKnife.bind(this);
		initData();
		// Without a tracker there is nothing to show the fence around or to save it for.
		if (pageDataBean == null) {
			finish();
			return;
		}
		initWidgets();
		if (DataSource.shareInstance().mapType == DataSource.GOOGLE) {
			initGoogleMap();
		} else if (DataSource.shareInstance().mapType == DataSource.BAIDU){// 百度地圖
			initBaiduMap();
		}
	}

	private void initData() {
		mapType = DataSource.shareInstance().mapType;
		// Without extras pageDataBean stays null and onCreate closes the screen.
		if (getIntent().getExtras() == null) return;
		pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lng = getIntent().getDoubleExtra("lng", 0);
		geofenceId = getIntent().getIntExtra("geofenceId", -1);
		// Replaced only when the intent carries one; the empty default has no "type", so drawRange
		// draws nothing.
		Map rangeMap = (Map) getIntent().getSerializableExtra("rangeMap");
		if (rangeMap != null)
			this.rangeMap = rangeMap;
		geofenceName = getIntent().getStringExtra("geofenceName");
		condition = getIntent().getStringExtra("condition");
		// When the intent omits them, SMS and state take whatever the widgets show in the layout.
		checkSms = getIntent().getBooleanExtra("checkSms", checkBox.isChecked());
		int check = (segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0);
		state = getIntent().getIntExtra("state", check);

		if (pageDataBean == null) {
			UIUtils.showToastSafe(R.string.no_data);
			return;
		}
		this.deviceLoc = GPSUtil.getGoogleCoor(lat, lng);
		this.bDeviceLoc = GPSUtil.getBaiduCoor(lat, lng);
	}

	protected void initWidgets() {
		initNavigationItem();
		seekBarView.init(getResources().getString(R.string.radius), 100, 10000, 500, "m", 8);
		seekBarView.setProgressChangedListener(new SeekBarView.ProgressChangedListener() {

			@Override
			public void onStopTrackingTouch(SeekBarView seekBarView) {
			}

			@Override
			public void onStartTrackingTouch(SeekBarView seekBarView) {
			}

			@Override
			public void onProgressChanged(SeekBarView seekBarView, int progress, boolean byUser) {
				// Every slider change goes straight to the drawn circle, so the fence follows the
				// drag.
				updateCircle(progress);
			}
		});
	}

	/**
	 * Does nothing before a circle exists; the slider value is picked up later when a tap creates
	 * one.
	 */
	private void updateCircle(double radius) {
		if (mapType == DataSource.GOOGLE && mCircle != null) mCircle.setRadius(radius);
		if (mapType == DataSource.BAIDU){
			if (bCircleOptions == null) return;
			// Baidu overlays are not resized in place, so new options keep the old centre with the
			// slider's radius, the old overlay is removed and a new one is added.
			bCircleOptions = new CircleOptions().center(bCircleOptions.getCenter()).radius(seekBarView.getValue())
					.stroke(new Stroke((int) lineW, strokeColor)).fillColor(fillColor);
			if (overlay != null) overlay.remove();
			overlay = bMap.addOverlay(bCircleOptions);
		}
	}

	private void initNavigationItem() {
		String title = getString(geofenceId == -1 ? R.string.geofence_add : R.string.geofence_edit);
		navigationBar.setText(R.id.title, title);
		navigationBar.setText(R.id.right_item, R.string.tl_save);
		navigationBar.setOnClickListener(R.id.right_item, (View v) -> {
			// The request is chosen only after validation passes: add when no fence id was given,
			// edit otherwise.
			if (checkFormat() == false) return;
			if (geofenceId == -1) {
				addGeofence();
			} else {
				editGeofence();
			}
		});
	}

	private boolean checkFormat() {
		// A result of -2, or no circle on either map, shows the generic error; -1 shows the name
		// error; any other result is accepted.
		int result = StringUtils.isLegalDeviceName(tvName.getText().toString());
		if (result == -2 || (mCircle == null && overlay == null)) {
			UIUtils.showToastSafe(R.string.ad_common_error_tip);
			return false;
		}
		if (result == -1) {
			UIUtils.showToastSafe(R.string.geofence_name_error_tip);
			return false;
		}
		return true;
	}

	private void addGeofence() {
		String name = tvName.getText().toString();
		String range = getRangeStr();
		// button1 maps to "in" and anything else to "out"; the state is 1 only when button11 is
		// checked.
		String condition = (segment.getCheckedRadioButtonId() == R.id.button1 ? "in" : "out");
		boolean checkSms = checkBox.isChecked();
		int state = (segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0);
		Call<ApiModel<EmptyModel>> call = Retrofits.instance()//
				.addGenfanceRes(pageDataBean.getTrackerIMEI(), name, range, condition, checkSms, state);
		SVProgressHUD svProgressHUD = new SVProgressHUD(this);
		UIUtils.setShowingHud(svProgressHUD);
		svProgressHUD.showWithStatus(getString(R.string.adding));
		call.enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {

			@Override
			public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> apiModel) {
				super.onSuc(call, apiModel);
				// On success the screen closes.
				finish();
			}
		});
	}

	private void editGeofence() {
		String name = tvName.getText().toString();
		String range = getRangeStr();
		String condition = (segment.getCheckedRadioButtonId() == R.id.button1 ? "in" : "out");
		int state = (segState.getCheckedRadioButtonId() == R.id.button11 ? 1 : 0);
		boolean checkSms = checkBox.isChecked();
		Call<ApiModel<EmptyModel>> call = Retrofits.instance()//
				.editGenfanceRes(geofenceId, pageDataBean.getTrackerIMEI(), name, range, condition, checkSms, state);
		SVProgressHUD svProgressHUD = new SVProgressHUD(this);
		UIUtils.setShowingHud(svProgressHUD);
		svProgressHUD.showWithStatus(getString(R.string.editing));
		call.enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {

			@Override
			public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> apiModel) {
				super.onSuc(call, apiModel);
				finish();
			}
		});
	}

	/**
	 * Builds {"type":"Circle","latlng":[centre],"radius":r} on top of any keys passed in; the
	 * centre is stored as a GPS point, as drawRange reads it, and the radius is truncated, e.g.
	 * 523.7 m becomes 523.
	 */
	private String getRangeStr() {
		// Reads the circle of the active map, so it relies on checkFormat having passed: mCircle
		// must exist for Google, bCircleOptions for Baidu.
		List<MyLatLng> myLatLngs = new ArrayList<>();
		double lat = (mapType == DataSource.GOOGLE ? mCircle.getCenter().latitude : bCircleOptions.getCenter().latitude);
		double lng = (mapType == DataSource.GOOGLE ? mCircle.getCenter().longitude : bCircleOptions.getCenter().longitude);
		// The map-specific centre is converted back through mapType before it is stored.
		com.google.android.gms.maps.model.LatLng gps = GPSUtil.mapToGps(new com.google.android.gms.maps.model.LatLng(lat, lng), mapType);
		myLatLngs.add(new MyLatLng(gps.latitude, gps.longitude));
		int radius = (mapType == DataSource.GOOGLE ? (int) mCircle.getRadius() : (int) bCircleOptions.getRadius());
		rangeMap.put("type", "Circle");
		rangeMap.put("latlng", myLatLngs);
		rangeMap.put("radius", radius);
		return new Gson().toJson(rangeMap, Map.class);
	}

	private void initGoogleMap() {
		// Without Play services no map is shown and no circle can exist, so saving is always
		// refused.
		if (!Utils.isGooglePlayServiceAvailable(this)) return;
		com.google.android.gms.maps.SupportMapFragment supportMapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
		replaceFragment(R.id.map, supportMapFragment);
		supportMapFragment.getMapAsync((GoogleMap googleMap) -> {
			gMap = googleMap;
			gMap.setOnMapLoadedCallback(() -> {
				// Map-dependent work waits for the load callback, and setUpUI runs last because
				// drawRange uses gMap.
				gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(deviceLoc, zoomLevel));
				gMap.setOnMapClickListener(this);
				Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {

					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						// The marker is added whenever the icon bitmap arrives, which may be after
						// the stored range has been drawn.
						gMap.addMarker(new MarkerOptions().position(deviceLoc).icon(BitmapDescriptorFactory.fromBitmap(resource)));

					}
				}, pageDataBean.getTrackerIcon(),//
						pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), true);
				setUpUI();
			});
		});
	}

	private void initBaiduMap(){
		MapStatus.Builder builder = new MapStatus.Builder();
		builder = builder.target(bDeviceLoc).zoom(zoomLevel);
		// The initial centre and zoom go in through the options, so the map opens on the device
		// before the BaiduMap object is fetched.
		bFragment = SupportMapFragment.newInstance(new BaiduMapOptions().mapStatus(builder.build()).compassEnabled(false).zoomControlsEnabled(false));
		replaceFragment(R.id.map, bFragment);
		bFragment.getLifecycle().addObserver(new LifecycleObserver() {

			// Runs on every resume of the fragment, so listeners and the load callback are
			// registered again each time the fragment resumes.
			@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
			void onResume(){
				bMap = bFragment.getBaiduMap();
				onBMapReady();
			}
		});
	}

	private void onBMapReady() {
		bMap = bFragment.getBaiduMap();
		bMap.setOnMapClickListener(this);
		// setUpUI must wait for the load callback because drawRange moves the camera and adds the
		// overlay through bMap.
		bMap.setOnMapLoadedCallback(() -> {
			Utils.showDeviceIcon(new SimpleTarget<Bitmap>() {

				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					bMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(bDeviceLoc).icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(resource)));
				}
			}, pageDataBean.getTrackerIcon(),//
					pageDataBean.getTrackerIconType(), pageDataBean.getTrackerIconTime(), true);
			setUpUI();
		});
	}

	private void setUpUI() {
		drawRange();
		if (geofenceName != null) tvName.setText(geofenceName);
		// "in" checks button1 and any other value button2; state 0 checks button12 and any other
		// value button11.
		if (condition != null) segment.check(condition.equals("in") ? R.id.button1 : R.id.button2);
		segState.check(state == 0 ? R.id.button12 : R.id.button11);
		checkBox.setChecked(checkSms);
	}

	private void drawRange() {
		if (rangeMap == null) return;
		// Only a "Circle" range is drawn; it needs radius as a Double and latlng as a list whose
		// first element is a Google LatLng holding the GPS centre.
		String type = (String) rangeMap.get("type");
		if (type == null || !type.equals("Circle")) return;
		double radius = (double) rangeMap.get("radius");
		List<com.google.android.gms.maps.model.LatLng> rangeList = (List<com.google.android.gms.maps.model.LatLng>) rangeMap.get("latlng");
		double lat = rangeList.get(0).latitude;
		double lng = rangeList.get(0).longitude;
		seekBarView.setValue((int) radius);

		if (mapType == DataSource.GOOGLE){
			com.google.android.gms.maps.model.LatLng center = GPSUtil.getGoogleCoor(lat, lng);
			// Offsets of radius·√2 at bearings 45° and 225° are the NE and SW corners of the
			// square around the circle. For 500 m, each point lies about 707 m away, 500 m north
			// and 500 m east of the centre (or south and west), so the camera frames the whole
			// fence.
			com.google.android.gms.maps.model.LatLng point1 = SphericalUtil.computeOffset(center, radius * Math.sqrt(2), 45);
			com.google.android.gms.maps.model.LatLng point2 = SphericalUtil.computeOffset(center, radius * Math.sqrt(2), 225);
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(point1);
			builder.include(point2);
			// The 100 here is the padding in pixels around the bounds.
			CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
			gMap.animateCamera(mCameraUpdate);

			mCircle = gMap.addCircle(new com.google.android.gms.maps.model.CircleOptions().center(center).radius(radius)//
					.strokeWidth(lineW).strokeColor(strokeColor).fillColor(fillColor));
		}
		if (mapType == DataSource.BAIDU) {
			LatLng bCenter = GPSUtil.getBaiduCoor(lat, lng);
			com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();

			// SphericalUtil takes Google LatLng values, so the Baidu centre is converted for the
			// offset and the corners are converted back before they are added to the bounds.
			com.google.android.gms.maps.model.LatLng point1 = SphericalUtil.computeOffset(Utils.convertToGg(bCenter), radius * Math.sqrt(2), 45);
			com.google.android.gms.maps.model.LatLng point2 = SphericalUtil.computeOffset(Utils.convertToGg(bCenter), radius * Math.sqrt(2), 225);
			builder.include(Utils.convertToBd(point1));
			builder.include(Utils.convertToBd(point2));
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
			// For Baidu the 100 is the animation duration in milliseconds.
			bMap.animateMapStatus(update, 100);

			// The Baidu radius is truncated to whole metres, e.g. 523.7 becomes 523.
			bCircleOptions = new CircleOptions().center(bCenter).radius((int)radius).stroke(new Stroke((int) lineW, strokeColor)).fillColor(fillColor);
			if (overlay != null) overlay.remove();
			overlay = bMap.addOverlay(bCircleOptions);
		}
	}

	@Override
	public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
		// A tap while the keyboard is open only closes it, so dismissing the keyboard does not
		// move the fence.
		if (SoftKeyboardUtils.isSoftShowing(this)) {
			SoftKeyboardUtils.hideSoftKeyboard(this);
			return;
		}
		// An existing circle keeps its radius and moves to the tap; the first tap creates one with
		// the slider's radius.
		if (mCircle != null) {
			mCircle.setCenter(latLng);
			return;
		}
		mCircle = gMap.addCircle(new com.google.android.gms.maps.model.CircleOptions().center(latLng)//
				.radius(seekBarView.getValue()).strokeWidth(lineW).strokeColor(strokeColor).fillColor(fillColor));
	}
	//百度地圖單按
	@Override
	public void onMapClick(LatLng coord) {
		if (SoftKeyboardUtils.isSoftShowing(this)) {
			SoftKeyboardUtils.hideSoftKeyboard(this);
			return;
		}
		// Each Baidu tap rebuilds the circle at the tapped point with the slider's radius and
		// replaces the previous overlay.
		bCircleOptions = new CircleOptions().center(coord).radius(seekBarView.getValue()).stroke(new Stroke((int)lineW, strokeColor)).fillColor(fillColor);
		if (overlay != null)
			overlay.remove();
		overlay = bMap.addOverlay(bCircleOptions);
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
}
