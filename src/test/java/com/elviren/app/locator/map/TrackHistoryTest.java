/*
 * Drives the track-history screens under Robolectric against the shared platform server: the
 * search form's time-range checks, playback of the fetched track on the Google and Baidu maps, and
 * the data-type filter. Each test signs in first with the Google map selected. It then builds a
 * screen from an intent carrying a tracker and a time range, waits for the first marker, and plays
 * to the end at top speed, counting the markers and lines drawn. Tests that change the history
 * endpoint swap the server's handler and put the original back in a finally block, so later tests
 * see the unchanged replies.
 */
package com.elviren.app.locator.map;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.map.MapTesting.EV07B;
import static com.elviren.app.locator.map.MapTesting.EV07B_CN;
import static com.elviren.app.locator.map.MapTesting.intent;
import static com.elviren.app.locator.map.MapTesting.start;
import static com.elviren.app.locator.map.MapTesting.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.adapter.MultiCheckAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** Track history: the search form, playback on both maps, the EV07B data-type filter. */
@RunWith(RobolectricTestRunner.class)
public class TrackHistoryTest {

    @Before
    public void signIn() {
        // Runs before each test. Tests that need Baidu set mapType after this, which overrides the
        // Google choice made here.
        MapTesting.setUp(DataSource.GOOGLE);
    }

