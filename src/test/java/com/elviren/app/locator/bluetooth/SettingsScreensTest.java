/*
 * Runs the EV07B settings screens under Robolectric against the EV07B test tracker, opening each
 * screen either the Bluetooth way (type 0, after connecting the shared EV07BManager) or the
 * platform way (type 1 with the IMEI). A test sets widgets and saves, then either reads the
 * tracker's stored configuration back over the platform through held and key, or reopens the
 * screen to see the values read in again. List screens start an editor: the test opens the started
 * intent, saves in the editor, and passes the editor's result back to the list through saveBack
 * before checking the rows. Each test signs in the tracker, resets the click debouncing and the
 * map type, and disconnects afterwards.
 */
package com.elviren.app.locator.bluetooth;

import com.elviren.app.locator.bluetooth.genera.NoMotionActivity;
import com.elviren.app.locator.bluetooth.genera.MotionActivity;
import com.elviren.app.locator.bluetooth.genera.MotionsActivity;
import static android.os.Looper.getMainLooper;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.sms.SmsScreensTest.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.arch.lifecycle.LifecycleRegistry;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.BaiduMap;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.genera.ContactEditActivity;
import com.elviren.app.locator.bluetooth.genera.ContactsActivity;
import com.elviren.app.locator.bluetooth.genera.FirmwareUpdateActivity;
import com.elviren.app.locator.bluetooth.genera.GeofenceActivity;
import com.elviren.app.locator.bluetooth.genera.GeofencesActivity;
import com.elviren.app.locator.bluetooth.more.BatteryActivity;
import com.elviren.app.locator.bluetooth.more.ButtonEditActivity;
import com.elviren.app.locator.bluetooth.more.ButtonsActivity;
import com.elviren.app.locator.bluetooth.more.ModeActivity;
import com.elviren.app.locator.bluetooth.more.PhoneSwitchesActivity;
import com.elviren.app.locator.bluetooth.more.SosOptionActivity;
import com.elviren.app.locator.proto.ProtocolTest;
import com.elviren.app.locator.protocol.EV07B.Constant.BTConfiguration;
import com.elviren.app.locator.protocol.EV07B.Constant.BTOperation;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.EV07B;

