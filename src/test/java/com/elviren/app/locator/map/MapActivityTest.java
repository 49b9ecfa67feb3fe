/*
 * Opens MapActivity with the extras a My devices row gives it and checks what it draws on the
 * Google or Baidu map and where its buttons lead. The tracker's last report comes from the
 * platform's activeDataInit STOMP topic through WebSocketManager, which intent connects; later
 * reports reach the screen as a local broadcast of a RealTimeDataBean. Google map objects are read
 * through getMapAsync and Baidu ones through the fragment's getBaiduMap, and either fragment may
 * be absent depending on the chosen map type. The socket is disconnected after each test, and
 * native graphics mode lets the marker icon's pixels be read.
 */
package com.elviren.app.locator.map;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.map.MapTesting.EV07;
import static com.elviren.app.locator.map.MapTesting.EV07B;
import static com.elviren.app.locator.map.MapTesting.EV07B_CN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.genera.GeofencesActivity;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LastReportDataApiModel;
import com.elviren.app.locator.model.apimodel.LastReportDataApiModel.RealTimeDataBean;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;
import platform.RealTimeApi;

/** A tracker on the map opened from My devices: its marker, window, live data and entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest {

    @After
    public void disconnect() {
        // WebSocketManager is one shared instance, so each test's connect is undone here.
        WebSocketManager.getInstance().disconnect();
    }

    /** The tracker's last report as the device list gets it, from the platform's activeDataInit. */
    private static RealTimeDataBean lastReport(String imei) {
        AtomicReference<RealTimeDataBean> bean = new AtomicReference<>();
        // Subscribes before waiting; the payload is an ApiModel envelope and only its realTimeData
        // is kept. Disposing stops later messages from overwriting the bean.
        Disposable d = WebSocketManager.getInstance().topic("/app/" + imei + "/activeDataInit").subscribe(m -> bean.set(
                new Gson().<ApiModel<LastReportDataApiModel>>fromJson(m.getPayload(),
                        new TypeToken<ApiModel<LastReportDataApiModel>>() { }.getType()).getData().getRealTimeData()));
        await(() -> bean.get() != null);
        d.dispose();
        return bean.get();
    }

    /** Sends the bean on as the device list does with what its STOMP topics bring. */
    private static void broadcast(RealTimeDataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("realTimeData", bean);
        // Sent through LocalBroadcastManager, so only receivers registered in this process get it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.elviren.app.locator.RealTimeDataService").putExtras(bundle));
        await(() -> true);
    }

    /** Signs in, picks the map and gives the tracker's map what a row of My devices does, online. */
    private static Intent intent(int mapType, String imei) {
        MapTesting.setUp(mapType);
        WebSocketManager.getInstance().connect();
        Bundle bundle = new Bundle();
        // Marks only this tracker as online.
        bundle.putStringArrayList("onlineTrackers", new ArrayList<>(Collections.singletonList(imei)));
        // Needs the socket connected just above, since lastReport waits on its topic.
        bundle.putSerializable("RealTimeDataBean", lastReport(imei));
        bundle.putSerializable("PageDataBean", MapTesting.tracker(imei));
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtras(bundle);
    }

    /** The report with one value changed, as a later report may bring it. */
    private static RealTimeDataBean with(RealTimeDataBean bean, String key, Number value) {
        // Round-trips through a Gson JSON tree so any field can be set by its JSON name;
        // with(bean, "radius", 0) yields a new bean without accuracy and leaves bean as it was.
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        json.addProperty(key, value);
        return new Gson().fromJson(json, RealTimeDataBean.class);
    }

    /** Opens the tracker's map as a row of My devices does. */
    private static MapActivity open(int mapType, String imei) {
        MapActivity map = MapTesting.start(MapActivity.class, intent(mapType, imei));
        // Waits for a marker on whichever map is up; google returns an empty map when no Google
        // fragment exists, and the null check keeps a missing Baidu map from being asked.
        await(() -> !google(map).shapes(Marker.class).isEmpty() || baidu(map) != null && !baidu(map).overlays(com.baidu.mapapi.map.Marker.class).isEmpty());
        return map;
    }

    private static RealTimeDataBean bean(MapActivity map) {
        // The report handed in with the intent, not a later broadcast one; tests compare drawn
        // positions against its converted coordinates.
        return (RealTimeDataBean) map.getIntent().getSerializableExtra("RealTimeDataBean");
    }

    private static <T extends Fragment> T fragment(MapActivity map, Class<T> type) {
        // Returns the first fragment of the type, or null when there is none.
        for (Fragment f : map.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static GoogleMap google(MapActivity map) {
        // Starts from a fresh GoogleMap with no shapes; if the fragment is absent or its callback
        // has not run by the time getMapAsync returns, that empty map is what comes back.
        AtomicReference<GoogleMap> google = new AtomicReference<>(new GoogleMap());
        com.google.android.gms.maps.SupportMapFragment f = fragment(map, com.google.android.gms.maps.SupportMapFragment.class);
        if (f != null) f.getMapAsync(google::set);
        return google.get();
    }

    private static BaiduMap baidu(MapActivity map) {
        com.baidu.mapapi.map.SupportMapFragment f = fragment(map, com.baidu.mapapi.map.SupportMapFragment.class);
        return f == null ? null : f.getBaiduMap();
    }

    private static String text(View window) {
        return ((TextView) window.findViewById(R.id.textView)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    /** The window's lines for the report, as far as the report fixes them. */
    private static void assertWindowShows(RealTimeDataBean bean, String text) {
        // lastDataTime is split at its space and date and time are checked apart; battery carries
        // a percent sign, e.g. 80%, and workMode a Mode prefix.
        for (String part : new String[]{bean.getTrackerName(), bean.getLastDataTime().split(" ")[0], bean.getLastDataTime().split(" ")[1],
                bean.getLat() + "," + bean.getLng(), bean.getBattery() + "%", bean.getDataType(),
                bean.getSignalSize(), bean.getGpsStatus(), "Mode" + bean.getWorkMode()}) {
            assertTrue(part + " in " + text, text.contains(part));
        }
    }

    @Test
    public void googleMapShowsTheTrackerIconAccuracyAndWindow() {
        MapActivity map = open(DataSource.GOOGLE, EV07B_CN);
        RealTimeDataBean bean = bean(map);
        GoogleMap google = google(map);
        Marker marker = google.shapes(Marker.class).get(0);
        // The marker sits on the report's Google coordinates, which for this tracker differ from
        // the raw latitude, so a marker drawn at the raw fix fails.
        assertEquals(bean.getGoogleCoor(), marker.getPosition());
        assertTrue(marker.getPosition().latitude != bean.getLat());
        Bitmap icon = marker.getIcon().bitmap;
        // the online bike.png of the assets
        assertEquals(0xFFEF6C00, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        // The accuracy circle shares the marker's centre and takes the report's radius.
        Circle circle = google.shapes(Circle.class).get(0);
        assertEquals(bean.getGoogleCoor(), circle.getCenter());
        assertEquals(bean.getRadius(), circle.getRadius(), 0);
        assertEquals(bean.getGoogleCoor(), google.getCamera().target);
        assertTrue(marker.isInfoWindowShown());
        String window = text(google.getInfoWindow());
        assertWindowShows(bean, window);
        // Besides the report's fields the window also carries the parsing text.
        assertTrue(window.contains(map.getString(R.string.parsing)));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void baiduMapShowsTheTrackerInBaiduCoordinates() {
        MapActivity map = open(DataSource.BAIDU, EV07B_CN);
        RealTimeDataBean bean = bean(map);
        BaiduMap baidu = baidu(map);
        com.baidu.mapapi.map.Marker marker = baidu.overlays(com.baidu.mapapi.map.Marker.class).get(0);
        assertEquals(bean.getBaiduCoor(), marker.getPosition());
        assertTrue(marker.getPosition().latitude != bean.getLat());
        com.baidu.mapapi.map.Circle circle = baidu.overlays(com.baidu.mapapi.map.Circle.class).get(0);
        assertEquals(bean.getBaiduCoor(), circle.getCenter());
        // Baidu's circle radius is an int, so the report's radius is cast, dropping any fraction.
        assertEquals((int) bean.getRadius(), circle.getRadius());
        assertEquals(bean.getBaiduCoor(), baidu.getMapStatus().target);

        // On Baidu the info window is opened by clicking the marker and is anchored at its
        // position.
        baidu.clickMarker(marker);
        assertEquals(marker.getPosition(), baidu.getInfoWindow().getPosition());
        assertWindowShows(bean, text(baidu.getInfoWindow().getView()));
    }

    @Test
    @Config(shadows = MapTesting.OneAddressGeocoder.class)
    public void geocodedAddressIsShownAndSaved() {
        AtomicReference<Map<String, String>> saved = new AtomicReference<>();
        // Wraps the save handler to capture the form fields the screen sends while still saving
        // them.
        PlatformServer.Handler save = SERVER.handlers.get("api/saveLocalAddress.json");
        SERVER.handlers.put("api/saveLocalAddress.json", e -> {
            saved.set(e.fields);
            return save.handle(e);
        });
        try {
            MapActivity map = open(DataSource.GOOGLE, EV07);
            await(() -> saved.get() != null);
            RealTimeDataBean bean = bean(map);
            // The address is saved with the raw report coordinates, not the converted ones, and
            // with mapType googlemap.
            assertEquals(String.valueOf(bean.getLat()), saved.get().get("lat"));
            assertEquals(String.valueOf(bean.getLng()), saved.get().get("lng"));
            assertEquals("googlemap", saved.get().get("mapType"));
            assertEquals(MapTesting.OneAddressGeocoder.ADDRESS, saved.get().get("address"));
            GoogleMap google = google(map);
            // Clicking the marker must show the geocoded address in its window.
            google.clickMarker(google.shapes(Marker.class).get(0));
            assertTrue(text(google.getInfoWindow()).contains(MapTesting.OneAddressGeocoder.ADDRESS));
        } finally {
            SERVER.handlers.put("api/saveLocalAddress.json", save);
        }
    }

    @Test
    public void liveUpdateOfThisTrackerMovesTheMarkerAndOthersChangeNothing() {
        MapActivity map = open(DataSource.GOOGLE, EV07B);
        GoogleMap google = google(map);
        Marker marker = google.shapes(Marker.class).get(0);
        // A report of another tracker must leave this marker where it was.
        broadcast(lastReport(EV07));
        assertEquals(bean(map).getGoogleCoor(), marker.getPosition());

        AtomicReference<RealTimeDataBean> update = new AtomicReference<>();
        Disposable d = WebSocketManager.getInstance().topic("/user/" + EV07B + "/activeDataUpdate")
                .subscribe(m -> update.set(new Gson().fromJson(m.getPayload(), RealTimeDataBean.class)));
        // Polls until the platform accepts a report for EV07B; the subscription is already open,
        // so the update cannot be missed.
        await(() -> RealTimeApi.report(SERVER, EV07B, 52.5210, 13.4100) > 0);
        await(() -> update.get() != null);
        d.dispose();
        broadcast(update.get());
        assertEquals(update.get().getGoogleCoor(), marker.getPosition());
        assertEquals(52.5210, update.get().getLat(), 0);
        assertEquals(update.get().getRadius(), google.shapes(Circle.class).get(0).getRadius(), 0);
        assertWindowShows(update.get(), text(google.getInfoWindow()));
        // a report without accuracy takes the circle away, the next one with it brings it back
        broadcast(with(update.get(), "radius", 0));
        assertTrue(google.shapes(Circle.class).isEmpty());
        broadcast(update.get());
        assertEquals(update.get().getRadius(), google.shapes(Circle.class).get(0).getRadius(), 0);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void liveUpdateBeforeTheBaiduMapIsReadyIsShownWhenItIs() {
        Intent intent = intent(DataSource.BAIDU, EV07B_CN);
        // Only created, so the Baidu map is not ready yet when the moved report is broadcast.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, intent).create();
        RealTimeDataBean moved = with((RealTimeDataBean) intent.getSerializableExtra("RealTimeDataBean"), "lat", 22.55);
        broadcast(moved);
        // Finishing the lifecycle must draw the marker at the moved report's position, not at the
        // one in the intent.
        BaiduMap baidu = baidu(screen.start().postCreate(null).resume().visible().get());
        await(() -> !baidu.overlays(com.baidu.mapapi.map.Marker.class).isEmpty());
        assertEquals(moved.getBaiduCoor(), baidu.overlays(com.baidu.mapapi.map.Marker.class).get(0).getPosition());
    }

    @Test
    public void mapTypeButtonSwitchesGoogleAndBaiduAndModelButtonSatellite() {
        MapActivity map = open(DataSource.GOOGLE, EV07B_CN);
        // Satellite is chosen on Google first; switching to Baidu carries it over, draws the
        // marker in Baidu coordinates and hides the Google fragment rather than removing it.
        click(map, R.id.mapModelBtn);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, google(map).getMapType());
        click(map, R.id.mapTypeBtn);
        assertEquals(DataSource.BAIDU, DataSource.shareInstance().mapType);
        BaiduMap baidu = baidu(map);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baidu.getMapType());
        await(() -> !baidu.overlays(com.baidu.mapapi.map.Marker.class).isEmpty());
        assertEquals(bean(map).getBaiduCoor(), baidu.overlays(com.baidu.mapapi.map.Marker.class).get(0).getPosition());
        assertTrue(fragment(map, com.google.android.gms.maps.SupportMapFragment.class).isHidden());

        // The normal mode chosen on Baidu carries back to Google, and the Baidu fragment is
        // hidden.
        click(map, R.id.mapModelBtn);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baidu.getMapType());
        click(map, R.id.mapTypeBtn);
        assertEquals(DataSource.GOOGLE, DataSource.shareInstance().mapType);
        assertTrue(fragment(map, com.baidu.mapapi.map.SupportMapFragment.class).isHidden());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, google(map).getMapType());
    }

    private static Intent entry(Activity activity, int id) {
        // Returns the earliest unread started intent; each entry is read right after its click, so
        // they stay paired.
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesOfAnEv07() {
        MapActivity map = open(DataSource.GOOGLE, EV07);
        // An EV07 has no locate button.
        assertEquals(View.GONE, map.findViewById(R.id.locBtn).getVisibility());
        assertEquals(DeviceSettingActivity.class.getName(), entry(map, R.id.settingBtn).getComponent().getClassName());
        Intent geofences = entry(map, R.id.geoBtn);
        assertEquals(GeoListActivity.class.getName(), geofences.getComponent().getClassName());
        assertEquals(EV07, geofences.getStringExtra("imei"));
        assertEquals(bean(map).getLat(), geofences.getDoubleExtra("lat", 0), 0);
        assertEquals(bean(map).getLng(), geofences.getDoubleExtra("lng", 0), 0);
        // The geofence list gets the tracker's IMEI, the report's raw lat and lng, type 1 and the
        // tracker bean.
        assertEquals(1, geofences.getIntExtra("type", 0));
        assertEquals(EV07, ((com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean)
                geofences.getSerializableExtra("PageDataBean")).getTrackerIMEI());
        assertEquals(TrackHistorySearchActivity.class.getName(), entry(map, R.id.trackBtn).getComponent().getClassName());
        assertEquals(AlarmSearchActivity.class.getName(), entry(map, R.id.alarmBtn).getComponent().getClassName());
    }

    @Test
    public void entriesOfAnEv07bAndItsLocateSheet() {
        MapActivity map = open(DataSource.GOOGLE, EV07B);
        // An EV07B gets the second settings screen and the GeofencesActivity of the bluetooth
        // package.
        assertEquals(DeviceSetting2Activity.class.getName(), entry(map, R.id.settingBtn).getComponent().getClassName());
        assertEquals(GeofencesActivity.class.getName(), entry(map, R.id.geoBtn).getComponent().getClassName());

        device.EV07B tracker = device.EV07B.forImei(EV07B);
        // Clears the fake tracker's commands so the command of the i-th sheet item lands at index
        // i.
        tracker.reset();
        String[] items = {"1:16", "1:17"};
        int[] ids = {R.id.item1, R.id.item2};
        for (int i = 0; i < 2; i++) {
            // Toasts are reset each round so the wait sees this round's toast, not the previous
            // one.
            ShadowToast.reset();
            click(map, R.id.locBtn);
            // Each locate sheet item sends its own command string to the tracker and is answered
            // with the success toast.
            ShadowDialog.getLatestDialog().findViewById(ids[i]).performClick();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(map.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
            assertEquals(items[i], tracker.commands.get(i));
        }
    }
}