    /** What the search sends for the last two hours. */
    private static Intent history(String imei) {
        // The lat and lng extras are zero; positions are checked only against points from the
        // fetched track.
        Intent intent = intent(TrackHistoryActivity.class, imei, 0, 0);
        // A window from 120 minutes ago to now, both formatted as the screens write times.
        intent.putExtra("startTime", time(-120));
        intent.putExtra("endTime", time(0));
        return intent;
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first instance of the type or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof test runs in the loop condition on each pass, so a leaf view ends the
        // loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Plays the track at 20 points a second until the end. */
    private static void playToTheEnd(Activity history) {
        // Speed is progress plus one frames a second: progress 19 reads as 20 fps here, and
        // progress 0 gives 1 fps in the pause test.
        SeekBar speed = history.findViewById(R.id.seekBar);
        speed.setProgress(19);
        assertEquals("20 fps", ((TextView) history.findViewById(R.id.textView)).getText().toString());
        history.findViewById(R.id.tv_play).performClick();
        // Playback ends with the play_finished toast, so after this wait the counted markers and
        // lines are final.
        await(() -> history.getString(R.string.play_finished).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Icon resource ids in the order the map holds its markers, so a test compares the drawn
     * sequence with the start first and the end last.
     */
    private static List<Integer> icons(GoogleMap map) {
        List<Integer> icons = new ArrayList<>();
        for (Marker marker : map.shapes(Marker.class)) icons.add(marker.getIcon().resourceId);
        return icons;
    }

    @Test
    public void searchDefaultsToTodayRefusesMoreThanSevenDaysAndOpensTheHistory() {
        // The start hint must equal TestSupport.midnight() under every zone inZones runs the check
        // in.
        TestSupport.inZones(() -> assertEquals(TestSupport.midnight(), ((TextView) start(TrackHistorySearchActivity.class,
                intent(TrackHistorySearchActivity.class, EV07B, 0, 0)).findViewById(R.id.tv_startTime)).getHint().toString()));
        TrackHistorySearchActivity search = start(TrackHistorySearchActivity.class, intent(TrackHistorySearchActivity.class, EV07B, 0, 0));
        TextView from = search.findViewById(R.id.tv_startTime);
        TextView to = search.findViewById(R.id.tv_endTime);
        Calendar day = Calendar.getInstance();
        // The end hint defaults to the current time, with five seconds allowed for the screen to
        // start.
        assertTrue(Math.abs(StringUtils.stringToDate(to.getHint().toString()).getTime() - System.currentTimeMillis()) < 5000);

        from.performClick();
        // The condition is already met; the wait is there so the click's posted work settles
        // before the dialog fragment is looked up by its tag.
        await(() -> true);
        AlertDialog dialog = (AlertDialog) ((SwitchDateTimeDialogFragment) search.getSupportFragmentManager()
                .findFragmentByTag("TAG_DATETIME_FRAGMENT")).getDialog();
        // Nine days back is beyond the seven-day limit, so the search below must refuse it with
        // the range error and start no activity.
        day.add(Calendar.DAY_OF_MONTH, -9);
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // Only the leading ten characters of the formatted date are compared, because the test
        // does not set a time of day.
        assertTrue(from.getText().toString().startsWith(StringUtils.dateToString(day.getTime()).substring(0, 10)));
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.error_date_time_range), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // With the start text cleared, the search uses the hints, as the extras asserted below
        // show.
        from.setText("");
        await(() -> true);
        search.findViewById(R.id.btn_search).performClick();
        Intent history = shadowOf(search).getNextStartedActivity();
        assertEquals(TrackHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(from.getHint().toString(), history.getStringExtra("startTime"));
        assertEquals(to.getHint().toString(), history.getStringExtra("endTime"));

        // an end before the start
        ShadowToast.reset();
        // The earlier toast was reset above, so a range error read after this click comes from
        // this search, where the start is an hour ahead of the default end.
        from.setText(time(60));
        await(() -> true);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.error_date_time_range), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void playDrawsDirectionMarkersAndLinesToTheEndMarker() {
        TrackHistoryActivity history = start(TrackHistoryActivity.class, history(EV07B));
        GoogleMap map = MapTesting.googleMap(history);
        // The start marker is drawn once the history arrives, before playback, at the track's
        // first point.
        await(() -> !map.shapes(Marker.class).isEmpty());
        assertEquals(new LatLng(52.5163, 13.3777), map.shapes(Marker.class).get(0).getPosition());
        assertEquals(Arrays.asList(R.drawable.start), icons(map));

        playToTheEnd(history);
        // today's GPS, WIFI and BLE points (the LBS one is filtered out by default)
        assertEquals(Arrays.asList(R.drawable.start, R.drawable.fangxiang, R.drawable.fangxiang, R.drawable.fangxiang,
                R.drawable.end), icons(map));
        // Index 4 is the end marker, placed at the last point shown.
        assertEquals(new LatLng(52.52, 13.405), map.shapes(Marker.class).get(4).getPosition());
        // Four lines for five markers: one segment joins each consecutive pair of shown points.
        assertEquals(4, map.shapes(Polyline.class).size());
    }

    @Test
    public void ev07bFilterChoosesTheDataTypesShown() {
        TrackHistoryActivity history = start(TrackHistoryActivity.class, history(EV07B));
        GoogleMap map = MapTesting.googleMap(history);
        await(() -> !map.shapes(Marker.class).isEmpty());
        // right_item opens the filter screen with the current choice; indexes 0, 2 and 3 are on by
        // default.
        history.findViewById(R.id.right_item).performClick();
        Intent request = shadowOf(history).getNextStartedActivity();
        assertEquals(Arrays.asList(0, 2, 3), request.getIntegerArrayListExtra("selectedIndexes"));

        HisDataFilterActivity filter = start(HisDataFilterActivity.class, request);
        MultiCheckAdapter rows = (MultiCheckAdapter) ((RecyclerView) filter.findViewById(R.id.recycleView)).getAdapter();
        // Clicking rows 2 and 3 turns them off, which leaves only index 0.
        rows.getOnItemClickListener().onItemClick(rows, null, 2);
        rows.getOnItemClickListener().onItemClick(rows, null, 3);
        // Back hands the choice back as RESULT_OK instead of cancelling.
        filter.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Arrays.asList(0), result.getIntegerArrayListExtra("selectedIndexes"));

        // Delivers the filter's result to the history screen as if the filter screen had returned
        // it.
        shadowOf(history).receiveResult(request, Activity.RESULT_OK, result);
        playToTheEnd(history);
        // the three GPS points only
        assertEquals(Arrays.asList(R.drawable.start, R.drawable.fangxiang, R.drawable.end), icons(map));
        // With the other types gone, the second marker is the second GPS point.
        assertEquals(new LatLng(52.5175, 13.389), map.shapes(Marker.class).get(1).getPosition());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void baiduMapPlaysTheTrackInItsOwnCoordinates() {
        // Switches from the Google map chosen in signIn; the zh-rCN qualifier gives the screen a
        // Chinese locale.
        DataSource.shareInstance().mapType = DataSource.BAIDU;
        TrackHistoryActivity history = start(TrackHistoryActivity.class, history(EV07B_CN));
        BaiduMap map = MapTesting.baiduMap(history);
        await(() -> !map.overlays(com.baidu.mapapi.map.Marker.class).isEmpty());
        com.baidu.mapapi.model.LatLng first = map.overlays(com.baidu.mapapi.map.Marker.class).get(0).getPosition();
        // The first marker is the raw point passed through GPSUtil.getBaiduCoor, and the next line
        // checks that the conversion really moved its latitude by more than 1e-4.
        assertEquals(GPSUtil.getBaiduCoor(22.5431, 114.0579), first);
        assertNotEquals(22.5431, first.latitude, 1e-4);

        playToTheEnd(history);
        // Three markers joined by two lines, and the third marker carries the end icon.
        assertEquals(3, map.overlays(com.baidu.mapapi.map.Marker.class).size());
        assertEquals(2, map.overlays(com.baidu.mapapi.map.Polyline.class).size());
        assertEquals(R.drawable.end, map.overlays(com.baidu.mapapi.map.Marker.class).get(2).getIcon().resourceId);
    }

    private static final String HISTORY = "api/getHistoryTracks.json";

    /** The playback thread asleep between two points, or null. */
    private static Thread sleepingPlayer() {
        // Returns the first thread that has a TrackHistoryActivity frame on its stack and is in
        // TIMED_WAITING, which is the player sleeping between points.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(TrackHistoryActivity.class.getName())
                        && thread.getKey().getState() == Thread.State.TIMED_WAITING) return thread.getKey();
            }
        }
        return null;
    }