/** The EV07B settings screens of issue 4 against the stand-in EV07B, over Bluetooth LE (type 0) and the platform (type 1). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The tracker for this test; one test edits its configuration map directly, another checks the
     * firmware it received.
     */
    private EV07B tracker;

    @Before
    public void setUp() {
        tracker = ProtocolTest.signIn();
        // The debouncing flag is static, so a state left by an earlier test's clicks could
        // otherwise swallow this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The map type is a shared setting; tests start on Google and one test switches to Baidu
        // itself.
        DataSource.shareInstance().mapType = DataSource.GOOGLE;
    }

    @After
    public void disconnect() {
        EV07BManager.getInstance().disconnect();
    }

    /** The screen as the Bluetooth console (type 0, no extras) or the platform grid (type 1 with the IMEI) starts it. */
    private static <T extends BleDataBaseActivity> T open(Class<T> screen, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Type 0 sends no extras at all, because open(Intent) reads a missing type as 0.
        return open(type == 0 ? intent : intent.putExtra("type", 1).putExtra("imei", ProtocolTest.IMEI));
    }

    /** Starts the intent's screen, connected first on type 0, and waits for its read. */
    @SuppressWarnings("unchecked")
    private static <T extends BleDataBaseActivity> T open(Intent intent) {
        EV07BManager manager = EV07BManager.getInstance();
        // A connection is only made for the Bluetooth path, and only once; a type 1 screen talks
        // to the platform instead.
        if (intent.getIntExtra("type", 0) == 0 && !manager.isConnected()) {
            manager.connect(EV07B.forImei(ProtocolTest.IMEI).advertise());
            await(manager::isConnected);
        }
        try {
            // The class comes from the intent, so editors started by a list open the same way as
            // screens opened by class.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Screens with readEnable false read nothing and return at once; the others are
            // returned only after their map holds what they read.
            await(() -> !activity.readEnable || !activity.map.isEmpty());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the tracker holds for a configuration, read over the platform: a map, or a list of maps. */
    @SuppressWarnings("unchecked")
    private static <T> T held(BTConfiguration configuration) {
        // A platform ReadSetting whose mask has only this configuration's bit set, for example
        // ordinal 3 giving mask 8; the answer is indexed by the configuration's value, and the
        // caller picks the type (a Map for one entry, a List for several).
        return (T) ProtocolTest.send(new EV07BHelper(1, ProtocolTest.IMEI), DataHelper.getInstance()
                .configuration(BTOperation.ReadSetting, 1L << configuration.ordinal(), null)).get(configuration.getValue());
    }

    private static String key(BTConfiguration configuration, String field) {
        // For example, value 0x54 and field "SPEED" give "EV07B_CMD_CONFIG_KEY54_SPEED"; %02X
        // always gives two uppercase hex digits.
        return String.format(Locale.ROOT, "EV07B_CMD_CONFIG_KEY%02X_%s", configuration.getValue(), field);
    }

    /** Presses the ButtonView's save and waits for the tracker's acknowledgement. */
    private static void save(Activity screen) {
        // Clearing the toasts first means a success toast from an earlier save cannot satisfy this
        // wait.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_save).performClick();
        await(() -> ShadowToast.showedToast(screen.getString(R.string.modify_suc)));
    }

    /** Presses an editor's save and hands its result to the list that started it. */
    private static void saveBack(Activity list, Intent started, Activity editor, int saveId) {
        editor.findViewById(saveId).performClick();
        // The editor finishes on its own after saving; its result code and intent can only be read
        // once it has.
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The list receives the editor's result as if the editor had returned it, which is how the
        // list updates its rows.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /** The text of a view of a list row, once laid out. */
    private static String row(Activity list, int position, int id) {
        RecyclerView recycler = list.findViewById(R.id.recycleView);
        // Rows get view holders only after a measure and layout; without this,
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    private static <V extends View> V v(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Opens a view_07b.TextView's picker and confirms the option at the index; returns the options offered. */
    private static int pick(Activity a, int textView, int index) {
        v(a, textView).findViewById(R.id.rightTv).performClick();
        // Tapping the right text opens an AlertDialog whose only view is a NumberPicker; the index
        // is chosen there and confirmed with the positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
        picker.setValue(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // The number of options offered lets tests check each list's length.
        return picker.getDisplayedValues().length;
    }

    @Test
    public void contactsListOneOrMoreAndTheEditedRowIsSavedToTheDevice() {
        ContactsActivity list = open(ContactsActivity.class, 1);
        // The platform read has two contacts, and row 1 is the second.
        assertEquals(2, count(list));
        assertEquals("+4915100000002", row(list, 1, R.id.titleTv));
        assertEquals("No", row(list, 1, R.id.smsTv));
        tapRow(list, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        ContactEditActivity editor = open(edit);
        assertEquals("+4915100000002", ((EditView) v(editor, R.id.numTv)).getText());
        ((EditView) v(editor, R.id.numTv)).setText("+4917012345678");
        ((SwitchView) v(editor, R.id.switchView2)).setOn(true);
        saveBack(list, edit, editor, R.id.btn_save);
        assertEquals("+4917012345678", row(list, 1, R.id.titleTv));
        assertEquals("Yes", row(list, 1, R.id.smsTv));
        // With several contacts the tracker answers a list; index 1 matches the edited row.
        Map<?, ?> contact = (Map<?, ?>) SettingsScreensTest.<List<?>>held(BTConfiguration.AuthorizeContacts).get(1);
        assertEquals("+4917012345678", contact.get(key(BTConfiguration.AuthorizeContacts, "NUMBER")));
        // The SMS switch turned on is stored as "1".
        assertEquals("1", contact.get(key(BTConfiguration.AuthorizeContacts, "SMS")));
        // the number taken out, the row shows none
        tapRow(list, 1);
        edit = shadowOf(list).getNextStartedActivity();
        editor = open(edit);
        ((EditView) v(editor, R.id.numTv)).setText("");
        saveBack(list, edit, editor, R.id.btn_save);
        assertEquals("", row(list, 1, R.id.titleTv));

        // a tracker holding one contact answers it alone, not as a list
        ((Map<?, ?>) ReflectionHelpers.getField(tracker, "configuration")).remove(0x30 << 8 | 1);
        assertEquals(1, count(open(ContactsActivity.class, 0)));
    }
    private static GoogleMap googleMap(GeofenceActivity editor) {
        // The map is set only if the fragment calls back before getMapAsync returns; otherwise
        // this returns null.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) editor.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        return map.get();
    }

    @Test
    public void geofencesAreListedAndDrawnSavedAsCircleOrPolygonButNotEmpty() {
        GeofencesActivity list = open(GeofencesActivity.class, 0);
        // Row 0 is a circle fence and row 1 a polygon fence, and the two have different
        // directions.
        assertEquals("No. 1 Out Circle", row(list, 0, R.id.titleTv) + " " + row(list, 0, R.id.directTv) + " " + row(list, 0, R.id.typeTv));
        assertEquals("No. 2 In Polygon", row(list, 1, R.id.titleTv) + " " + row(list, 1, R.id.directTv) + " " + row(list, 1, R.id.typeTv));
        tapRow(list, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        GeofenceActivity editor = open(edit);
        GoogleMap map = googleMap(editor);
        Circle circle = map.shapes(Circle.class).get(0);
        // The first fence's stored center and 500 radius appear as the drawn circle.
        assertEquals(new LatLng(52.52, 13.405), circle.getCenter());
        assertEquals(500, circle.getRadius(), 0);
        // Choosing draw4 and saving without a new shape shows the error toast and keeps the editor
        // open.
        v(editor, R.id.draw4).performClick();
        editor.findViewById(R.id.right_item).performClick();
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.geo_common_error_tip)));
        assertFalse(editor.isFinishing());
        map.click(new LatLng(52.53, 13.41));
        ((SeekBarView) v(editor, R.id.seekBarView)).setValue(20000);
        v(editor, R.id.button1).performClick();
        saveBack(list, edit, editor, R.id.right_item);
        assertEquals("In", row(list, 0, R.id.directTv));
        Map<?, ?> fence = (Map<?, ?>) SettingsScreensTest.<List<?>>held(BTConfiguration.AlertGEO).get(0);
        assertEquals("10000", fence.get(key(BTConfiguration.AlertGEO, "RADIUS")));
        // Direction "In" is stored as "1"; the single clicked point gives POINTS "1" and one entry
        // in LATLNGS.
        assertEquals("1", fence.get(key(BTConfiguration.AlertGEO, "DIRECTION")));
        assertEquals("1", fence.get(key(BTConfiguration.AlertGEO, "POINTS")));
        assertEquals(Arrays.asList("52.53,13.41"), fence.get(key(BTConfiguration.AlertGEO, "LATLNGS")));

        tapRow(list, 0);
        edit = shadowOf(list).getNextStartedActivity();
        editor = open(edit);
        map = googleMap(editor);
        // draw2 followed by four map clicks makes a four-corner polygon, stored with its points in
        // click order.
        v(editor, R.id.draw2).performClick();
        await(() -> true);
        for (LatLng corner : new LatLng[]{new LatLng(52.5, 13.4), new LatLng(52.5, 13.5), new LatLng(52.6, 13.5), new LatLng(52.6, 13.4)}) map.click(corner);
        v(editor, R.id.button12).performClick();
        saveBack(list, edit, editor, R.id.right_item);
        assertEquals("Polygon", row(list, 0, R.id.typeTv));
        fence = (Map<?, ?>) SettingsScreensTest.<List<?>>held(BTConfiguration.AlertGEO).get(0);
        // After button12 and the save, this fence holds ENABLE "0".
        assertEquals("0", fence.get(key(BTConfiguration.AlertGEO, "ENABLE")));
        assertEquals("4", fence.get(key(BTConfiguration.AlertGEO, "POINTS")));
        assertEquals(Arrays.asList("52.5,13.4", "52.5,13.5", "52.6,13.5", "52.6,13.4"), fence.get(key(BTConfiguration.AlertGEO, "LATLNGS")));

        // the second fence, a polygon, on the Baidu map
        DataSource.shareInstance().mapType = DataSource.BAIDU;
        tapRow(list, 1);
        editor = open(shadowOf(list).getNextStartedActivity());
        com.baidu.mapapi.map.SupportMapFragment fragment = (com.baidu.mapapi.map.SupportMapFragment) editor.getSupportFragmentManager().findFragmentById(R.id.map);
        BaiduMap baidu = fragment.getBaiduMap();
        // The second fence is a polygon with three points.
        assertEquals(3, baidu.overlays(com.baidu.mapapi.map.Polygon.class).get(0).getPoints().size());
        // to the Google map and back: the Baidu map is watched once
        for (int i = 0; i < 2; i++) {
            // Two presses switch to the Google map and back again.
            v(editor, R.id.mapTypeBtn).performClick();
            await(() -> true);
        }
        assertTrue(fragment.isResumed());
        // After the round trip, the Baidu fragment is resumed and has exactly one lifecycle
        // observer, not one for each switch.
        assertEquals(1, ((LifecycleRegistry) fragment.getLifecycle()).getObserverCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void geofenceEditorsDrawButtonsKeepOneLineLabelsAt320dpInEachLanguage() {
        // Each language reopens the list and editor under the added qualifier, at a width of 320
        // dp with native graphics, so the text really wraps.
        for (String language : new String[]{"en", "de", "fr", "zh-rCN"}) {
            RuntimeEnvironment.setQualifiers("+" + language);
            GeofencesActivity list = open(GeofencesActivity.class, 0);
            tapRow(list, 0);
            GeofenceActivity editor = open(shadowOf(list).getNextStartedActivity());
            for (int draw : new int[]{R.id.draw1, R.id.draw2, R.id.draw3, R.id.draw4}) {
                // The failure message names the language and label whose text took more than one
                // line.
                assertEquals(language + " " + ((Button) v(editor, draw)).getText(), 1, ((Button) v(editor, draw)).getLineCount());
            }
        }
    }

    @Test
    public void lowBatterySwitchesAndThresholdOnBothPaths() {
        // The same checks run on the Bluetooth path and then on the platform path.
        for (int type = 0; type < 2; type++) {
            // The tracker is reset on each pass, so both passes start from a threshold of 20,
            // switch 1 off and switch 2 on.
            tracker.reset();
            BatteryActivity screen = open(BatteryActivity.class, type);
            // The screen shows no support action bar.
            assertNull(screen.getSupportActionBar());
            SeekBarView threshold = v(screen, R.id.seekBarView);
            assertEquals(20, threshold.getValue());
            assertFalse(((SwitchView) v(screen, R.id.switchView1)).isOn());
            assertTrue(((SwitchView) v(screen, R.id.switchView2)).isOn());
            // The slider is set to 60, yet the tracker holds "50" as the threshold afterwards.
            threshold.setValue(60);
            ((SwitchView) v(screen, R.id.switchView1)).setOn(true);
            save(screen);
            Map<?, ?> power = held(BTConfiguration.AlertPower);
            assertEquals("50", power.get(key(BTConfiguration.AlertPower, "THRESHOLD")));
            assertEquals("1", power.get(key(BTConfiguration.AlertPower, "ON")));
        }
    }

    @Test
    public void buttonsAreEditedWithThePickersAndSaved() {
        ButtonsActivity list = open(ButtonsActivity.class, 1);
        // There are three buttons; row 2 shows the second call button's mode and feedback.
        assertEquals(3, count(list));
        assertEquals("Call 2 Double press Vibrate", row(list, 2, R.id.titleTv) + " " + row(list, 2, R.id.contentTv1) + " " + row(list, 2, R.id.contentTv2));
        tapRow(list, 0);
        ButtonEditActivity sos = open(shadowOf(list).getNextStartedActivity());
        // The SOS button's task picker offers 12 options, and the first call button's (below)
        // offers 11.
        assertEquals(12, pick(sos, R.id.taskTv, 11));
        tapRow(list, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        ButtonEditActivity call1 = open(edit);
        assertEquals(11, pick(call1, R.id.taskTv, 3));
        pick(call1, R.id.modeTv, 1);
        pick(call1, R.id.feedTv, 2);
        ((SeekBarView) v(call1, R.id.seekBar)).setValue(50);
        ((SwitchView) v(call1, R.id.switchView)).setOn(false);
        // The call button is set to task 3, mode 1, feedback 2, time 50 and switch off; the
        // tracker must hold exactly these, with the switch off stored as ENABLE "0".
        saveBack(list, edit, call1, R.id.btn_save);
        assertEquals("Double press Voice", row(list, 1, R.id.contentTv1) + " " + row(list, 1, R.id.contentTv2));
        Map<?, ?> button = held(BTConfiguration.Call1ButtonSetting);
        String[] fields = {"ENABLE", "MODE", "TASK", "TIME", "FEEDBACK"};
        String[] values = {"0", "1", "3", "50", "2"};
        for (int i = 0; i < fields.length; i++) assertEquals(values[i], button.get(key(BTConfiguration.Call1ButtonSetting, fields[i])));
    }

    @Test
    public void workModeShowsTheIntervalsOfEachModeAndIsReadBack() {
        ModeActivity screen = open(ModeActivity.class, 0);
        StepperView mode = v(screen, R.id.stepperView1);
        // The tracker starts in mode 2, with intervals of 180 and 600.
        assertEquals(2, mode.getValue());
        assertEquals(180, ((StepperView) v(screen, R.id.stepperView2)).getValue());
        assertEquals(600, ((StepperView) v(screen, R.id.stepperView3)).getValue());
        ((EditText) ((ViewGroup) mode.findViewById(R.id.stepper)).getChildAt(1)).setText("4");
        assertEquals(View.GONE, v(screen, R.id.stepperView3).getVisibility());
        ((StepperView) v(screen, R.id.stepperView2)).setValue(7200);
        save(screen);
        // Reopening the screen reads mode 4 and 7200 back from the tracker, and the third stepper
        // stays hidden.
        screen = open(ModeActivity.class, 0);
        assertEquals(4, ((StepperView) v(screen, R.id.stepperView1)).getValue());
        assertEquals(7200, ((StepperView) v(screen, R.id.stepperView2)).getValue());
        assertEquals(View.GONE, v(screen, R.id.stepperView3).getVisibility());
        ((EditText) ((ViewGroup) v(screen, R.id.stepperView1).findViewById(R.id.stepper)).getChildAt(1)).setText("3");
        ((StepperView) v(screen, R.id.stepperView2)).setValue(90);
        save(screen);
        Map<?, ?> time = held(BTConfiguration.Time);
        // In mode 3 the upload interval 90 is saved, while UPLOAD_LAZY keeps the 600 read at the
        // start.
        assertEquals(Arrays.asList("90", "600"), Arrays.asList(time.get(key(BTConfiguration.Time, "UPLOAD")), time.get(key(BTConfiguration.Time, "UPLOAD_LAZY"))));
    }

    @Test
    public void phoneSwitchesAndSosOptionAreReadChangedAndReadBack() {
        // The phone switches go over the platform and the SOS options over Bluetooth, so both
        // paths are exercised.
        PhoneSwitchesActivity phone = open(PhoneSwitchesActivity.class, 1);
        assertEquals(3, ((StepperView) v(phone, R.id.stepperView)).getValue());
        assertFalse(((SwitchView) v(phone, R.id.switchView2)).isOn());
        ((StepperView) v(phone, R.id.stepperView)).setValue(5);
        ((SwitchView) v(phone, R.id.switchView2)).setOn(true);
        save(phone);
        phone = open(PhoneSwitchesActivity.class, 1);
        assertEquals(5, ((StepperView) v(phone, R.id.stepperView)).getValue());
        assertTrue(((SwitchView) v(phone, R.id.switchView2)).isOn());

        SosOptionActivity sos = open(SosOptionActivity.class, 0);
        assertEquals(3, ((StepperView) v(sos, R.id.stepperView1)).getValue());
        assertEquals("Once", ((com.elviren.app.locator.view.view_07b.TextView) v(sos, R.id.textView)).getText());
        ((StepperView) v(sos, R.id.stepperView1)).setValue(300);
        // Option index 3 reads back as "3 times".
        pick(sos, R.id.textView, 3);
        save(sos);
        sos = open(SosOptionActivity.class, 0);
        assertEquals(300, ((StepperView) v(sos, R.id.stepperView1)).getValue());
        assertEquals("3 times", ((com.elviren.app.locator.view.view_07b.TextView) v(sos, R.id.textView)).getText());
    }
    /** A zip file of the entries, each name followed by its content. */
    private static File zip(String name, Object... entries) throws IOException {
        // Entries alternate between a name and its bytes, so an odd count fails on the missing
        // content; the file is written to the app's cache dir.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
        return file;
    }

    /** Picks the file through the file browser and presses update; returns the titles of the dialogs that came, until 16 s after the first. */
    private static String update(FirmwareUpdateActivity screen, File file) {
        screen.findViewById(R.id.fileTv).performClick();
        // Tapping the file row must open the system picker (GET_CONTENT), and the chosen file is
        // passed back to it as a file Uri.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getName(), ((TextView) screen.findViewById(R.id.nameTv)).getText().toString());
        await(() -> true);
        screen.findViewById(R.id.updateBtn).performClick();
        // The dialogs shown before pressing update are counted, so only the ones this update
        // produced are returned.
        int before = ShadowDialog.getShownDialogs().size();
        // the clock moves 1 s at each step, so the exchange outlasts the 15 s timeout
        for (int i = 0; i < 1000 && ShadowDialog.getShownDialogs().size() == before; i++) {
            shadowOf(getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        // After the first dialog, 16 more seconds pass, so any dialogs that follow are collected
        // too; the titles are joined with ", ".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.subList(before, shown.size()).stream().map(d -> ((TextView) d.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString()).collect(Collectors.joining(", "));
    }

    @Test
    public void firmwareZipIsCheckedAndWalkedThroughTheUpdate() throws IOException {
        // Storage permissions are granted so the screen can read the picked file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "files";
        browser.activityInfo.name = "files.Browser";
        // An activity is registered for the zip GET_CONTENT intent, so the picker intent the
        // screen builds has somewhere to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("application/zip").addCategory(Intent.CATEGORY_OPENABLE), browser);
        byte[] image = new byte[3000];
        // 3000 bytes that repeat 0 to 255; the tracker must end up with exactly these bytes.
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        byte[] init = {(byte) 0xB8, 0x0B, 0, 0, 1};
        File firmware = zip("ev07b.zip", "ev07b.dat", init, "ev07b.encrypted", image);
        // This zip has only the .dat entry, with no .encrypted image.
        File other = zip("other.zip", "ev07b.dat", init);

        // Opening a type 0 screen connects the manager; the update screen below is built without
        // an intent and relies on that connection.
        open(BatteryActivity.class, 0);
        FirmwareUpdateActivity screen = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        assertEquals("Invalid firmware file", update(screen, other));
        // an image that cannot be read whole: its first deflate block gets the reserved type
        File corrupt = zip("bad.zip", "bad.encrypted", image, "bad.dat", init);
        byte[] bytes = Files.readAllBytes(corrupt.toPath());
        // In a zip, the first entry's data starts after the 30-byte local header plus its name and
        // extra field, whose lengths are the bytes at offsets 26 and 28 (only the low bytes are
        // read, enough for short names).
        bytes[30 + (bytes[26] & 0xFF) + (bytes[28] & 0xFF)] |= 0x06;
        Files.write(corrupt.toPath(), bytes);
        assertEquals("Invalid firmware file", update(screen, corrupt));
        // Both bad zips are rejected with the same title, and the valid one goes through.
        assertEquals("Update succeeded", update(screen, firmware));
        // The size is rounded to whole kilobytes of 1000 bytes, for example a 2400-byte file
        // showing "2 KB".
        assertEquals(Math.round(firmware.length() / 1000f) + " KB", ((TextView) screen.findViewById(R.id.sizeTv)).getText().toString());
        assertEquals(StringUtils.dateToString(new Date(firmware.lastModified())), ((TextView) screen.findViewById(R.id.timeTv)).getText().toString());
        // The progress bar reaches 100, the tracker has checked the firmware, and it holds the
        // image unchanged.
        assertEquals(100, ((com.bigkoo.svprogresshud.SVProgressHUD) ReflectionHelpers.getField(screen, "progressHUD")).getProgressBar().getProgress());
        assertTrue(tracker.firmwareValidated);
        assertArrayEquals(image, tracker.firmware());
    }

    @Test
    public void motionsMenuOpensBothMotionScreensWithTypeAndImei() {
        // The menu is opened with type 1 and an IMEI, and both rows must pass these on unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotionsActivity.class)
                .putExtra("type", 1).putExtra("imei", "862950040000018");
        MotionsActivity menu = Robolectric.buildActivity(MotionsActivity.class, intent).setup().get();
        Class<?>[] screens = {MotionActivity.class, NoMotionActivity.class};
        for (int row = 0; row < screens.length; row++) {
            tapRow(menu, row);
            Intent started = shadowOf(menu).getNextStartedActivity();
            // Row 0 opens MotionActivity and row 1 NoMotionActivity.
            assertEquals(screens[row].getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("type", 0));
            assertEquals("862950040000018", started.getStringExtra("imei"));
        }
    }
}
