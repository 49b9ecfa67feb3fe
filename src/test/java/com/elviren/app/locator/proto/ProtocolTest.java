/*
 * Exercises the EV07B configuration frames against simulated trackers, both over the Bluetooth LE
 * manager and through the platform helper, along with the scan screen and the EV07 settings screen
 * under Robolectric. setUp calls signIn before every test, which clears server sessions, grants
 * permissions, enables the adapter, logs in and resets the EV07B for IMEI. readSaveCommand and
 * send push frames through any EV07BDataTransfer and poll with TestSupport.await until the
 * callback hands back the parsed SparseArray. Most steps are asynchronous, so each test connects,
 * waits, then sends, and some tests advance the main looper by fixed amounts to reach timeouts.
 */
package com.elviren.app.locator.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.MyUtils.ByteUtils;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.adapter.ScanAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.bluetooth.EV07BDataTransfer;
import com.elviren.app.locator.bluetooth.EV07BHelper;
import com.elviren.app.locator.bluetooth.EV07BManager;
import com.elviren.app.locator.bluetooth.PeripheralScanActivity;
import com.elviren.app.locator.map.DeviceSettingActivity;
import com.elviren.app.locator.model.LeScanDevice;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataBase;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.EV07;
import device.EV07B;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import retrofit2.Call;

