/*
 * Shows a tracker's location history on a Google or a Baidu map and replays it point by point.
 * onCreate reads the tracker and time range from the intent, sets up the speed seek bar, and adds
 * the map chosen by the shared DataSource setting. Once that map is ready, sendRequest fetches the
 * history, keeps only points whose data type is selected, and showMap draws the start marker and
 * fits the camera. Pressing play starts a background thread that posts each step to the UI thread,
 * where updateMark either redraws from scratch or adds one heading marker and segment. startIndex,
 * filterBeans and latLngs are shared by the playback thread, the UI thread and the filter-screen
 * result.
 */
package com.elviren.app.locator.map;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.Constant;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.HistoryTracksApiModel;
import com.elviren.app.locator.model.apimodel.HistoryTracksApiModel.HistoryTracksBean;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.elviren.app.locator.view.NavigationBar;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 轨迹回放页面
 */
public class TrackHistoryActivity extends BaseActivity {

	@BindView(R.id.navigationBar)
	NavigationBar navigationBar;
	@BindView(R.id.seekBar)
	SeekBar seekBar;
	@BindView(R.id.textView)
	TextView textView;
	@BindView(R.id.tv_play)
	ImageButton tvPlay;
	/**
	 * 类型 0:google 1:baidu
	 */
	private int mapType;
	private GoogleMap gMap;
	/**
	 * Coordinates of filterBeans in the same order, rebuilt by showMap; playback indexes into this
	 * list and converts each point for the active map when drawing.
	 */
	private ArrayList<LatLng> latLngs = new ArrayList<>();
	/**
	 * Next index updateMark draws; changed only on the UI thread, set back to 0 by stopPlay and
	 * kept after a pause so the next play resumes there.
	 */
	private int startIndex = 0;
	private List<HistoryTracksBean> beans;
	private List<HistoryTracksBean> filterBeans;

	/**
	 * Seek bar bounds in fps; the bar stores progress minus seek_min, so its 0..99 maps to 1..100
	 * fps and the default 3 is stored as 2.
	 */
	private static final int seek_min = 1;
	private static final int seek_max = 100;
	private static final int seek_default = 3;

	private PageDataBean pageDataBean;
	private String startTime, endTime;
	/**
	 * Positions in Constant.DATA_TYPES that are shown; defaults to {0, 2, 3} and is replaced by
	 * the filter screen's result.
	 */
	private ArrayList<Integer> selectedIndexes;
	/** The running playback; a thread that is no longer it stops at its next step. */
	private volatile Thread playThread;

