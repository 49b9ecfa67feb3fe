/*
 * Drives the operation grid under Robolectric in two forms: the Bluetooth console, which connects
 * to the EV07B tracker chosen on the scan screen, and DeviceSetting2Activity, which reaches the
 * same tracker by IMEI over the platform. The tracker is signed in through ProtocolTest before
 * each test, and the EV07BManager singleton is disconnected after it. Helpers find tiles in the
 * grid's BaseQuickAdapter by title and call its click listener directly. Command tiles are checked
 * by the service:key the tracker recorded last; the other tiles are checked by the screen they
 * start and the imei and type extras they pass.
 */
package com.elviren.app.locator.ble;

import static com.elviren.app.locator.ble.BleTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.R;
import com.elviren.app.locator.proto.ProtocolTest;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.bluetooth.BlueToothActivity;
import com.elviren.app.locator.bluetooth.EV07BManager;
import com.elviren.app.locator.bluetooth.PeripheralScanActivity;
import com.elviren.app.locator.map.DeviceSetting2Activity;
import com.elviren.app.locator.model.OperationSection;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import device.EV07B;

/** The operation grid: the Bluetooth console (BlueToothActivity) and the same grid over the platform (DeviceSetting2Activity). */
@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
    /** The tiles that send a command, and the service:key each sends. */
    private static final List<Object[]> COMMANDS = Arrays.asList(
            new Object[]{"Single locate", Constant.BTService.Data.getValue() + ":" + Constant.BTDataCommand.SingleLocate.getValue()},
            new Object[]{"Continuous locate", Constant.BTService.Data.getValue() + ":" + Constant.BTDataCommand.ContinueLocate.getValue()},
            new Object[]{"Find me", Constant.BTService.SystemControl.getValue() + ":" + Constant.BTSystemControl.FindMe.getValue()},
            new Object[]{"Reboot", Constant.BTService.SystemControl.getValue() + ":" + Constant.BTSystemControl.DeviceReboot.getValue()},
            new Object[]{"Shutdown", Constant.BTService.SystemControl.getValue() + ":" + Constant.BTSystemControl.PowerOff.getValue()},
            new Object[]{"Clear data", Constant.BTService.SystemControl.getValue() + ":" + Constant.BTSystemControl.ResetAllRecord.getValue()});
    /**
     * The tracker for this test; each test reads the last entry of its commands list as the
     * command a tile just sent.
     */
    private EV07B tracker;

    @Before
    public void setUp() {
        tracker = ProtocolTest.signIn();
    }

    @After
    public void disconnect() {
        // EV07BManager is a single shared instance, so a connection left open here would still be
        // open in the next test.
        EV07BManager.getInstance().disconnect();
    }

    @Test
    public void consoleConnectsThroughTheScanScreenAndDisconnects() {
        Activity console = openConsole();
        // The title shows the connected tracker's name, or "Not connected" when nothing is
        // connected, and the tests use it as the connection state.
        TextView title = console.findViewById(R.id.title);
        assertEquals("Not connected", title.getText().toString());
        // With no connection, a command tile sends nothing and only answers with a toast.
        toast(() -> tap(console, "Find me"), "The device is not connected");
        connect(console);
        assertEquals(tracker.name(), title.getText().toString());
        assertEquals("Disconnect", ((TextView) console.findViewById(R.id.right_item)).getText().toString());
        // When connected, the right item disconnects; the title changes later, so it is awaited
        // rather than read at once.
        console.findViewById(R.id.right_item).performClick();
        TestSupport.await(() -> "Not connected".equals(title.getText().toString()));
        assertEquals("Connect", ((TextView) console.findViewById(R.id.right_item)).getText().toString());
    }

    @Test
    public void consoleEndsConnectingToAnUnsupportedDeviceAndIsReleasedAtDestroy() {
        // The controller is kept so the console can later be taken through pause, stop and
        // destroy.
        ActivityController<BlueToothActivity> controller = Robolectric.buildActivity(BlueToothActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlueToothActivity.class)).setup();
        Activity console = controller.get();
        // a device with a battery service only
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:00:00:00:00:02");
        // Runs when a GATT connection to this device is opened: it offers only the one service,
        // then posts the connection report to the main looper so the console receives it after its
        // connect call has returned.
        shadowOf(other).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY));
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(other.getAddress()));
        });
        console.findViewById(R.id.right_item).performClick();
        // The scan screen started by the right item; feeding a result back to it stands in for the
        // user picking a device.
        Intent scan = shadowOf(console).getNextStartedActivity();
        toast(() -> shadowOf(console).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("device", other)),
                "The device lacks the required services");
        // The progress HUD shown while connecting; it is hidden, so the failed attempt did not
        // leave it up.
        SVProgressHUD hud = ReflectionHelpers.getField(console, "hud");
        assertFalse(hud.isShowing());

        // a connection made after the console is gone no longer reaches it
        controller.pause().stop().destroy();
        // Connecting through the shared manager after destroy; the HUD still being hidden shows
        // the destroyed console no longer reacts to connection events.
        EV07BManager.getInstance().connect(tracker.advertise());
        assertFalse(hud.isShowing());
    }

    @Test
    public void consoleCommandTilesReachTheTracker() {
        Activity console = openConsole();
        connect(console);
        // Each command tile must answer "Operation Success" and leave its own service:key as the
        // tracker's latest command.
        for (Object[] command : COMMANDS) {
            toast(() -> tap(console, (String) command[0]), "Operation Success");
            assertEquals(command[1], tracker.commands.get(tracker.commands.size() - 1));
        }
    }

    @Test
    public void consoleSettingTilesOpenTheirScreens() {
        Activity console = openConsole();
        connect(console);
        // The console passes no imei, so null is expected and the type check is skipped; 24 is the
        // number of distinct screen classes, because tiles that open the same screen count once.
        assertEquals(24, opened(console, null).size());
    }

    @Test
    public void platformGridOpensScreensForTheImeiAndSendsCommands() {
        // The bean carries only the tracker id, IMEI and type name, which is what the platform
        // grid is given here.
        PageDataBean bean = new Gson().fromJson("{\"trackerId\":11,\"trackerIMEI\":\"" + ProtocolTest.IMEI
                + "\",\"trackerTypeName\":\"EV07B\"}", PageDataBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PageDataBean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSetting2Activity.class).putExtras(bundle);
        Activity grid = Robolectric.buildActivity(DeviceSetting2Activity.class, intent).setup().get();
        // NET has no single or continuous locate tile
        for (Object[] command : COMMANDS.subList(2, COMMANDS.size())) {
            // Over the platform the same commands answer "Done", not the console's "Operation
            // Success".
            toast(() -> tap(grid, (String) command[0]), "Done");
            assertEquals(command[1], tracker.commands.get(tracker.commands.size() - 1));
        }
        // Every setting tile on the platform grid must pass the IMEI with type 1; these tiles open
        // 22 distinct screens, two fewer than the console's.
        assertEquals(22, opened(grid, ProtocolTest.IMEI).size());
    }

    /** The console as the dashboard's "add device" entry starts it. */
    private static Activity openConsole() {
        // Nothing is connected yet; connect does that through the scan screen.
        return Robolectric.buildActivity(BlueToothActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlueToothActivity.class)).setup().get();
    }

    /** Opens the scan screen from the console and hands back the tracker as it returns a pick. */
    private void connect(Activity console) {
        console.findViewById(R.id.right_item).performClick();
        Intent scan = shadowOf(console).getNextStartedActivity();
        // The right item must start the scan screen, since its result is what the console connects
        // with.
        assertEquals(PeripheralScanActivity.class.getName(), scan.getComponent().getClassName());
        // The tracker's advertised device goes back under the "device" extra, as a pick would
        // return it.
        shadowOf(console).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("device", tracker.advertise()));
        TextView title = console.findViewById(R.id.title);
        // The tracker's name in the title marks the connection as complete.
        TestSupport.await(() -> tracker.name().equals(title.getText().toString()));
    }

    private static BaseQuickAdapter grid(Activity activity) {
        // The grid is the RecyclerView's adapter; tiles and headers share its data list.
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter();
    }

    private static void tap(Activity activity, String title) {
        BaseQuickAdapter adapter = grid(activity);
        for (int i = 0; i < adapter.getData().size(); i++) {
            OperationSection tile = (OperationSection) adapter.getItem(i);
            // Header rows are skipped; the first non-header tile whose title matches is the one
            // clicked.
            if (!tile.isHeader && tile.t.getTitle().equals(title)) {
                // The listener is called with a null view, so the tile's layout is not needed.
                adapter.getOnItemClickListener().onItemClick(adapter, null, i);
                return;
            }
        }
        // A title with no tile fails the test, for example a command the platform grid lacks.
        throw new AssertionError("no tile " + title);
    }

    /** Taps every tile that is no command; the distinct screens they opened, each with the imei given. */
    private static Set<String> opened(Activity activity, String imei) {
        // A set, so tiles that open the same screen count once in the size the tests assert.
        Set<String> screens = new HashSet<>();
        BaseQuickAdapter adapter = grid(activity);
        for (int i = 0; i < adapter.getData().size(); i++) {
            OperationSection tile = (OperationSection) adapter.getItem(i);
            // Headers and command tiles start no screen, so only the setting tiles are clicked.
            if (tile.isHeader || COMMANDS.stream().anyMatch(c -> c[0].equals(tile.t.getTitle()))) continue;
            adapter.getOnItemClickListener().onItemClick(adapter, null, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The tile title is the failure message, so a mismatch names the tile that passed the
            // wrong imei.
            assertEquals(tile.t.getTitle(), imei, started.getStringExtra("imei"));
            // With an imei, type must also be 1; getIntExtra falls back to 0, so a missing type
            // extra fails here.
            assertTrue(imei == null || started.getIntExtra("type", 0) == 1);
            screens.add(started.getComponent().getClassName());
        }
        return screens;
    }

    /** The platform grid's phone location: reported once for two requests, and no longer asked for once the grid closes. */
    @Test
    public void platformGridLocatesThePhoneOnceAndStopsWhenClosed() throws Exception {
        // Fine location is granted so the grid can request location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        String provider = android.location.LocationManager.NETWORK_PROVIDER;
        // A last known location with no coordinates set; the single reported value below shows it
        // was not what got reported.
        shadowOf(locations).setLastKnownLocation(provider, new android.location.Location(provider));
        Bundle bundle = new Bundle();
        bundle.putSerializable("PageDataBean", new Gson().fromJson("{\"trackerIMEI\":\"" + ProtocolTest.IMEI + "\"}", PageDataBean.class));
        org.robolectric.android.controller.ActivityController<DeviceSetting2Activity> grid = Robolectric.buildActivity(DeviceSetting2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSetting2Activity.class).putExtras(bundle)).setup();
        // The callback type is a nested interface found by name, and a dynamic Proxy implements
        // it, recording the first argument of every call.
        Class<?> request = Class.forName(DeviceSetting2Activity.class.getName() + "$LocationRequest");
        List<Object> reported = new java.util.ArrayList<>();
        Object listener = java.lang.reflect.Proxy.newProxyInstance(request.getClassLoader(), new Class<?>[]{request}, (proxy, method, args) -> {
            reported.add(args[0]);
            return null;
        });
        java.lang.reflect.Method getLocation = DeviceSetting2Activity.class.getMethod("getLocation", request);
        // Two requests are made before any location arrives.
        getLocation.invoke(grid.get(), listener);
        getLocation.invoke(grid.get(), listener);
        android.location.Location fix = new android.location.Location(provider);
        fix.setLatitude(48.1);
        // One location update at latitude 48.1 answers both pending requests.
        shadowOf(locations).simulateLocation(fix);
        // Twenty seconds of main-looper time pass, so a late or repeated report would also land in
        // the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        // Exactly one report, equal to the Double 48.1: the two requests got a single answer.
        assertEquals(Arrays.asList(48.1), reported);

        // A third request is left open when the grid is destroyed; no update listener may remain
        // registered afterwards.
        getLocation.invoke(grid.get(), listener);
        grid.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