/** The EV07B frames, the Bluetooth LE and platform ways to the stand-in trackers, the EV07 screen. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * IMEI of the EV07B that every test except the EV07 one talks to; it is public so other tests
     * can sign in to the same simulated device.
     */
    public static final String IMEI = "862950040000018";
    /**
     * Replaced in each setUp; tests inspect its recorded commands and phonePosition after driving
     * the app.
     */
    private EV07B tracker;

    @Before
    public void setUp() {
        // signIn resets the tracker each time, so values saved by one test, such as threshold 35,
        // are not seen by the next.
        tracker = signIn();
    }

    /** Signs in (the platform path needs a session), turns Bluetooth on and resets the EV07B of IMEI. */
    public static EV07B signIn() {
        // Starts with no sessions on the test server, so the login below opens the session that
        // the platform path then relies on.
        TestSupport.SERVER.sessions.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen or manager checks them; the two Bluetooth permissions are
        // given by their string names.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The login answer arrives on a callback; the reference stays null until onSuc stores the
        // id, and that is what the await below polls for.
        AtomicReference<Integer> userId = new AtomicReference<>();
        Retrofits.instance().loginRes("name", "password", "en_US", 1f, 2).enqueue(new RequestCallBack<ApiModel<LoginApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> body) {
                userId.set(body.getData().getUserId());
            }
        });
        // Only onSuc is overridden, so a failed login never sets the id and this wait does not
        // pass.
        TestSupport.await(() -> userId.get() != null);
        EV07B tracker = EV07B.forImei(IMEI);
        // Puts the simulated tracker back into its initial state, which the read assertions in
        // readSaveCommand depend on.
        tracker.reset();
        return tracker;
    }

    @Test
    public void databaseMainPrintsTheFrameAndTheValuesPutIn() {
        // DataBase.main prints to System.out, so the stream is swapped for a buffer and restored
        // in finally, even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            DataBase.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.startsWith("bytes:"));
        // Group 1 is the key name and group 2 its value: either a bracketed list, which may
        // contain commas, or text up to the next comma or closing brace;
        // "EV07B_CMD_CONFIG_KEY50_ON=1," yields the value "1".
        Matcher m = Pattern.compile("(EV07B_CMD_CONFIG_KEY\\w+)=(\\[[^]]*]|[^,}]*)").matcher(text);
        Map<String, String> parsed = new HashMap<>();
        while (m.find()) parsed.put(m.group(1), m.group(2));
        assertEquals(97, parsed.size());
        for (Map.Entry<String, String> e : parsed.entrySet()) {
            // The expected value is chosen by key suffix in this order: INIT_MILE gives 10,
            // 0A_INTERVAL gives 180, SPEED gives 20, LATLNGS gives the list, and any other key
            // gives 1.
            String expected = e.getKey().endsWith("INIT_MILE") ? "10" : e.getKey().endsWith("0A_INTERVAL") ? "180"
                    : e.getKey().endsWith("SPEED") ? "20" : e.getKey().endsWith("LATLNGS") ? "[-1,1, 1,-1]" : "1";
            assertEquals(e.getKey(), expected, e.getValue());
        }
    }

    @Test
    public void scanListsOnlyTheAccountsTrackerAndReturnsIt() {
        // Declares LE support on the package manager so the scan screen treats the device as able
        // to scan.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        DataSource.shareInstance().userName = "demo";
        // A second tracker advertises alongside, so the single listed entry shows that only the
        // account's tracker passes the filter.
        EV07B stranger = EV07B.forImei("862950049999999");
        stranger.advertise();
        tracker.advertise();
        PeripheralScanActivity activity = Robolectric.buildActivity(PeripheralScanActivity.class).setup().get();
        ScanAdapter adapter = (ScanAdapter) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter();
        // the first scan may come before the account's trackers: stop and scan again until listed
        View scan = activity.findViewById(R.id.right_item);
        // Each round stops and restarts the scan with two clicks; await repeats the round until
        // the adapter holds at least one entry.
        TestSupport.await(() -> {
            scan.performClick();
            scan.performClick();
            return !adapter.getData().isEmpty();
        });
        assertEquals(1, adapter.getData().size());
        assertEquals(tracker.name(), adapter.getData().get(0).getDevice().getName());
        // 80 is the battery level the simulated tracker advertises.
        assertEquals(80, adapter.getData().get(0).getBattery());
        // Calls the click listener directly with a null view; only the position is used to pick
        // the result.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BluetoothDevice picked = shadowOf(activity).getResultIntent().getParcelableExtra("device");
        // advertise returns the tracker's device, so its address is compared with the device put
        // in the result intent.
        assertEquals(tracker.advertise().getAddress(), picked.getAddress());
        assertTrue(activity.isFinishing());

        // left with back while it scans: the scan ends with the screen
        ActivityController<PeripheralScanActivity> left = Robolectric.buildActivity(PeripheralScanActivity.class).setup();
        // While the screen is alive exactly one scan callback is registered; destroying it must
        // remove that callback.
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        assertEquals(1, scanner.getScanCallbacks().size());
        left.pause().stop().destroy();
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void scanDataShortOrWithAHighIdIsReadAndOneDeviceHashesAlike() {
        // version 0 with the id only: no battery, and no exception
        LeScanDevice idOnly = scanned((byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4);
        // Version 0 with four id bytes and nothing more still matches, and the missing battery
        // reads as -1 instead of throwing.
        assertTrue(idOnly.isMatch());
        assertEquals(-1, idOnly.getBattery());
        LeScanDevice allOnes = scanned((byte) 0, (byte) -1, (byte) -1, (byte) -1, (byte) -1, (byte) 80, (byte) 2, (byte) 0);
        // Four 0xFF id bytes are read as the unsigned value 4294967295, not as -1.
        assertEquals(0xFFFFFFFFL, allOnes.getModuleId());
        assertEquals(80, allOnes.getBattery());
        // The two results share the device, signal and timestamp but differ in payload; the set
        // keeps one, so equality and hashing do not depend on the payload.
        assertEquals(1, new HashSet<>(Arrays.asList(idOnly, allOnes)).size());
    }

    /** A scan result of one device with the payload as manufacturer data 0x1234, its CRC appended. */
    private static LeScanDevice scanned(byte... payload) {
        // Layout is a little-endian two-byte manufacturer id, the payload, then a two-byte CRC; a
        // 5-byte payload gives 9 bytes.
        ByteBuffer data = ByteBuffer.allocate(payload.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        // The CRC covers only the id and the payload, so the copy cuts off the two unwritten
        // trailing bytes before computing it.
        data.putShort((short) 0x1234).put(payload).putShort((short) ByteUtils.crc16_bit(Arrays.copyOf(data.array(), payload.length + 2)));
        // Wraps the data as one advertising structure: a length byte counting the type byte plus
        // data, then type 0xFF; 9 data bytes give length 10 and an 11-byte record.
        byte[] record = ByteBuffer.allocate(data.capacity() + 2).put((byte) (data.capacity() + 1)).put((byte) 0xFF).put(data.array()).array();
        // parseFromBytes is called by reflection because it is not reachable from here.
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record));
        // Every call uses the same remote address, which the hashing assertion relies on.
        return new LeScanDevice(new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:00:00:00:00:01"), scanRecord, -60, 0));
    }

    @Test
    public void bleReadSaveCommandAndTimeOut() {
        // The manager is a shared instance, so the test disconnects at the end to leave it free
        // for the others.
        EV07BManager manager = EV07BManager.getInstance();
        manager.connect(tracker.advertise());
        TestSupport.await(manager::isConnected);
        readSaveCommand(manager);

        byte[] garbled = DataHelper.getInstance().systemControl(Constant.BTSystemControl.FindMe);
        // Flipping one bit in the frame makes the tracker ignore it, so this request can only end
        // in a timeout.
        garbled[4] ^= 1;
        AtomicReference<Exception> error = new AtomicReference<>();
        // the first request is answered while the garbled one waits: only the garbled one times out
        List<Exception> answers = new ArrayList<>();
        // Sent first, this valid request must be answered even while the garbled one is still
        // pending.
        manager.sendData(DataHelper.getInstance().systemControl(Constant.BTSystemControl.FindMe), (data, values, ex) -> answers.add(ex));
        manager.sendData(garbled, (data, values, ex) -> error.set(ex));
        // After 14 simulated seconds the garbled request has not failed yet; one more second
        // passes its timeout, which therefore lies after 14 s and at most 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(error.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Error code: " + Constant.BTReturnCode.TimeOut.getValue(), error.get().getMessage());
        // The valid request got exactly one answer, with no exception.
        assertEquals(Collections.singletonList(null), answers);

        manager.disconnect();
        assertFalse(manager.isConnected());
    }

    @Test
    public void platformReadSaveCommand() {
        EV07BHelper helper = new EV07BHelper(1, IMEI);
        readSaveCommand(helper);

        // an SMS text longer than 127 bytes is kept and read back
        String text = String.join("", Collections.nCopies(15, "Help me at "));
        // Each configuration item is selected by the bit at its ordinal in the mask.
        long mask = 1L << Constant.BTConfiguration.SmsText.ordinal();
        send(helper, DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, mask,
                Collections.singletonMap("EV07B_CMD_CONFIG_KEY31_TEXT", text)));
        SparseArray read = send(helper, DataHelper.getInstance().configuration(Constant.BTOperation.ReadSetting, mask, null));
        // Read answers are keyed by configuration key id; 0x31 holds the SMS text map.
        assertEquals(text, ((Map) read.get(0x31)).get("EV07B_CMD_CONFIG_KEY31_TEXT"));

        // a request the platform fails reaches the listener
        byte[] garbled = DataHelper.getInstance().systemControl(Constant.BTSystemControl.FindMe);
        garbled[4] ^= 1;
        AtomicReference<Exception> error = new AtomicReference<>();
        helper.sendData(garbled, (data, values, ex) -> error.set(ex));
        TestSupport.await(() -> error.get() != null);
        // On the platform path a failed request surfaces with this message rather than the BLE
        // timeout code.
        assertEquals("tracker did not answer", error.get().getMessage());
    }

    @Test
    public void trackersRequestForThePositionIsAnsweredWithLocationManagers() {
        // The settings screen exists when the request arrives and is destroyed before the fix, so
        // the answer must not depend on a live screen.
        ActivityController<DeviceSettingActivity> screen = Robolectric.buildActivity(DeviceSettingActivity.class).setup();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        EV07BManager manager = EV07BManager.getInstance();
        manager.connect(tracker.advertise());
        TestSupport.await(manager::isConnected);
        tracker.requestPhonePosition();
        // The tracker's request must first make the app register for location updates; only then
        // can a fix be simulated.
        TestSupport.await(() -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // no screen is left when the fix comes
        screen.destroy();
        // Also empties the app's own activity stack, so no activity remains for the answer to use.
        MyApplication.getActivityStack().clear();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.1371079);
        here.setLongitude(-11.5753822);
        shadowOf(locations).simulateLocation(here);
        TestSupport.await(() -> tracker.phonePosition != null);
        // The fix must reach the tracker unchanged to within 1e-7 degrees.
        assertEquals(48.1371079, tracker.phonePosition[0], 1e-7);
        assertEquals(-11.5753822, tracker.phonePosition[1], 1e-7);
        manager.disconnect();
    }

    @Test
    public void ev07SettingsOpenWithTheTrackersValuesAndApplyEachOne() {
        // A separate EV07, reset so the screen opens with its default values: fall switch on and
        // 60 sec.
        EV07 ev07 = EV07.forImei("862950040000026");
        ev07.reset();
        DeviceSettingActivity screen = openEv07();
        assertTrue(((Switch) screen.findViewById(R.id.sw_fall)).isChecked());
        assertEquals("60 sec", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());

        ((EditText) screen.findViewById(R.id.tv_phoneA)).setText("+4915155555555");
        screen.findViewById(R.id.apply1).performClick();
        // Each apply button sends one setting; the test polls the tracker's fields until that
        // value arrives.
        TestSupport.await(() -> ev07.numA.equals("+4915155555555"));
        ((Switch) screen.findViewById(R.id.sw_fall)).setChecked(false);
        screen.findViewById(R.id.apply4).performClick();
        TestSupport.await(() -> ev07.flag == 0);
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(29);
        screen.findViewById(R.id.apply5).performClick();
        TestSupport.await(() -> ev07.interval == 300);
        TestSupport.await(() -> ShadowToast.showedToast("Saved"));

        ((EditText) screen.findViewById(R.id.tv_phoneB)).setText("12ab");
        screen.findViewById(R.id.apply2).performClick();
        // "12ab" is rejected with a toast and is never sent, so numB keeps its reset value.
        TestSupport.await(() -> ShadowToast.showedToast("Please enter a valid phone number"));
        assertTrue(ShadowToast.showedToast("Please enter a valid phone number"));
        assertEquals("+4915100000012", ev07.numB);

        // Reopening the screen reads the values back from the tracker, showing the three applied
        // changes were kept.
        screen = openEv07();
        assertEquals("+4915155555555", ((EditText) screen.findViewById(R.id.tv_phoneA)).getText().toString());
        assertFalse(((Switch) screen.findViewById(R.id.sw_fall)).isChecked());
        assertEquals("300 sec", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
    }

    /** The screen as the map screen starts it for the EV07, once its values came. */
    private DeviceSettingActivity openEv07() {
        // A list entry holding only the id, IMEI and type, like the one the map screen passes in.
        TrackListApiModel.PageTrackerListBean.PageDataBean bean = new Gson().fromJson(
                "{\"trackerId\":12,\"trackerIMEI\":\"862950040000026\",\"trackerTypeName\":\"EV07\"}",
                TrackListApiModel.PageTrackerListBean.PageDataBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PageDataBean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtras(bundle);
        DeviceSettingActivity screen = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        // The screen loads its values asynchronously; a filled phone field marks that they have
        // arrived.
        TestSupport.await(() -> ((EditText) screen.findViewById(R.id.tv_phoneA)).length() > 0);
        return screen;
    }

    /** A read, a save read back and a command; the frames' sids cross 0x8000. */
    private void readSaveCommand(EV07BDataTransfer transfer) {
        // Starting the static sequence id at 0x7FFF makes the frames below take ids on both sides
        // of 0x8000, where a signed 16-bit value turns negative.
        ReflectionHelpers.setStaticField(DataBase.class, "sid", 0x7FFF);
        // Shifts bind tighter than |, so the mask selects both items: alert power and the
        // authorized contacts.
        long mask = 1L << Constant.BTConfiguration.AlertPower.ordinal() | 1L << Constant.BTConfiguration.AuthorizeContacts.ordinal();
        SparseArray read = send(transfer, DataHelper.getInstance().configuration(Constant.BTOperation.ReadSetting, mask, null));
        assertEquals("20", ((Map) read.get(0x50)).get("EV07B_CMD_CONFIG_KEY50_THRESHOLD"));
        // Key 0x30 reads as a list of contact maps; index 1 is the second contact.
        assertEquals("+4915100000002", ((Map) ((List) read.get(0x30)).get(1)).get("EV07B_CMD_CONFIG_KEY30_NUMBER"));

        Map<String, String> power = new HashMap<>();
        power.put("EV07B_CMD_CONFIG_KEY50_THRESHOLD", "35");
        power.put("EV07B_CMD_CONFIG_KEY50_ON", "1");
        // Save answers carry nothing to check, but send still fails if an exception comes back.
        send(transfer, DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, mask, power));
        read = send(transfer, DataHelper.getInstance().configuration(Constant.BTOperation.ReadSetting, mask, null));
        assertEquals("35", ((Map) read.get(0x50)).get("EV07B_CMD_CONFIG_KEY50_THRESHOLD"));
        assertEquals("1", ((Map) read.get(0x50)).get("EV07B_CMD_CONFIG_KEY50_ON"));

        send(transfer, DataHelper.getInstance().systemControl(Constant.BTSystemControl.FindMe));
        // The tracker logs each command as "service:command", so the last entry must be the FindMe
        // system control.
        assertEquals(Constant.BTService.SystemControl.getValue() + ":" + Constant.BTSystemControl.FindMe.getValue(),
                tracker.commands.get(tracker.commands.size() - 1));
    }

    /** The parsed answer to a frame; fails on an error. */
    public static SparseArray send(EV07BDataTransfer transfer, byte[] frame) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // Values and exception are stored together in one array, so a single non-null reference
        // marks that the callback ran, even when both are null.
        transfer.sendData(frame, (data, values, ex) -> answer.set(new Object[]{values, ex}));
        TestSupport.await(() -> answer.get() != null);
        assertNull(answer.get()[1]);
        // Only the parsed values are returned; reaching this line means no exception came back.
        return (SparseArray) answer.get()[0];
    }
}
