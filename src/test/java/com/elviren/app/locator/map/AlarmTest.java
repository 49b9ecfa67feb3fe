/*
 * Checks the alarm screens against the test server: the search form that picks a type and time
 * span, the paged alarm list, and the detail screen that marks an alarm read, centres a map on it
 * and saves an address looked up through the OneAddressGeocoder shadow. Each test starts from
 * MapTesting.setUp with Google maps and a geocoder that knows the address; some tests switch to
 * Baidu maps mid-test. The alarms and alarm helpers ask the server directly for page 1 of the last
 * two hours, ten alarms by dateTime, so tests can compare the screens with the server's state.
 * Tests that replace the alarm-list handler restore it in finally blocks.
 */
package com.elviren.app.locator.map;

import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.map.MapTesting.EV07B;
import static com.elviren.app.locator.map.MapTesting.EV07B_CN;
import static com.elviren.app.locator.map.MapTesting.fetch;
import static com.elviren.app.locator.map.MapTesting.intent;
import static com.elviren.app.locator.map.MapTesting.start;
import static com.elviren.app.locator.map.MapTesting.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.adapter.AlarmListAdapter;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.map.MapTesting.OneAddressGeocoder;
import com.elviren.app.locator.model.apimodel.AlarmListApiModel.PageBeanBean.PageDataBean;
import com.elviren.app.locator.settings.SettingsTest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** Alarm search, the alarm list and an alarm's detail on both maps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OneAddressGeocoder.class)
public class AlarmTest {

    @Before
    public void signIn() {
        // Runs before each test so a change to the map type or to knows in one test does not carry
        // into the next.
        MapTesting.setUp(DataSource.GOOGLE);
        OneAddressGeocoder.knows = true;
    }

    /** The tracker's alarms of a type in the last two hours, as the list asks for them. */
    private static List<PageDataBean> alarms(String imei, String type) {
        // The arguments are the window from 120 minutes ago to now, page 1, ten per page, sorted
        // by dateTime, the same query the list screen sends first.
        return fetch(Retrofits.instance().getAlarmListRes(imei, type, time(-120), time(0), 1, 10, "dateTime"))
                .getPageBean().getPageData();
    }

    /**
     * Searches only the first page of every tracker and type, so it returns null for an alarm
     * outside the newest ten.
     */
    private static PageDataBean alarm(int id) {
        for (PageDataBean alarm : alarms("all", "all")) {
            if (alarm.getAlarmId() == id) return alarm;
        }
        return null;
    }