	SupportMapFragment bFragment;
	BaiduMap bMap;
	/**
	 * Baidu heading markers, each carrying its own angle under "rotate" so the map's rotation can
	 * be added onto it later.
	 */
	private ArrayList<Marker> bMarkers = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_history);
		ButterKnife.bind(this);
		// initData must run first, because the null check, initWidgets and the map setup all read
		// pageDataBean.
		initData();
		// Without a tracker there is nothing to show, so the screen closes before anything reads it.
		if (pageDataBean == null) {
			finish();
			return;
		}
		initWidgets();
		// Only one map is created; sendRequest is called only from its ready callback, so gMap or
		// bMap is set before anything draws.
		if (mapType == DataSource.GOOGLE) {
			initGoogleMap();
		}
		if (mapType == DataSource.BAIDU) {
			initBaiduMap();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopPlay deselects the play button, and a running playback loop exits when it sees the
		// button unselected.
		stopPlay();
	}

	private void initData() {
		mapType = DataSource.shareInstance().mapType;
		// With no extras pageDataBean stays null and onCreate finishes; extras without the bean
		// also show a no-data toast.
		if (getIntent().getExtras() != null) {
			pageDataBean = (PageDataBean) getIntent().getExtras().get("PageDataBean");
			startTime = getIntent().getStringExtra("startTime");
			endTime = getIntent().getStringExtra("endTime");
			if (pageDataBean == null) {
				UIUtils.showToastSafe(R.string.no_data);
				return;
			}
		}
		Integer[] defaultIndexes = {0, 2, 3};
		selectedIndexes = new ArrayList<>();
		selectedIndexes.addAll(Arrays.asList(defaultIndexes));
	}

	/**
	 * 获取选中可用的data type
	 */
	private ArrayList<String> getFilters() {
		ArrayList<String> filters = new ArrayList<>();
		// Each index must lie within Constant.DATA_TYPES; for {0, 2, 3} the result holds the type
		// names at positions 0, 2 and 3.
		for (int index : selectedIndexes) {
			filters.add(Constant.DATA_TYPES[index]);
		}
		return filters;
	}

	/**
	 * 获取所选中的data type数据
	 */
	private ArrayList<HistoryTracksBean> getFilterBeans() {
		ArrayList<HistoryTracksBean> filterBeans = new ArrayList<>();
		// Keeps beans in server order whose data type name is among the filters; beans must
		// already be set by the history reply.
		for (HistoryTracksBean bean : beans) {
			if (getFilters().contains(bean.getDataType())) {
				filterBeans.add(bean);
			}
		}
		return filterBeans;
	}

	private void sendRequest() {
		String trackerIMEI = pageDataBean.getTrackerIMEI();
		// The request is asynchronous; on success the reply replaces beans, re-filters with the
		// current selection and draws, all in the callback.
		Retrofits.instance().getHistoryTracksRes(trackerIMEI, startTime, endTime)
				.enqueue(new RequestCallBack<ApiModel<HistoryTracksApiModel>>() {
					@Override
					public void onSuc(Call<ApiModel<HistoryTracksApiModel>> call, ApiModel<HistoryTracksApiModel> response) {
						super.onSuc(call, response);
						beans = response.getData().getHistoryTracks();
						filterBeans = getFilterBeans();
						showMap();
					}
				});
	}

	private void stopPlay() {
		// Starting again from 0 makes the next play go through updateMark's index-0 path, which
		// clears the map and redraws the start.
		startIndex = 0;
		tvPlay.setSelected(false);
	}


	private void clearMap() {
		if (mapType == DataSource.GOOGLE) {
			gMap.clear();
		}
		if (mapType == DataSource.BAIDU) {
			bMap.clear();
		}
	}

	private void showMap() {
		latLngs.clear();
		// On an empty result latLngs stays empty and setUpMap is not reached, since both setup
		// methods read element 0.
		if (filterBeans.size() == 0) {
			UIUtils.showToastSafe(getString(R.string.no_history));
			return;
		}
		for (HistoryTracksBean bean : filterBeans) {
            /* 按数据类型过滤 */
			if (getFilters().contains(bean.getDataType())) {
				LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
				latLngs.add(latLng);
			}
		}
		setUpMap();
	}

	private void setUpMap() {
		if (mapType == DataSource.GOOGLE) {
			google_setUpMap();
		}
		if (mapType == DataSource.BAIDU) {
			baidu_setUpMap();
		}
	}

	protected void initWidgets() {
		initNavigationItem();

		// A max of 99 plus the seek_min offset gives the 1..100 fps range.
		seekBar.setMax(seek_max - seek_min);//0-99
		setSeekBarProgress(seek_default);
		setSeekBarProgressText();
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setSeekBarProgressText();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

	}

	/**
	 * 设置文字
	 */
	@SuppressLint("DefaultLocale")
	private void setSeekBarProgressText() {
		// Playback sleeps 1000 / fps milliseconds per step, so 4 fps means 250 ms between points.
		String text = String.format("%d fps", getSeekBarProgress());
		textView.setText(text);
	}

	private void setSeekBarProgress(int progress) {
		// Converts fps to bar position, for example 3 fps to progress 2; getSeekBarProgress
		// reverses it.
		seekBar.setProgress(progress - seek_min);
	}

	private int getSeekBarProgress() {
		return seekBar.getProgress() + seek_min;
	}

	private void initNavigationItem() {
		navigationBar.setText(R.id.title, pageDataBean.getTrackerName());

		// The filter item is shown only when the type name equals "EV07B"; a null type name hides
		// it.
		boolean hideRightItem = !((pageDataBean.getTrackerTypeName() != null)
				&& pageDataBean.getTrackerTypeName().equals("EV07B"));
		/** 显示右侧菜单 */
		if (!hideRightItem) {
			navigationBar.setText(R.id.right_item, R.string.filter);

			navigationBar.setOnClickListener(R.id.right_item, view -> {
				Intent intent = new Intent(TrackHistoryActivity.this, HisDataFilterActivity.class);
				intent.putIntegerArrayListExtra("selectedIndexes", selectedIndexes);
				// Request code 101 is the one onActivityResult checks for.
				startActivityForResult(intent, 101);
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK) {
			selectedIndexes = data.getIntegerArrayListExtra("selectedIndexes");
			// Before the history arrived there is nothing to redraw; its reply filters with these.
			if (beans == null) return;
			// Re-filters, stops playback, clears and then redraws, so a later play restarts at
			// index 0 on a fresh map.
			filterBeans = getFilterBeans();
			stopPlay();
			clearMap();
			showMap();
		}
	}

	/*****************************************************************************
	 * google
	 ****************************************************************************/
	private void initGoogleMap() {
		// Without Play services no map is added and no request is sent, so the screen stays empty.
		if (!Utils.isGooglePlayServiceAvailable(this)) {
			return;
		}
		com.google.android.gms.maps.SupportMapFragment mapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
		replaceFragment(R.id.map, mapFragment);
		// The history is requested only after gMap is assigned here, so drawing code can use it.
		mapFragment.getMapAsync(googleMap -> {
			gMap = googleMap;
			sendRequest();
		});
	}

	/*****************************************************************************
	 * baidu
	 ****************************************************************************/
	private void initBaiduMap() {
		MapStatus.Builder builder = new MapStatus.Builder();
		bFragment = com.baidu.mapapi.map.SupportMapFragment.newInstance(
				new BaiduMapOptions()
						.mapStatus(builder.build())
						.compassEnabled(true)
						.zoomControlsEnabled(true)
		);
		replaceFragment(R.id.map, bFragment);

		// The Baidu map is read on the fragment's first ON_RESUME; the null check keeps
		// onBMapReady from running again on later resumes.
		bFragment.getLifecycle().addObserver(new LifecycleObserver() {
			@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
			void onResume() {
				if (bMap == null) {
					onBMapReady();
				}
			}
		});
	}

	/**
	 * work that depends on having a valid BaiduMap instance
	 */
	private void onBMapReady() {
		bMap = bFragment.getBaiduMap();
		bMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// Adds the map's current rotation to each marker's stored base angle instead of
				// its current one, so repeated turns don't pile up: base 30 and map rotate 45 give
				// 75.
				for (Marker marker : bMarkers) {
					float rotate = marker.getExtraInfo().getFloat("rotate");
					marker.setRotate(rotate + mapStatus.rotate);
				}
			}
		});
		sendRequest();
	}

	private void google_setUpMap() {
		// The start marker always uses index 0; one point centres at zoom 15, more points fit
		// their bounds with 100 px padding.
		com.google.android.gms.maps.model.LatLng first = GPSUtil.getGoogleCoor(latLngs.get(0));
		// 添加起点图标
		gMap.addMarker(new MarkerOptions()
				.flat(false)
				.anchor(0.5f, 0.5f)
				.position(first)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));

		if (latLngs.size() < 2) {
			gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(first, 15));
		} else {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latLng : latLngs) {
				LatLng googleCoor = GPSUtil.getGoogleCoor(latLng);
				builder.include(googleCoor);
			}
			CameraUpdate newLatLngBounds = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
			gMap.animateCamera(newLatLngBounds);
		}
	}

	private void baidu_setUpMap() {
		// Same as the Google setup, with zoom 19 for a single point and the bounds change animated
		// over 100 ms.
		com.baidu.mapapi.model.LatLng first = GPSUtil.getBaiduCoor(latLngs.get(0));
		// 添加起点图标
		bMap.addOverlay(
				new com.baidu.mapapi.map.MarkerOptions()
						.flat(false)
						.position(first)
						.icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.start))
		);

		if (latLngs.size() < 2) {
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(first,19);
			bMap.setMapStatus(statusUpdate);
		} else {
			com.baidu.mapapi.model.LatLngBounds.Builder builder = new com.baidu.mapapi.model.LatLngBounds.Builder();
			for (LatLng latLng : latLngs) {
				com.baidu.mapapi.model.LatLng baiduCoor = GPSUtil.getBaiduCoor(latLng);
				builder.include(baiduCoor);
			}
			MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
			bMap.animateMapStatus(statusUpdate, 100);
		}
	}

	@OnClick(R.id.tv_play)
	public void onViewClicked() {
		// There is nothing to play before the history arrives or when the filter leaves no points.
		if (filterBeans == null || filterBeans.size() == 0) {
			return;
		}
		// The selected state is the loop's run flag: a second press clears it and the loop stops.
		tvPlay.setSelected(!tvPlay.isSelected());
		// Playback runs off the UI thread so the sleep does not block it. Every map change and
		// every advance of startIndex is posted back with runOnUiThread. Pressing the button again
		// deselects it, and the loop exits at its next check, as does the loop of a thread that a
		// later press replaced. startIndex stays where it stopped, so the next press resumes from
		// there.
		playThread = new Thread(() -> {
			// totalSize is taken once; latLngs has the same size as filterBeans after showMap, so
			// updateMark's bounds agree with it.
			int totalSize = filterBeans.size();
			for (int index = startIndex; index < totalSize; index++) {
				System.out.println("walking");
				if (!tvPlay.isSelected() || playThread != Thread.currentThread()) {
					break;
				}
				// The posted step reads and advances startIndex on the UI thread, so steps apply
				// in posting order while the loop's own index only counts iterations.
				runOnUiThread(() -> {
					updateMark(startIndex);
					startIndex++;
				});
				try {
					// 3 fps sleeps 333 ms; an interrupt only prints the stack trace and the loop
					// continues.
					Thread.sleep((long) (1000 / (float) getSeekBarProgress()));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (startIndex >= totalSize) {
				// Once every point has been drawn, reset runs on the UI thread to deselect the
				// button, rewind and show the finished toast.
				runOnUiThread(this::reset);
			}
		});
		playThread.start();
	}

	/**
	 * 返回p1到p2连线的方向角，单位是角度，
	 * 纬度增大的方向为0，纬度减小的方向为180
	 */
	private double getAngle(LatLng p1, LatLng p2) {
		// Same longitude means due north (0) or due south (180); otherwise atan of the slope in
		// degrees, plus 180 when heading west, minus 90. Lat +1 and lng +1 give 45 - 90 = -45; due
		// east gives -90; due west gives 90.
		double slope = getSlope(p1, p2);
		if (slope == Double.MAX_VALUE) {
			if (p2.latitude > p1.latitude)
				return 0;
			return 180.0;
		}
		float compensation = 0F;
		// Heading west, also along a latitude where the slope is -0.0, the angle is turned around.
		if (p2.longitude < p1.longitude)
			compensation = 180F;
		double radians = Math.atan(slope);
		double angle = 180 / Math.PI * radians + compensation;
		return angle - 90;
	}

	private double getSlope(LatLng p1, LatLng p2) {
		// Equal longitudes return MAX_VALUE instead of dividing by zero; identical points also
		// take this path and give 180.
		if (p2.longitude == p1.longitude)
			return Double.MAX_VALUE;
		return (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude);
	}

	private void moveToIndex(int index) {
		// The last point gets the end icon and no heading, because there is no next point to aim
		// at.
		int endIndex = latLngs.size() - 1;
		if (mapType == DataSource.GOOGLE) {
			// Index 0 draws nothing here, since updateMark sends it to setUpMap.
			if (index != 0) {
				com.google.android.gms.maps.model.LatLng now_latLng = GPSUtil.getGoogleCoor(latLngs.get(index));
				com.google.android.gms.maps.model.LatLng before_latLng = GPSUtil.getGoogleCoor(latLngs.get(index - 1));
				com.google.android.gms.maps.model.Marker marker;
				int drawableId;
				if (index != endIndex) {
					drawableId = R.drawable.fangxiang;
				} else {
					drawableId = R.drawable.end;
				}
				marker = gMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
						.anchor(0.5f, 0.5f)
						.position(now_latLng)
						.icon(BitmapDescriptorFactory.fromResource(drawableId)));
				if (index != endIndex) {
					marker.setFlat(true);
					LatLng latLng = latLngs.get(index + 1);
					LatLng nextLatLng = GPSUtil.getGoogleCoor(latLng);
					double angle = getAngle(now_latLng, nextLatLng);
					// The angle is negated: due east, which getAngle gives as -90, becomes a
					// rotation of 90.
					marker.setRotation(-(float) angle);
				}

				// 画与上一个点的连线
				final int widthInDp = 3;
				int lineWidth = UIUtils.dip2px(widthInDp);
				int lineColor = ContextCompat.getColor(this, R.color.colorPrimary);
				gMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions()
						.add(before_latLng, now_latLng)
						.width(lineWidth)
						.color(lineColor));
			}
		}

		if (mapType == DataSource.BAIDU) {
			if (index != 0) {
				com.baidu.mapapi.model.LatLng now_latLng = GPSUtil.getBaiduCoor(latLngs.get(index));

				com.baidu.mapapi.map.Marker marker;
				int drawableId;
				if (index != endIndex) {
					drawableId = R.drawable.fangxiang;
				} else {
					drawableId = R.drawable.end;
				}
				marker = (com.baidu.mapapi.map.Marker) bMap.addOverlay(
						new com.baidu.mapapi.map.MarkerOptions()
								.anchor(0.5f, 0.5f)
								.position(now_latLng)
								.icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(drawableId))
				);
				if (index != endIndex) {
					marker.setFlat(true);
					com.baidu.mapapi.model.LatLng nextLatLng = GPSUtil.getBaiduCoor(latLngs.get(index + 1));
					// The angle is computed on points passed through Utils.convertToGg and used
					// without negation, unlike the Google branch; it is stored under "rotate" for
					// the map-status listener.
					float angle = (float) getAngle(Utils.convertToGg(now_latLng), Utils.convertToGg(nextLatLng));
					marker.setRotate(angle);
					Bundle bundle = new Bundle();
					bundle.putFloat("rotate", angle);
					marker.setExtraInfo(bundle);
					// Only heading markers are tracked for rotation; the end marker is not added.
					bMarkers.add(marker);
				}
				com.baidu.mapapi.model.LatLng before_latLng = GPSUtil.getBaiduCoor(latLngs.get(index - 1));

				// 画与上一个点的连线
				final int widthInDp = 3;
				int lineWidth = UIUtils.dip2px(widthInDp);
				int lineColor = ContextCompat.getColor(this, R.color.colorPrimary);

				List<com.baidu.mapapi.model.LatLng> segment = new ArrayList<>();
				segment.add(now_latLng);
				segment.add(before_latLng);
				com.baidu.mapapi.map.PolylineOptions polylineOptions = new com.baidu.mapapi.map.PolylineOptions()
						.points(segment)
						.width(lineWidth)
						.color(lineColor);
				bMap.addOverlay(polylineOptions);
			}
		}
	}

	/**
	 * 轨迹回放
	 *
	 * @param index 总的index
	 */
	private void updateMark(int index) {
		// Indexes at or past the end of latLngs only log.
		if (index < latLngs.size()) {
			if (index == 0) {
				// Index 0 restarts the drawing: the marker list is emptied with the map so the
				// rotation listener skips removed markers, then the start marker and camera are
				// set again.
				bMarkers.clear();
				clearMap();
				setUpMap();
			} else {
				moveToIndex(index);
			}
		} else {
			L.d("end");
		}
	}

	private void reset() {
		// Called on the UI thread through runOnUiThread from the playback thread.
		stopPlay();
		UIUtils.showToastSafe(getString(R.string.play_finished));
	}
}
