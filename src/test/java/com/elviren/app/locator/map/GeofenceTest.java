/*
 * Drives the geofence screens of one tracker against the fake platform in SERVER, whose handler
 * map from API path to reply can be swapped per test. Each test first selects the Google map
 * through MapTesting.setUp; some switch to Baidu through DataSource afterwards. Helpers open the
 * list, wait for its rows, click a row to capture the editor intent it starts, and save an editor
 * by naming it and pressing its right button. Results are checked against the platform through a
 * direct API fetch as well as on screen, so a save or delete must reach the server to pass.
 */
package com.elviren.app.locator.map;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.map.MapTesting.EV07;
import static com.elviren.app.locator.map.MapTesting.fetch;
import static com.elviren.app.locator.map.MapTesting.intent;
import static com.elviren.app.locator.map.MapTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.GeoListAdapter;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.PageGeofenceListApiModel.PageBeanBean.PageDataBean;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** The geofence list and the circle and polygon editors, on both maps. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    /**
     * Position handed to every list and editor intent built here for EV07.
     */
    private static final double LAT = 52.53;
    private static final double LNG = 13.41;
    /**
     * API paths under which SERVER keeps its handlers; tests wrap them to fail or delay replies
     * and then put the saved handler back.
     */
    private static final String DELETE = "api/deleteGeofance.json";
    private static final String LIST = "api/getPageGeofenceList.json";

    /**
     * Runs before each test, so every test starts with DataSource.GOOGLE chosen through
     * MapTesting.setUp.
     */
    @Before
    public void signIn() {
        MapTesting.setUp(DataSource.GOOGLE);
    }

    /** The tracker's fence of that name as the platform holds it, or null. */
    private static PageDataBean fence(String name) {
        // Fetches page 1 with room for 100 fences and scans it in order; the first exact name
        // match wins, so with duplicate names only the first is seen.
        for (PageDataBean fence : fetch(Retrofits.instance().getPageGeofenceListRes(EV07, 1, 100, "geofenceName"))
                .getPageBean().getPageData()) {
            if (fence.getGeofenceName().equals(name)) return fence;
        }
        return null;
    }

    private static GeoListActivity list() {
        // Each call starts a new list activity; nothing is shared between calls.
        return start(GeoListActivity.class, intent(GeoListActivity.class, EV07, LAT, LNG));
    }

    private static GeoListAdapter adapter(GeoListActivity list) {
        GeoListAdapter adapter = (GeoListAdapter) ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter();
        // Waits until the first page has arrived, since callers index rows at once and an empty
        // adapter would make them fail.
        await(() -> !adapter.getData().isEmpty());
        return adapter;
    }

    /** The intent the list's row of that fence sends. */
    private static Intent row(String name) {
        // Opens a fresh list and clicks each row whose name matches; getNextStartedActivity
        // returns the earliest unread intent, or null when no row matched.
        GeoListActivity list = list();
        GeoListAdapter adapter = adapter(list);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getGeofenceName().equals(name)) adapter.getOnItemClickListener().onItemClick(adapter, null, i);
        }
        return shadowOf(list).getNextStartedActivity();
    }

    /** Keeps a reply of the platform until the latch opens. */
    private static void hold(CountDownLatch latch) {
        try {
            // Waits at most ten seconds, so a latch that is never opened delays a reply instead of
            // holding the server thread for good; on interrupt the flag is restored and the reply
            // goes out.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void save(android.app.Activity editor, String name) {
        ((TextView) editor.findViewById(R.id.tv_name)).setText(name);
        // The right title button saves; waiting for isFinishing makes the save's reply part of the
        // call, so callers can query the platform straight after.
        editor.findViewById(R.id.right_item).performClick();
        await(editor::isFinishing);
    }

    @Test
    public void listIsPagedAndDeletesAfterTheConfirm() {
        GeoListActivity list = list();
        GeoListAdapter adapter = adapter(list);
        // The first page holds 10 rows.
        assertEquals(10, adapter.getData().size());
        // the first ask for page 2 fails; asking again asks for page 2
        List<String> asked = new CopyOnWriteArrayList<>();
        // Kept so the wrapper can delegate to it and so it can be put back afterwards.
        PlatformServer.Handler pages = SERVER.handlers.get(LIST);
        SERVER.handlers.put(LIST, e -> {
            asked.add(e.fields.get("pageNo"));
            // Fails only the first request for page 2, when the first "2" is also the last entry.
            // Trace: asked ["2"] gives indexOf 0 against size-1 0, so it throws; asked ["2","2"]
            // gives 0 against 1, so page 2 is served.
            if (asked.indexOf("2") == asked.size() - 1) throw new PlatformServer.ApiException(PlatformServer.ERROR, "busy");
            return pages.handle(e);
        });
        RecyclerView recycler = list.findViewById(R.id.recycleView);
        // Scrolling to the last row triggers load-more, whose failure shows the "busy" message as
        // a toast.
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> ShadowToast.showedToast("busy"));
        // Retrying by hand must ask for page 2 again rather than page 3, which the subList check
        // below confirms.
        list.onLoadMoreRequested();
        await(() -> adapter.getData().size() > 10);
        assertEquals(Arrays.asList("2", "2"), asked.subList(asked.size() - 2, asked.size()));
        // Restores the real handler before the delete part.
        SERVER.handlers.put(LIST, pages);

        recycler.scrollToPosition(0);
        await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        String first = adapter.getItem(0).getGeofenceName();
        // Deletion goes through the confirm dialog; only the positive button sends the delete.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for row 0 to change, then checks that the platform no longer has that fence.
        await(() -> !first.equals(adapter.getItem(0).getGeofenceName()));
        assertNull(fence(first));

        // a delete answered after the list was reloaded without that fence removes no other row
        String next = adapter.getItem(0).getGeofenceName();
        CountDownLatch reloaded = new CountDownLatch(1);
        PlatformServer.Handler delete = SERVER.handlers.get(DELETE);
        // The wrapper lets the platform delete at once but holds the reply until the latch opens,
        // so the list can reload in between.
        SERVER.handlers.put(DELETE, e -> {
            Object reply = delete.handle(e);
            hold(reloaded);
            return reply;
        });
        try {
            recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteBtn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> fence(next) == null);
            // The reload comes back without the deleted fence, so row 0 becomes some other fence.
            list.onRefresh();
            await(() -> !next.equals(adapter.getItem(0).getGeofenceName()));
            String kept = adapter.getItem(0).getGeofenceName();
            // The reply's toast marks its arrival; counting toasts before opening the latch tells
            // it apart from earlier toasts.
            int toasts = ShadowToast.shownToastCount();
            reloaded.countDown();
            await(() -> ShadowToast.shownToastCount() > toasts);
            // The late reply must not drop the row now standing at the deleted fence's old
            // position.
            assertEquals(kept, adapter.getItem(0).getGeofenceName());
        } finally {
            // Put back even when an assert fails, since SERVER is a static shared with the other
            // tests.
            SERVER.handlers.put(DELETE, delete);
        }
    }

    @Test
    public void addMenuOpensTheEditorsAndRowsOpenTheirsWithTheSavedRange() {
        GeoListActivity list = list();
        // right_item opens a popup menu; tv_round leads to the circle editor and tv_fix to the
        // polygon editor.
        list.findViewById(R.id.right_item).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_round).performClick();
        assertEquals(AddCircleGeofenceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.right_item).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fix).performClick();
        assertEquals(AddPolygonGeofenceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        Intent home = row("Home");
        assertEquals(AddCircleGeofenceActivity.class.getName(), home.getComponent().getClassName());
        // The row hands over its parsed range as a serializable map: radius as a double and a
        // latlng list whose first entry is the centre.
        Map<?, ?> range = (Map<?, ?>) home.getSerializableExtra("rangeMap");
        assertEquals(500.0, range.get("radius"));
        assertEquals(new LatLng(52.53, 13.41), ((List<?>) range.get("latlng")).get(0));
        // the older "type|lng,lat;..." form
        Intent park = row("Park");
        assertEquals(AddPolygonGeofenceActivity.class.getName(), park.getComponent().getClassName());
        assertEquals(new LatLng(52.52, 13.40), ((List<?>) ((Map<?, ?>) park.getSerializableExtra("rangeMap")).get("latlng")).get(0));
        // Adds a fence straight through the API in the older form, lng before lat and the radius
        // after the semicolon: 13.42 is the longitude, 52.51 the latitude, 700 the radius the row
        // must read back.
        fetch(Retrofits.instance().addGenfanceRes(EV07, "Pond", "Circle|13.42,52.51;700", "in", false, 1));
        assertEquals(700.0, ((Map<?, ?>) row("Pond").getSerializableExtra("rangeMap")).get("radius"));
    }

    @Test
    public void circleIsPlacedByTapSizedBySeekBarAndAdded() {
        AddCircleGeofenceActivity editor = start(AddCircleGeofenceActivity.class, intent(AddCircleGeofenceActivity.class, EV07, LAT, LNG));
        GoogleMap map = MapTesting.googleMap(editor);
        // A tap places the circle at the tapped point with a radius of 500 before the seek bar is
        // touched.
        map.click(new LatLng(52.54, 13.42));
        Circle circle = map.shapes(Circle.class).get(0);
        assertEquals(500, circle.getRadius(), 0);
        ((SeekBarView) editor.findViewById(R.id.seekBarView)).setValue(800);
        assertEquals(800, circle.getRadius(), 0);
        // These three clicks lead to condition "out", state 0 and SMS on, checked after saving.
        editor.findViewById(R.id.button2).performClick();
        editor.findViewById(R.id.button12).performClick();
        editor.findViewById(R.id.checkBox).performClick();
        save(editor, "Tap circle");

        PageDataBean saved = fence("Tap circle");
        assertEquals("out", saved.getCondition());
        assertEquals(0, saved.getState());
        assertTrue(saved.isCheckSMS());
        // The saved range is JSON holding the seek bar's radius and the tapped latitude.
        assertTrue(saved.getRange().contains("\"radius\":800") && saved.getRange().contains("\"lat\":52.54"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void savedCircleIsDrawnAndFittedAndEditedOnTheBaiduMap() {
        // Switches to Baidu after setUp chose Google; the editor reads the choice when it starts.
        DataSource.shareInstance().mapType = DataSource.BAIDU;
        AddCircleGeofenceActivity editor = start(AddCircleGeofenceActivity.class, row("School"));
        BaiduMap map = MapTesting.baiduMap(editor);
        com.baidu.mapapi.map.Circle circle = map.overlays(com.baidu.mapapi.map.Circle.class).get(0);
        // The saved centre is expected on the map in Baidu coordinates, as GPSUtil.getBaiduCoor
        // gives them.
        com.baidu.mapapi.model.LatLng center = GPSUtil.getBaiduCoor(52.54, 13.39);
        assertEquals(center, circle.getCenter());
        assertEquals(300, circle.getRadius());
        // The camera bounds must contain the centre, checked on the south and east sides.
        assertTrue(map.getMapStatus().bound.southwest.latitude < center.latitude
                && map.getMapStatus().bound.northeast.longitude > center.longitude);
        assertEquals("School", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());

        // A tap moves the circle; saving under a new name replaces the fence, so the old name is
        // gone afterwards.
        map.click(new com.baidu.mapapi.model.LatLng(52.55, 13.40));
        save(editor, "School 2");
        assertTrue(fence("School 2").getRange().contains("\"lat\":52.55"));
        assertNull(fence("School"));
    }

    @Test
    public void polygonCornersAreTappedDraggedAndAdded() {
        AddPolygonGeofenceActivity editor = start(AddPolygonGeofenceActivity.class, intent(AddPolygonGeofenceActivity.class, EV07, LAT, LNG));
        GoogleMap map = MapTesting.googleMap(editor);
        // Three taps make three corners; markers that cannot be dragged are dropped so only corner
        // markers are counted.
        map.click(new LatLng(52.50, 13.40));
        map.click(new LatLng(52.50, 13.45));
        map.click(new LatLng(52.55, 13.45));
        List<Marker> corners = map.shapes(Marker.class);
        corners.removeIf(marker -> !marker.isDraggable());
        assertEquals(3, corners.size());
        // Dragging the third corner must move the polygon's third point with it.
        map.drag(corners.get(2), new LatLng(52.56, 13.46));
        Polygon polygon = map.shapes(Polygon.class).get(0);
        assertEquals(new LatLng(52.56, 13.46), polygon.getPoints().get(2));
        save(editor, "Tap polygon");
        // Each corner is stored as a JSON object of lat and lng.
        assertTrue(fence("Tap polygon").getRange().contains("{\"lat\":52.56,\"lng\":13.46}"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void savedPolygonFollowsItsDraggedCornerAndIsEditedOnTheBaiduMap() {
        DataSource.shareInstance().mapType = DataSource.BAIDU;
        // Opens the saved three-corner fence Office from its list row on the Baidu map.
        AddPolygonGeofenceActivity editor = start(AddPolygonGeofenceActivity.class, row("Office"));
        BaiduMap map = MapTesting.baiduMap(editor);
        List<com.baidu.mapapi.map.Marker> corners = map.overlays(com.baidu.mapapi.map.Marker.class);
        corners.removeIf(marker -> !marker.isDraggable());
        assertEquals(3, corners.size());
        assertFalse(map.overlays(com.baidu.mapapi.map.Polygon.class).isEmpty());
        // After a drag the polygon is redrawn rather than added again: exactly one remains, with
        // its first point at the drop.
        map.drag(corners.get(0), new com.baidu.mapapi.model.LatLng(52.525, 13.395));
        List<com.baidu.mapapi.map.Polygon> polygons = map.overlays(com.baidu.mapapi.map.Polygon.class);
        assertEquals(1, polygons.size());
        assertEquals(new com.baidu.mapapi.model.LatLng(52.525, 13.395), polygons.get(0).getPoints().get(0));
        // Saving under the same name keeps the fence as Office with the moved corner.
        save(editor, "Office");
        assertTrue(fence("Office").getRange().contains("{\"lat\":52.525,\"lng\":13.395}"));
    }

    @Test
    public void editorsWithoutTheTrackerCloseAndAPolygonNeedsThreeCorners() {
        Intent bare = intent(AddPolygonGeofenceActivity.class, EV07, LAT, LNG);
        // Without the tracker extra both editors must close on start; the same intent is reused by
        // retargeting it at the circle editor.
        bare.removeExtra("PageDataBean");
        assertTrue(start(AddPolygonGeofenceActivity.class, bare).isFinishing());
        assertTrue(start(AddCircleGeofenceActivity.class, bare.setClass(RuntimeEnvironment.getApplication(), AddCircleGeofenceActivity.class)).isFinishing());

        AddPolygonGeofenceActivity editor = start(AddPolygonGeofenceActivity.class, intent(AddPolygonGeofenceActivity.class, EV07, LAT, LNG));
        GoogleMap map = MapTesting.googleMap(editor);
        // A single corner, even after a drag, is still one corner: saving shows the error tip and
        // keeps the editor open.
        map.click(new LatLng(52.50, 13.40));
        List<Marker> corners = map.shapes(Marker.class);
        corners.removeIf(marker -> !marker.isDraggable());
        map.drag(corners.get(0), new LatLng(52.51, 13.41));
        ((TextView) editor.findViewById(R.id.tv_name)).setText("One corner");
        editor.findViewById(R.id.right_item).performClick();
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.geo_common_error_tip)));
        assertFalse(editor.isFinishing());
    }

    /** A fence drawn in China is saved as GPS points: it reopens where it was drawn, on either map. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void fencesDrawnInChinaReopenWhereTheyWereDrawn() {
        // Drawn near 22.54, 114.05 with a Chinese locale on Google; the reopened centre must match
        // the tapped point within 1e-6 degrees.
        AddCircleGeofenceActivity circle = start(AddCircleGeofenceActivity.class, intent(AddCircleGeofenceActivity.class, EV07, 22.54, 114.05));
        LatLng centre = new LatLng(22.55, 114.06);
        MapTesting.googleMap(circle).click(centre);
        save(circle, "Futian");
        Circle reopened = MapTesting.googleMap(start(AddCircleGeofenceActivity.class, row("Futian"))).shapes(Circle.class).get(0);
        assertEquals(centre.latitude, reopened.getCenter().latitude, 1e-6);
        assertEquals(centre.longitude, reopened.getCenter().longitude, 1e-6);

        DataSource.shareInstance().mapType = DataSource.BAIDU;
        // The polygon is drawn on Baidu and reopened on Google after switching the map type back.
        AddPolygonGeofenceActivity polygon = start(AddPolygonGeofenceActivity.class, intent(AddPolygonGeofenceActivity.class, EV07, 22.54, 114.05));
        BaiduMap baidu = MapTesting.baiduMap(polygon);
        com.baidu.mapapi.model.LatLng corner = new com.baidu.mapapi.model.LatLng(22.55, 114.06);
        baidu.click(corner);
        baidu.click(new com.baidu.mapapi.model.LatLng(22.55, 114.07));
        baidu.click(new com.baidu.mapapi.model.LatLng(22.56, 114.07));
        save(polygon, "Lianhua");
        DataSource.shareInstance().mapType = DataSource.GOOGLE;
        List<Marker> corners = MapTesting.googleMap(start(AddPolygonGeofenceActivity.class, row("Lianhua"))).shapes(Marker.class);
        corners.removeIf(marker -> !marker.isDraggable());
        // Expected corner: the tapped Baidu point taken to GPS with mapToGps and then to Google
        // coordinates with gpsToMap, the path a fence stored as GPS points takes.
        LatLng onGoogle = GPSUtil.gpsToMap(GPSUtil.mapToGps(new LatLng(corner.latitude, corner.longitude), DataSource.BAIDU), DataSource.GOOGLE);
        assertEquals(onGoogle.latitude, corners.get(0).getPosition().latitude, 1e-6);
        assertEquals(onGoogle.longitude, corners.get(0).getPosition().longitude, 1e-6);
    }
}