    @Test
    public void withoutATrackerTheScreenCloses() {
        Intent noTracker = history(EV07B);
        noTracker.removeExtra("PageDataBean");
        // With the tracker extra removed, and also with no extras at all, the screen must already
        // be finishing right after setup.
        for (Intent intent : new Intent[]{noTracker, new Intent(RuntimeEnvironment.getApplication(), TrackHistoryActivity.class)}) {
            assertTrue(start(TrackHistoryActivity.class, intent).isFinishing());
        }
    }

    @Test
    public void filterChosenBeforeTheHistoryArrivedAppliesToIt() {
        PlatformServer.Handler tracks = SERVER.handlers.get(HISTORY);
        AtomicBoolean hold = new AtomicBoolean(true);
        // Holds the reply, polling every millisecond, until hold is cleared, so the filter result
        // below reaches the screen before any points do.
        SERVER.handlers.put(HISTORY, e -> {
            while (hold.get()) LockSupport.parkNanos(1_000_000);
            return tracks.handle(e);
        });
        try {
            TrackHistoryActivity history = start(TrackHistoryActivity.class, history(EV07B));
            history.findViewById(R.id.right_item).performClick();
            shadowOf(history).receiveResult(shadowOf(history).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putIntegerArrayListExtra("selectedIndexes", new ArrayList<>(Arrays.asList(0))));
            // The reply is released only after the filter was chosen; the GPS-only icons below
            // show that the earlier choice was applied to the late data.
            hold.set(false);
            GoogleMap map = MapTesting.googleMap(history);
            await(() -> !map.shapes(Marker.class).isEmpty());
            playToTheEnd(history);
            assertEquals(Arrays.asList(R.drawable.start, R.drawable.fangxiang, R.drawable.end), icons(map));
        } finally {
            // Cleared again here so that a failed assertion cannot leave the server thread polling
            // forever.
            hold.set(false);
            SERVER.handlers.put(HISTORY, tracks);
        }
    }

    @Test
    public void pausedAndPlayedAgainItPlaysOnOneThreadAndAnArrowWestPointsWest() {
        PlatformServer.Handler tracks = SERVER.handlers.get(HISTORY);
        // Replies with the usual track plus a copy of its last point moved to longitude 13.4,
        // wrapped in a new historyTracks object.
        SERVER.handlers.put(HISTORY, e -> {
            JsonArray points = ((JsonObject) tracks.handle(e)).getAsJsonArray("historyTracks");
            // last, a point due west of the newest one
            JsonObject west = points.get(points.size() - 1).getAsJsonObject().deepCopy();
            west.addProperty("lng", 13.4);
            points.add(west);
            JsonObject data = new JsonObject();
            data.add("historyTracks", points);
            return data;
        });
        try {
            DataSource.shareInstance().mapType = DataSource.BAIDU;
            TrackHistoryActivity history = start(TrackHistoryActivity.class, history(EV07B));
            BaiduMap map = MapTesting.baiduMap(history);
            await(() -> !map.overlays(com.baidu.mapapi.map.Marker.class).isEmpty());
            SeekBar speed = history.findViewById(R.id.seekBar);
            View play = history.findViewById(R.id.tv_play);
            // At 1 fps the player sleeps about a second between points, which is long enough to
            // catch it asleep.
            speed.setProgress(0);
            play.performClick();
            await(() -> sleepingPlayer() != null);
            Thread first = sleepingPlayer();
            // pause and play again while the first thread sleeps its second at 1 fps
            play.performClick();
            await(() -> true);
            play.performClick();
            await(() -> !first.isAlive());
            assertTrue(play.isSelected());

            // Raising the speed to 20 fps in the middle of playback finishes the run quickly.
            speed.setProgress(19);
            await(() -> history.getString(R.string.play_finished).equals(ShadowToast.getTextOfLatestToast()));
            // Marker 4 is the last arrow, the one heading to the added west point; its rotate
            // extra is checked below.
            List<com.baidu.mapapi.map.Marker> markers = map.overlays(com.baidu.mapapi.map.Marker.class);
            List<Integer> icons = new ArrayList<>();
            for (com.baidu.mapapi.map.Marker marker : markers) icons.add(marker.getIcon().resourceId);
            assertEquals(Arrays.asList(R.drawable.start, R.drawable.fangxiang, R.drawable.fangxiang, R.drawable.fangxiang,
                    R.drawable.fangxiang, R.drawable.end), icons);
            // counterclockwise from north
            assertEquals(90, markers.get(4).getExtraInfo().getFloat("rotate"), 1e-3);
        } finally {
            // Restored even when the test fails, because SERVER is shared with later tests.
            SERVER.handlers.put(HISTORY, tracks);
        }
    }
}