    /** The detail screen as the list's row opens it. */
    private static AlarmInfoActivity detail(PageDataBean alarm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmInfoActivity.class);
        // The list's row click uses this extra key, so the detail screen reads the alarm from it.
        intent.putExtra("AlarmListApiModel.PageBeanBean.PageDataBean", alarm);
        return start(AlarmInfoActivity.class, intent);
    }

    private static void assertReadWithAddress(int id) {
        // Polls the server until the alarm is marked read (state 1) and has the shadow geocoder's
        // address saved.
        await(() -> alarm(id).getState() == 1 && OneAddressGeocoder.ADDRESS.equals(alarm(id).getAddress()));
        assertEquals(OneAddressGeocoder.ADDRESS, alarm(id).getAddress());
    }

    @Test
    public void searchOffersTheAlarmTypesAndOpensTheListOfTheChosenOne() {
        // The start time's hint must be the current day's midnight in every zone TestSupport tries
        // and in summer time as well.
        Runnable startHint = () -> assertEquals(TestSupport.midnight(), ((TextView) start(AlarmSearchActivity.class,
                intent(AlarmSearchActivity.class, EV07B, 0, 0)).findViewById(R.id.tv_startTime)).getHint().toString());
        TestSupport.inZones(startHint);
        SettingsTest.inSummerTime(startHint);
        AlarmSearchActivity search = start(AlarmSearchActivity.class, intent(AlarmSearchActivity.class, EV07B, 0, 0));
        NiceSpinner types = search.findViewById(R.id.tv_alarmType);
        assertEquals(UIUtils.getAlarms().get("all"), types.getText().toString());
        // The spinner's dialog must list the alarm names in the order of UIUtils.getAlarms(); item
        // 1 is the SOS one.
        types.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<String> items = new ArrayList<>();
        for (CharSequence item : dialog.getItems()) items.add(item.toString());
        assertEquals(new ArrayList<>(UIUtils.getAlarms().values()), items);
        dialog.clickOnItem(1);
        assertEquals(UIUtils.getAlarms().get("sos"), types.getText().toString());

        search.findViewById(R.id.btn_search).performClick();
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(AlarmListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("sos", list.getStringExtra("alarmType"));
        // The search passes the hinted start time on when the field was left empty.
        assertEquals(((TextView) search.findViewById(R.id.tv_startTime)).getHint().toString(), list.getStringExtra("startTime"));
    }

    /** The list of every alarm type over the last two hours, as the search opens it. */
    private static AlarmListActivity allOfTheLastTwoHours() {
        // Builds the same extras the search sends, with the type "all" and the last two hours.
        Intent intent = intent(AlarmListActivity.class, EV07B, 0, 0);
        intent.putExtra("alarmType", "all");
        intent.putExtra("startTime", time(-120));
        intent.putExtra("endTime", time(0));
        return start(AlarmListActivity.class, intent);
    }

    @Test
    public void listShowsTheTypeAndSpanPagedWithReadMarksAndOpensTheDetail() {
        AlarmListActivity list = allOfTheLastTwoHours();
        RecyclerView recycler = list.findViewById(R.id.recycleView);
        AlarmListAdapter adapter = (AlarmListAdapter) recycler.getAdapter();
        await(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        // Ten is the page size, so only the first page is loaded at this point.
        assertEquals(10, adapter.getData().size());
        // newest first: an unread low battery alarm, then a read SOS
        View unread = recycler.findViewHolderForAdapterPosition(0).itemView;
        View read = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(list.getString(R.string.state) + ":" + list.getString(R.string.alarm_unread),
                ((TextView) unread.findViewById(R.id.tv_readState)).getText().toString());
        assertEquals(R.drawable.alarm_list_unread, shadowOf(((ImageView) unread.findViewById(R.id.iv_alarm)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.alarm_list_read, shadowOf(((ImageView) read.findViewById(R.id.iv_alarm)).getDrawable()).getCreatedFromResId());
        unread.findViewById(R.id.content).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(adapter.getItem(0).getAlarmId(),
                ((PageDataBean) detail.getSerializableExtra("AlarmListApiModel.PageBeanBean.PageDataBean")).getAlarmId());
        // Scrolling to the last row asks for page 2; the window holds eleven alarms, so one more
        // arrives.
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() > 10);
        assertEquals(11, adapter.getData().size());

        for (PageDataBean sos : alarms(EV07B, "sos")) assertEquals("SOS", sos.getOutterAlarmTypeNames());
        // The tracker has three SOS alarms in the window, each reported with the type name "SOS".
        assertEquals(3, alarms(EV07B, "sos").size());
    }

    @Test
    public void listWithoutATrackerCloses() {
        // One Intent has no extras and the other only a type; neither names a tracker, so the
        // screen must finish with the no_data toast.
        for (Intent intent : new Intent[]{new Intent(RuntimeEnvironment.getApplication(), AlarmListActivity.class),
                new Intent(RuntimeEnvironment.getApplication(), AlarmListActivity.class).putExtra("alarmType", "all")}) {
            // Android resumes no screen that finished in onCreate
            assertTrue(Robolectric.buildActivity(AlarmListActivity.class, intent).create().get().isFinishing());
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listDropsALatePageAfterARefreshAndRecoversFromFailures() {
        // The wrapper parks every request for a page other than 1 in 1 ms steps while hold is set,
        // and throws a server error while fail is set.
        PlatformServer.Handler alarms = TestSupport.SERVER.handlers.get("api/getAlarmList.json");
        AtomicBoolean hold = new AtomicBoolean(true);
        AtomicBoolean fail = new AtomicBoolean();
        TestSupport.SERVER.handlers.put("api/getAlarmList.json", e -> {
            // a later page is answered only when let go
            while (hold.get() && !"1".equals(e.fields.get("pageNo"))) LockSupport.parkNanos(1_000_000);
            if (fail.get()) throw new PlatformServer.ApiException(PlatformServer.ERROR, "busy");
            return alarms.handle(e);
        });
        try {
            AlarmListActivity list = allOfTheLastTwoHours();
            RecyclerView recycler = list.findViewById(R.id.recycleView);
            SwipeRefreshLayout refresh = list.findViewById(R.id.refreshView);
            AlarmListAdapter adapter = (AlarmListAdapter) recycler.getAdapter();
            await(() -> adapter.getData().size() == 10);
            int newest = adapter.getItem(0).getAlarmId();
            // page 2 is on its way when the user pulls to refresh; it comes after page 1
            list.onLoadMoreRequested();
            refresh.setRefreshing(true);
            list.onRefresh();
            await(() -> !refresh.isRefreshing());
            // A HUD registered as showing lets the test wait until the late page's answer has been
            // handled, which hides it, before checking that the page was dropped.
            SVProgressHUD late = new SVProgressHUD(list);
            late.show();
            UIUtils.setShowingHud(late);
            hold.set(false);
            await(() -> !late.isShowing());
            // The refreshed first page stays as it is: still ten alarms with the same newest one
            // at the top.
            assertEquals(10, adapter.getData().size());
            assertEquals(newest, adapter.getItem(0).getAlarmId());

            fail.set(true);
            // With fail set, loading more fails and row 10 becomes a footer whose text contains
            // "failed".
            recycler.scrollToPosition(10);
            await(() -> recycler.findViewHolderForAdapterPosition(10) != null
                    && ((TextView) recycler.findViewHolderForAdapterPosition(10).itemView).getText().toString().contains("failed"));
            fail.set(false);
            // Tapping the failed footer retries, and with fail cleared page 2 adds the eleventh
            // alarm.
            recycler.findViewHolderForAdapterPosition(10).itemView.performClick();
            await(() -> adapter.getData().size() == 11);
            assertEquals(11, adapter.getData().size());
            fail.set(true);
            refresh.setRefreshing(true);
            // A refresh that fails must still end the spinner.
            list.onRefresh();
            await(() -> !refresh.isRefreshing());
            assertFalse(refresh.isRefreshing());
        } finally {
            // Releasing hold first lets any request still parked in the wrapper finish before the
            // handler is replaced.
            hold.set(false);
            TestSupport.SERVER.handlers.put("api/getAlarmList.json", alarms);
        }
    }

    @Test
    public void detailMarksItReadShowsItOnTheMapAndSavesTheLookedUpAddress() {
        PageDataBean alarm = alarms(EV07B, "noMotion").get(0);
        // The alarm has no saved address yet, so the address checked later must come from the
        // detail screen.
        assertNull(alarm.getAddress());
        // an alarm whose name is not its type's
        JsonObject named = new Gson().toJsonTree(alarm).getAsJsonObject();
        named.addProperty("alarmName", "Resting");
        AlarmInfoActivity info = detail(new Gson().fromJson(named, PageDataBean.class));
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapView) ((FrameLayout) info.findViewById(R.id.map)).getChildAt(0)).getMapAsync(map::set);
        // map is read right after getMapAsync, so the callback has run by then; the camera must be
        // on the alarm's position converted to Google coordinates.
        assertEquals(GPSUtil.getGoogleCoor(alarm.getLat(), alarm.getLng()), map.get().getCamera().target);
        assertReadWithAddress(alarm.getAlarmId());
        await(() -> !map.get().shapes(Marker.class).isEmpty());
        String snippet = map.get().shapes(Marker.class).get(0).getSnippet();
        // The marker's snippet shows the type name on one line and the alarm's own name on the
        // next.
        assertTrue(snippet, snippet.contains(info.getString(R.string.alarm_type_name) + ": " + alarm.getOutterAlarmTypeNames() + "\n"
                + info.getString(R.string.alarm_name) + ": Resting"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void baiduDetailLooksTheAddressUpThroughTheBaiduGeocoder() {
        // Switches this test to Baidu maps; the zh-rCN qualifier sets the locale, and EV07B_CN is
        // the tracker queried.
        DataSource.shareInstance().mapType = DataSource.BAIDU;
        PageDataBean alarm = alarms(EV07B_CN, "sos").get(0);
        assertNull(alarm.getAddress());
        AlarmInfoActivity info = detail(alarm);
        FrameLayout frame = info.findViewById(R.id.map);
        // The Baidu map view is added to the frame later, so the test waits for it.
        await(() -> frame.getChildCount() > 0);
        BaiduMap map = ((com.baidu.mapapi.map.MapView) frame.getChildAt(0)).getMap();
        // The Baidu map centres on the alarm's position converted by getBaiduCoor.
        assertEquals(GPSUtil.getBaiduCoor(alarm.getLat(), alarm.getLng()), map.getMapStatus().target);
        assertReadWithAddress(alarm.getAlarmId());
    }

    @Test
    public void detailOfAPlaceWithNoKnownAddressShowsTheAlarmOnBothMapsAndMarksItRead() {
        // With knows false the geocoder finds no address, so none may be saved.
        OneAddressGeocoder.knows = false;
        // The first pass runs on Google maps; the map type is set to Baidu at the end of each
        // pass, so "tilt" opens on Baidu maps.
        for (String type : new String[]{"fallDown", "tilt"}) {
            AlarmInfoActivity info = detail(alarms(EV07B, type).get(0));
            FrameLayout frame = info.findViewById(R.id.map);
            // Waits both for the map view and for the server to mark the alarm read.
            await(() -> frame.getChildCount() > 0 && alarms(EV07B, type).get(0).getState() == 1);
            assertEquals(type.equals("tilt") ? com.baidu.mapapi.map.MapView.class : MapView.class, frame.getChildAt(0).getClass());
            assertEquals(1, alarms(EV07B, type).get(0).getState());
            // With no address found, the alarm still has none on the server.
            assertNull(alarms(EV07B, type).get(0).getAddress());
            DataSource.shareInstance().mapType = DataSource.BAIDU;
        }
    }
}
