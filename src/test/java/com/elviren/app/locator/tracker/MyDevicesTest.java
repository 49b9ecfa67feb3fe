/*
 * Exercises the device list screen against the platform server in SERVER, whose HTTP and STOMP
 * handlers a test swaps to delay or fail answers and puts back in a finally block. setUp signs in
 * as demo and connects the shared WebSocketManager; tearDown disconnects it and removes trackers
 * added through AddDeviceTest's helpers. open builds the screen and waits until rows have arrived
 * and the refresh spinner has stopped, and named finds a row by the text in its textLabel. Online
 * status and live data reach the rows over socket topics, so the tests report or publish and then
 * poll a row's label colour or texts.
 */
package com.elviren.app.locator.tracker;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.profile.ProfileTest.click;
import static com.elviren.app.locator.profile.ProfileTest.row;
import static com.elviren.app.locator.tracker.AddDeviceTest.IMEI;
import static com.elviren.app.locator.tracker.AddDeviceTest.add;
import static com.elviren.app.locator.tracker.AddDeviceTest.part;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.DeviceListAdapter;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.map.MapActivity;
import com.elviren.app.locator.model.apimodel.LastReportDataApiModel.RealTimeDataBean;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.elviren.app.locator.profile.ProfileTest;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;
import platform.RealTimeApi;

/** My devices: the list, its online status and live data, the swipe menu, and what add and setup change. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {
    /**
     * Handler keys in SERVER.handlers replaced by some tests.
     */
    private static final String PAGES = "api/getPageTrackerList.json";
    private static final String DELETE = "api/deleteTracker.json";
    /**
     * Kept so setUpSavesAndTheListShowsIt can pause and resume the same screen.
     */
    private ActivityController<MyDevicesActivity> controller;

    @Before
    public void setUp() {
        ProfileTest.signIn();
        DataSource.shareInstance().userName = "demo";
        // Connected before any screen opens, since the rows get their status and data over this
        // socket.
        WebSocketManager.getInstance().connect();
    }

    @After
    public void tearDown() {
        WebSocketManager.getInstance().disconnect();
        // Deletes the trackers a test added, keeping the demo three.
        AddDeviceTest.removeAdded();
    }

    private MyDevicesActivity open() {
        controller = Robolectric.buildActivity(MyDevicesActivity.class).setup();
        MyDevicesActivity devices = controller.get();
        // Waits for both rows and an ended refresh, so later asserts see a finished load.
        await(() -> rows(devices) > 0 && !((SwipeRefreshLayout) devices.findViewById(R.id.refreshView)).isRefreshing());
        return devices;
    }

    private static RecyclerView list(MyDevicesActivity devices) {
        return devices.findViewById(R.id.recycleView);
    }

    private static BaseQuickAdapter<?, ?> adapter(MyDevicesActivity devices) {
        return (BaseQuickAdapter<?, ?>) list(devices).getAdapter();
    }

    private static int rows(MyDevicesActivity devices) {
        // Zero until the screen has set an adapter.
        return adapter(devices) == null ? 0 : adapter(devices).getData().size();
    }

    /** The row of the tracker with that name, laid out. */
    private static View named(MyDevicesActivity devices, String name) {
        RecyclerView list = list(devices);
        for (int i = 0; i < rows(devices); i++) {
            View row = row(list, i);
            if (name.equals(text(row, R.id.textLabel))) return row;
        }
        // No row with that label among the adapter's rows.
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger put down on the row at x = from and drawn to x = to. */
    private static void drag(View row, float from, float to) {
        // All three events share one timestamp; y stays at 10.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at from, then MOVE and UP at to.
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? from : to, 10, 0));
        }
    }

    /** Width by height of the picture Glide put into the view. */
    private static float aspect(ImageView view) {
        // Glide loads asynchronously, so the drawable is awaited first; a 300 by 200 bitmap gives
        // 1.5.
        await(() -> view.getDrawable() != null);
        Bitmap bitmap = ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    /** Holds the platform's answer (on its own thread) until the latch opens. */
    private static void hold(CountDownLatch latch) {
        try {
            // Runs on the server thread that answers the request; after 10 seconds it goes on even
            // if the latch is still shut, and await's result is ignored.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void listsTenAPageWithLoadMoreAndPullToRefresh() {
        // Nine more trackers with IMEIs ending 110 to 118, twelve with the demo three: ten on page
        // 1 and two on page 2.
        for (int i = 0; i < 9; i++) add("Tag " + i, "8629500400001" + (10 + i));
        // the first load-more fails; page 1 waits while the latch is shut
        AtomicBoolean failOnce = new AtomicBoolean(true);
        // A latch of count 0 lets page 1 pass until the test swaps in a shut one.
        AtomicReference<CountDownLatch> firstPage = new AtomicReference<>(new CountDownLatch(0));
        PlatformServer.Handler pages = SERVER.handlers.get(PAGES);
        SERVER.handlers.put(PAGES, exchange -> {
            // Only the first page-2 request fails; getAndSet clears the flag in the same step.
            if (exchange.fields.get("pageNo").equals("2") && failOnce.getAndSet(false)) throw new PlatformServer.ApiException(PlatformServer.ERROR, "busy");
            if (exchange.fields.get("pageNo").equals("1")) hold(firstPage.get());
            // Every other request goes to the saved handler.
            return pages.handle(exchange);
        });
        try {
            MyDevicesActivity devices = open();
            assertNull(devices.getSupportActionBar());
            // Asking for row 10, past the ten data rows, brings in the load-more footer, which
            // requests page 2.
            row(list(devices), 10);
            // The failed page 2 leaves the footer showing its retry text.
            await(() -> ((TextView) row(list(devices), 10)).getText().toString().contains("tap to retry"));
            // Tapping the footer retries, and this time page 2 succeeds.
            click(row(list(devices), 10));
            row(list(devices), 10);
            await(() -> rows(devices) == 12);
            assertEquals(12, rows(devices));
            // Tag 0 is deleted behind the screen, leaving eleven trackers, and the refresh shows
            // page 1 again.
            AddDeviceTest.fetch(Retrofits.instance().delTrackerRes("trackerIMEI", "862950040000110"));
            devices.onRefresh();
            await(() -> rows(devices) == 10);
            assertEquals(10, rows(devices));
            // The three demo trackers come first, so with Tag 0 gone Tag 1 is at index 3.
            assertEquals("Tag 1", ((PageDataBean) adapter(devices).getItem(3)).getTrackerName());
            // a pull-to-refresh while page 2 is on its way: page 2 comes first and is not shown
            firstPage.set(new CountDownLatch(1));
            SwipeRefreshLayout refresh = devices.findViewById(R.id.refreshView);
            // Page 2 is requested first; page 1 of the refresh that follows is held in the
            // handler.
            devices.onLoadMoreRequested();
            // Set by hand because onRefresh is called directly rather than through a pull.
            refresh.setRefreshing(true);
            devices.onRefresh();
            ViewGroup content = devices.findViewById(android.R.id.content);
            // page 2's answer takes the progress layer down
            await(() -> content.getChildCount() == 1);
            // Page 2's rows were not appended to the ten.
            assertEquals(10, rows(devices));
            // Lets the held page 1 through.
            firstPage.get().countDown();
            await(() -> !refresh.isRefreshing());
            // Still ten once the refresh has ended.
            assertEquals(10, rows(devices));
        } finally {
            // Opened again here so no server thread stays held when an assert failed first.
            firstPage.get().countDown();
            SERVER.handlers.put(PAGES, pages);
        }
    }

    private static int colour(MyDevicesActivity devices, String name) {
        // The label's colour shows the state: colorPrimary online, colorPrimaryDark offline.
        return ((TextView) named(devices, name).findViewById(R.id.textLabel)).getCurrentTextColor();
    }

    /** What a tracker tells the platform when it goes online or offline. */
    private static void status(String imei, boolean online) {
        // Sends JSON with the IMEI and a boolean status; the send's result is subscribed to and
        // not checked.
        WebSocketManager.getInstance().send("/user/demo/activeStatusUpdate", "{\"imei\":\"" + imei + "\",\"status\":" + online + "}").subscribe();
    }

    @Test
    public void onlineStatusAndLastDataComeFromTheTopics() {
        // the rows' first data comes unreadable; bound again, a row asks again
        PlatformServer.StompHandler data = SERVER.stompHandlers.get("activeDataInit");
        // Every activeDataInit answer becomes an unreadable string, so the rows get no data.
        SERVER.stompHandlers.put("activeDataInit", (destination, body, session) -> "unreadable");
        MyDevicesActivity devices;
        try {
            devices = open();
            // Row 0 holds no real-time data after the unreadable answer.
            await(() -> ((DeviceListAdapter) adapter(devices)).getRealDataBean(0) == null);
        } finally {
            // Restored before the refresh, so rows bound again ask again and now get data.
            SERVER.stompHandlers.put("activeDataInit", data);
        }
        devices.onRefresh();
        int online = ContextCompat.getColor(devices, R.color.colorPrimary);
        int offline = ContextCompat.getColor(devices, R.color.colorPrimaryDark);
        await(() -> colour(devices, "Grandpa") == online);
        // Grandpa's arrow rotation comes from its first data.
        assertEquals(180f, named(devices, "Grandpa").findViewById(R.id.arrowIv).getRotation(), 0f);
        // Bike starts offline.
        assertEquals(offline, colour(devices, "Bike"));
        await(() -> text(named(devices, "Grandpa"), R.id.battryTextView).equals("76%"));
        assertEquals("76%", text(named(devices, "Grandpa"), R.id.battryTextView));
        // Time shown before the new report.
        String reported = text(named(devices, "Grandpa"), R.id.timeLabel);
        // reported again until the row has it: the screen may subscribe to the updates after the first report
        await(() -> RealTimeApi.report(SERVER, "862950040000018", 52.52, 13.40) >= 0 && !text(named(devices, "Grandpa"), R.id.timeLabel).equals(reported));
        // The new time lies within the last minute.
        assertTrue(StringUtils.stringToDate(text(named(devices, "Grandpa"), R.id.timeLabel)).getTime() > System.currentTimeMillis() - 60_000);
        status("862950040000034", true);
        await(() -> colour(devices, "Bike") == online);
        assertEquals(online, colour(devices, "Bike"));
        status("862950040000034", true);
        // An online repeated and then an offline: the row follows the last update.
        status("862950040000034", false);
        await(() -> colour(devices, "Bike") == offline);
        assertEquals(offline, colour(devices, "Bike"));
    }

    @Test
    public void aNewSocketAndSessionTakeTheStatusAfreshAndOnce() {
        MyDevicesActivity devices = open();
        int online = ContextCompat.getColor(devices, R.color.colorPrimary);
        int offline = ContextCompat.getColor(devices, R.color.colorPrimaryDark);
        status("862950040000034", true);
        await(() -> colour(devices, "Bike") == online);
        // connecting again closes the old socket, with the rows' data topics on it
        WebSocketManager.getInstance().connect();
        // The report reaches no subscriber once the new socket has replaced the old one and its
        // data topics.
        await(() -> RealTimeApi.report(SERVER, "862950040000018", 52.52, 13.40) == 0);
        assertEquals(0, RealTimeApi.report(SERVER, "862950040000018", 52.52, 13.40));
        // Bike goes offline unheard; the new session's snapshot says so
        status("862950040000034", false);
        // A new session takes a fresh status snapshot.
        devices.onSessionRefreshed();
        // The snapshot shows Bike offline while Grandpa stays online.
        await(() -> colour(devices, "Bike") == offline && colour(devices, "Grandpa") == online);
        assertEquals(offline, colour(devices, "Bike"));
        // after one more session on the same socket each update is handled once
        List<Intent> heard = new ArrayList<>();
        // Each status the app handles is broadcast locally under this action; counting them shows
        // whether an update is handled more than once.
        LocalBroadcastManager.getInstance(devices).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.elviren.app.locator.RealStatusService"));
        devices.onSessionRefreshed();
        // The snapshot gives one broadcast.
        await(() -> heard.size() == 1);
        // the update topic is subscribed after the snapshot: publish once it has its one subscriber
        await(() -> SERVER.publish("/user/demo/activeStatusUpdate", "{\"imei\":\"862950040000034\",\"status\":true}") == 1);
        await(() -> colour(devices, "Bike") == online);
        status("862950040000034", false);
        await(() -> colour(devices, "Bike") == offline);
        // The snapshot plus two updates makes three, so each update was handled once.
        assertEquals(3, heard.size());
    }

    @Test
    public void aRowOpensTheMapWithItsData() {
        add("Dog", IMEI);
        MyDevicesActivity devices = open();
        // the platform answers that the new tracker has not reported yet
        await(() -> named(devices, "Dog") != null && ((DeviceListAdapter) adapter(devices)).getRealDataBean(3) == null);
        // Dog is the added tracker, with no real-time data yet.
        click(named(devices, "Dog").findViewById(R.id.content));
        // Without real-time data the tap toasts no_data and starts nothing.
        assertEquals(devices.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(devices).getNextStartedActivity());
        // Reported until at least one subscriber gets it.
        await(() -> RealTimeApi.report(SERVER, IMEI, 52.52, 13.40) > 0);
        // A battery of 100% shows the data reached Dog's row.
        await(() -> text(named(devices, "Dog"), R.id.battryTextView).equals("100%"));
        click(named(devices, "Dog").findViewById(R.id.content));
        Intent map = shadowOf(devices).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Dog", ((PageDataBean) map.getSerializableExtra("PageDataBean")).getTrackerName());
        assertEquals(IMEI, ((RealTimeDataBean) map.getSerializableExtra("RealTimeDataBean")).getTrackerIMEI());
        // onlineTrackers lists the IMEIs online at that moment, here including Grandpa's.
        assertTrue(map.getStringArrayListExtra("onlineTrackers").contains("862950040000018"));
    }

    @Test
    public void dialCallsTheSimOrToastsWithoutOne() {
        MyDevicesActivity devices = open();
        View grandpa = named(devices, "Grandpa");
        // the content fills the row; a left drag brings the menu in from beyond its right edge
        assertEquals(grandpa.getWidth(), grandpa.findViewById(R.id.content).getWidth());
        // A left drag from x 400 to 100 opens the swipe menu.
        drag(grandpa, 400, 100);
        // SwipeMenuLayout keeps the open row in its view cache.
        assertEquals(grandpa, SwipeMenuLayout.getViewCache());
        // After scrolling, the menu's right edge is at the row's visible right edge.
        assertEquals(grandpa.getWidth() + grandpa.getScrollX(), grandpa.findViewById(R.id.deleteBtn).getRight());
        click(grandpa.findViewById(R.id.dailBtn));
        Intent dial = shadowOf(devices).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Grandpa's SIM as a tel: URI; ACTION_DIAL opens the dialler without placing the call.
        assertEquals("tel:+4915100000018", dial.getDataString());
        // Dragging back closes the menu and clears the cache.
        drag(grandpa, 100, 400);
        assertNull(SwipeMenuLayout.getViewCache());
        // Bike has no SIM, so the tap toasts no_phone and starts nothing.
        click(named(devices, "Bike").findViewById(R.id.dailBtn));
        assertEquals(devices.getString(R.string.no_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(devices).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenTheTrackerGoes() {
        PageDataBean cat = add("Cat", "862950040000059");
        // Dog's id is kept as text to match the delete request's value field.
        String dog = String.valueOf(add("Dog", IMEI).getTrackerId());
        MyDevicesActivity devices = open();
        // Dog's deletion is answered after the list reloaded without Cat, so its row has moved up
        CountDownLatch answer = new CountDownLatch(1);
        PlatformServer.Handler delete = SERVER.handlers.get(DELETE);
        SERVER.handlers.put(DELETE, exchange -> {
            // Only the delete of Dog is held; other deletes pass straight through.
            if (dog.equals(exchange.fields.get("value"))) hold(answer);
            return delete.handle(exchange);
        });
        try {
            click(named(devices, "Dog").findViewById(R.id.deleteBtn));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            // Confirms; Dog's delete request now waits in the handler.
            click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            // Cat is deleted behind the screen while Dog's delete is held.
            AddDeviceTest.fetch(Retrofits.instance().delTrackerRes("trackerId", cat.getTrackerId()));
            devices.onRefresh();
            // Four rows: the demo three and Dog, one row higher than before.
            await(() -> rows(devices) == 4);
            answer.countDown();
            // Dog's delete answer arrives and the list drops to three.
            await(() -> rows(devices) == 3);
        } finally {
            answer.countDown();
            SERVER.handlers.put(DELETE, delete);
        }
        assertEquals(3, rows(devices));
        // Bike, one of the demo trackers, is still listed.
        assertEquals("Bike", text(named(devices, "Bike"), R.id.textLabel));
        assertNull(AddDeviceTest.tracker(IMEI));
    }

    @Test
    public void setUpSavesAndTheListShowsIt() {
        add("Dog", IMEI);
        MyDevicesActivity devices = open();
        // The setUp button sits in the swipe menu, so the menu is opened first.
        drag(named(devices, "Dog"), 400, 100);
        click(named(devices, "Dog").findViewById(R.id.setUpBtn));
        // Opening setup closes the menu.
        assertNull(SwipeMenuLayout.getViewCache());
        Intent toSetUp = shadowOf(devices).getNextStartedActivity();
        // Paused so the list goes through resume when setup ends, as when another screen covers
        // it.
        controller.pause();
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class, toSetUp).setup().get();
        ((TextView) setUp.findViewById(R.id.deviceNameTView)).setText("Rex");
        ((CompoundButton) setUp.findViewById(R.id.alarmEmail)).setChecked(false);
        ((TextView) setUp.findViewById(R.id.remarkTView)).setText("Garden");
        click(setUp.findViewById(R.id.right_item));
        await(setUp::isFinishing);
        // On resume the list reloads and shows the new name.
        controller.resume();
        // Dog was row 3, after the demo three, and now reads Rex.
        await(() -> rows(devices) == 4 && text(row(list(devices), 3), R.id.textLabel).equals("Rex"));
        assertEquals("Rex", text(row(list(devices), 3), R.id.textLabel));
        // opened again, setup shows what was saved
        click(named(devices, "Rex").findViewById(R.id.setUpBtn));
        SetUpActivity again = Robolectric.buildActivity(SetUpActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        // The email alarm was saved off, while the push alarm, left alone, stays on.
        assertFalse(((CompoundButton) again.findViewById(R.id.alarmEmail)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.alarmPush)).isChecked());
        assertEquals("Garden", text(again.getWindow().getDecorView(), R.id.remarkTView));
    }

    @Test
    public void smsMenuOnlyForAnEv07bWithASim() {
        MyDevicesActivity devices = open();
        // Car's sms button is invisible; Grandpa's opens SmsActivity with its tracker, and Bike's
        // toasts no_phone.
        assertEquals(View.INVISIBLE, named(devices, "Car").findViewById(R.id.emailBtn).getVisibility());
        click(named(devices, "Grandpa").findViewById(R.id.emailBtn));
        Intent sms = shadowOf(devices).getNextStartedActivity();
        assertEquals(SmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("862950040000018", ((PageDataBean) sms.getSerializableExtra("PageDataBean")).getTrackerIMEI());
        click(named(devices, "Bike").findViewById(R.id.emailBtn));
        assertEquals(devices.getString(R.string.no_phone), ShadowToast.getTextOfLatestToast());
    }

    /** The icon uploaded with a tracker is loaded with the session (AddDeviceTest sends one through the screen). */
    @Test
    public void anAddedTrackerShowsWithItsUploadedPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Icon type 2, no icon name and an empty SIM, with the PNG sent as the trackerIconFile
        // part.
        AddDeviceTest.fetch(Retrofits.instance().addTrackerRes(part("Dog"), part(IMEI), null, part("2"), part(""),
                MultipartBody.Part.createFormData("trackerIconFile", "dog.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))));
        MyDevicesActivity devices = open();
        // the 300 x 200 picture, not a square preset icon
        assertEquals(1.5f, aspect(named(devices, "Dog").findViewById(R.id.iconView)), 0.1f);
    }
}
