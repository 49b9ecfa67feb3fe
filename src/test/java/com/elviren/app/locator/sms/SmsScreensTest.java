/*
 * Robolectric tests cover the sms/ screens. Each test starts a screen with the tracker from the
 * stub's trackers.json, sets its custom views directly, presses send and compares the SMS intent's
 * body with the expected command. The public helpers are shared with SmsMenuTest. fromMenu also
 * checks that the menu tile opens the right screen with the menu's own intent. Tests that need a
 * password first run storePassword; later commands in the same test are then expected to begin
 * with it. Commands of several lines are joined with CRLF.
 */
package com.elviren.app.locator.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.OperationSectionAdapter;
import com.elviren.app.locator.bluetooth.more.RepeatActivity;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.elviren.app.locator.sms.advanced.ContinueLocActivity;
import com.elviren.app.locator.sms.advanced.DeviceInfoActivity;
import com.elviren.app.locator.sms.advanced.HeartBeatActivity;
import com.elviren.app.locator.sms.advanced.InternetSettingsActivity;
import com.elviren.app.locator.sms.advanced.SmsPwdActivity;
import com.elviren.app.locator.sms.genera.ContactEditActivity;
import com.elviren.app.locator.sms.genera.FallDownActivity;
import com.elviren.app.locator.sms.genera.GeofenceEditActivity;
import com.elviren.app.locator.sms.genera.MotionActivity;
import com.elviren.app.locator.sms.genera.MotionsActivity;
import com.elviren.app.locator.sms.genera.NoMotionActivity;
import com.elviren.app.locator.sms.genera.OverSpeedActivity;
import com.elviren.app.locator.sms.genera.SmsNameActivity;
import com.elviren.app.locator.sms.genera.TiltAlarmActivity;
import com.elviren.app.locator.sms.genera.TimeZoneActivity;
import com.elviren.app.locator.sms.more.BatteryActivity;
import com.elviren.app.locator.sms.more.ClockEditActivity;
import com.elviren.app.locator.sms.more.EnableControlActivity;
import com.elviren.app.locator.sms.more.ModeActivity;
import com.elviren.app.locator.sms.more.NodisturbActivity;
import com.elviren.app.locator.sms.more.PhoneSwitchesActivity;
import com.elviren.app.locator.sms.more.SosOptionActivity;
import com.elviren.app.locator.sms.more.VolumeControlActivity;
import com.elviren.app.locator.tracker.SmsActivity;
import com.elviren.app.locator.view.view_07b.CusWheelView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TextView;
import com.elviren.app.locator.view.view_07b.TimeView;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sms/ screens: each sends, as an ACTION_SENDTO to the tracker's SIM, the command its views make. */
@RunWith(RobolectricTestRunner.class)
public class SmsScreensTest {

    /** The demo account's tracker 11 (EV07B, SIM +4915100000018), as the device list holds it. */
    public static PageDataBean tracker() throws Exception {
        // The path is relative to the working directory, and the file is read again on each call;
        // the first tracker in the array is returned.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/platform/trackers.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, PageDataBean[].class)[0];
    }

    /** Starts a screen the way the SMS menu does: with the tracker as "PageDataBean". */
    public static <T extends Activity> T start(Class<T> cls) throws Exception {
        // The intent is built from the application context, so a screen can be started without the
        // menu activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("PageDataBean", tracker());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The position of the SMS menu's tile of that title. */
    public static int tile(SmsActivity menu, int title) {
        // The section adapter mixes headers with tiles, so headers are skipped and each tile's
        // title is compared with the resolved string. When no tile matches, an AssertionError
        // names the missing title.
        OperationSectionAdapter adapter = (OperationSectionAdapter) ((RecyclerView) menu.findViewById(R.id.recycleView)).getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (!adapter.getItem(i).isHeader && adapter.getItem(i).t.getTitle().equals(menu.getString(title))) {
                return i;
            }
        }
        throw new AssertionError(menu.getString(title));
    }

    /** Taps the SMS menu's tile and starts the screen it opens, with the intent the menu sent. */
    public static <T extends Activity> T fromMenu(int title, Class<T> cls) throws Exception {
        SmsActivity menu = start(SmsActivity.class);
        tapRow(menu, tile(menu, title));
        // The screen is built from the intent the menu sent, so it gets exactly the extras the
        // menu supplies.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Stores the SMS password, switched on, on the SMS password screen. */
    private static void storePassword(String pwd) throws Exception {
        SmsPwdActivity a = start(SmsPwdActivity.class);
        ((EditView) v(a, R.id.editView)).setText(pwd);
        ((SwitchView) v(a, R.id.switchView)).setOn(true);
        a.findViewById(R.id.btn_save).performClick();
    }

    /** The text of the SMS the screen last handed to the SMS app. */
    public static String sent(Activity a) {
        // Takes the next started intent, and fails unless it is an ACTION_SENDTO to the tracker's
        // SIM; the text is the "sms_body" extra.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+4915100000018", sms.getDataString());
        return sms.getStringExtra("sms_body");
    }

    /** Presses the screen's send button and returns the SMS text. */
    public static String send(Activity a) {
        a.findViewById(R.id.btn_save).performClick();
        return sent(a);
    }

    public static void tapRow(Activity a, int position) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter();
        // The listener is called directly with a null view, so only the adapter and the position
        // reach it.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /**
     * The return type is inferred from the cast at each call site, so the lookups need no cast of
     * their own.
     */
    private static <V extends View> V v(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void contactEditSetsOrRemovesTheSlot() throws Exception {
        ContactEditActivity a = start(ContactEditActivity.class);
        ((StepperView) v(a, R.id.stepperView)).setValue(2);
        ((EditView) v(a, R.id.editView)).setText("+4917012345");
        ((SwitchView) v(a, R.id.switchView2)).setOn(false);
        // Slot 2 with switchView2 off gives "A2,1,0,number"; switching switchView3 off turns the
        // same slot into a removal.
        assertEquals("A2,1,0,+4917012345", send(a));
        ((SwitchView) v(a, R.id.switchView3)).setOn(false);
        assertEquals("removeA2", send(a));
    }

    @Test
    public void deviceInfoSendsTheFourQueries() throws Exception {
        DeviceInfoActivity a = start(DeviceInfoActivity.class);
        String[] queries = {"status", "GPRS?", "A?", "v?"};
        // Each row is tapped to select it, then the right item sends that row's query: rows 0 to 3
        // map to queries[0] to queries[3].
        for (int i = 0; i < 4; i++) {
            tapRow(a, i);
            a.findViewById(R.id.right_item).performClick();
            assertEquals(queries[i], sent(a));
        }
    }

    @Test
    public void repeatReturnsTheWeekdayMaskAlsoOnBack() {
        // The mask 5 is 1 | 4. The assertion is consistent with row i toggling bit 1 << i: tapping
        // rows 2 and 6 clears 4 and sets 64, giving 65.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RepeatActivity.class).putExtra("repeat", 5);
        RepeatActivity a = Robolectric.buildActivity(RepeatActivity.class, in).setup().get();
        tapRow(a, 2);
        tapRow(a, 6);
        // Leaving with back still sets RESULT_OK and the mask.
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1 | 64, shadowOf(a).getResultIntent().getIntExtra("repeat", -1));
    }

    @Test
    public void clockEditSendsTheClockWithRepeatDays() throws Exception {
        ClockEditActivity a = start(ClockEditActivity.class);
        a.findViewById(R.id.rightTv).performClick();
        Intent toRepeat = shadowOf(a).getNextStartedActivity();
        assertEquals(RepeatActivity.class.getName(), toRepeat.getComponent().getClassName());
        // Feeds the repeat result back as if RepeatActivity returned it. Mask 1 | 4 (bits 0 and 2)
        // is expected as days "1,3" at the end of the command.
        shadowOf(a).receiveResult(toRepeat, Activity.RESULT_OK, new Intent().putExtra("repeat", 1 | 4));
        ((TimeView) v(a, R.id.timeView)).init(null, 7, 5);
        ((SwitchView) v(a, R.id.switchView)).setOn(true);
        // The time set as 7 and 5 appears zero-padded as "07:05".
        assertEquals("CLK1,1,07:05,1,1,3", send(a));
    }

    @Test
    public void motionsMenuOpensBothMotionScreensWhichSend() throws Exception {
        MotionsActivity menu = start(MotionsActivity.class);
        tapRow(menu, 1);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(NoMotionActivity.class.getName(), next.getComponent().getClassName());
        // The no-motion screen must receive the same tracker, id 11.
        assertEquals(11, ((PageDataBean) next.getSerializableExtra("PageDataBean")).getTrackerId());
        NoMotionActivity noMotion = start(NoMotionActivity.class);
        ((StepperView) v(noMotion, R.id.stepperView)).setValue(600);
        // The stepper value is sent with an "s" suffix: 600 becomes "600s".
        assertEquals("NMO1,600s,0", send(noMotion));
        MotionActivity motion = start(MotionActivity.class);
        ((SwitchView) v(motion, R.id.switchView2)).setOn(true);
        assertEquals("MO1,10s,60s,1", send(motion));
        ((SwitchView) v(motion, R.id.switchView1)).setOn(false);
        // With switchView1 off, only "MO0" is sent and the interval fields are left out.
        assertEquals("MO0", send(motion));
    }

    @Test
    public void alarmScreensSendTheirCommands() throws Exception {
        FallDownActivity fall = start(FallDownActivity.class);
        ((StepperView) v(fall, R.id.stepperView)).setValue(7);
        // Only the stepper is changed; the other fields are the screen's starting values.
        assertEquals("fl1,7,0", send(fall));
        TiltAlarmActivity tilt = start(TiltAlarmActivity.class);
        ((SeekBarView) v(tilt, R.id.seekBarView)).setValue(60);
        assertEquals("tilt1,0,10s,60", send(tilt));
        GeofenceEditActivity geo = start(GeofenceEditActivity.class);
        ((SegmentView) v(geo, R.id.segmentView)).setValue(1);
        ((StepperView) v(geo, R.id.stepperView2)).setValue(500);
        // Segment 1 and a 500 stepper value give "geo1,1,1,500M"; with switchView1 off, only
        // "geo1,0" is sent.
        assertEquals("geo1,1,1,500M", send(geo));
        ((SwitchView) v(geo, R.id.switchView1)).setOn(false);
        assertEquals("geo1,0", send(geo));
        // The over-speed screen is opened through its menu tile, then sends "speed1,80", and only
        // "speed0" once switched off.
        OverSpeedActivity speed = fromMenu(R.string.speed_alarm, OverSpeedActivity.class);
        ((SwitchView) v(speed, R.id.switchView)).setOn(true);
        ((SeekBarView) v(speed, R.id.seekBarView)).setValue(80);
        assertEquals("speed1,80", send(speed));
        ((SwitchView) v(speed, R.id.switchView)).setOn(false);
        assertEquals("speed0", send(speed));
    }

    @Test
    public void settingScreensSendTheirCommands() throws Exception {
        TimeZoneActivity tz = start(TimeZoneActivity.class);
        ((CusWheelView) v(tz, R.id.cusWheelView)).setQuarter(22);
        // 22 quarter-hours are 330 minutes, so the zone is sent as "+05:30".
        assertEquals("tz+05:30", send(tz));
        SmsNameActivity name = start(SmsNameActivity.class);
        ((EditView) v(name, R.id.editView)).setText("Grandpa");
        assertEquals("Prefix1,Grandpa", send(name));
        ContinueLocActivity cl = start(ContinueLocActivity.class);
        // Sent with no view changed, so every field is the screen's starting value.
        assertEquals("CL10s,600s", send(cl));
        HeartBeatActivity hb = start(HeartBeatActivity.class);
        ((StepperView) v(hb, R.id.stepperView1)).setValue(15);
        assertEquals("GPRSHB15", send(hb));
        BatteryActivity battery = start(BatteryActivity.class);
        ((SwitchView) v(battery, R.id.switchView1)).setOn(true);
        ((SwitchView) v(battery, R.id.switchView3)).setOn(true);
        ((SeekBarView) v(battery, R.id.seekBarView)).setValue(30);
        // Three lines joined with CRLF: switchView1 on gives poweron1, the untouched switchView2
        // gives poweroff0, and switchView3 on adds the low-battery level 30.
        assertEquals("poweron1\r\npoweroff0\r\nlow1,30", send(battery));
        EnableControlActivity control = start(EnableControlActivity.class);
        ((SwitchView) v(control, R.id.switchView2)).setOn(false);
        // Only switchView2 was turned off, so vibrate is the only line ending in 0.
        assertEquals("led1\r\nvibrate0\r\nbeep1\r\nsosspeaker1\r\nxspeaker1\r\nAGPS1\r\nS1\r\nwifi1\r\nlbs1\r\nBLE1\r\nBK1",
                send(control));
    }

    @Test
    public void workModeTileSendsTheModeWithTheIntervalsItShows() throws Exception {
        // The password is stored first so the work-mode command starts with "123456".
        storePassword("123456");
        ModeActivity a = fromMenu(R.string.work_mode, ModeActivity.class);
        ((ViewGroup) v(a, R.id.stepper)).getChildAt(2).performClick();
        assertEquals("123456mode2,180s,600s", send(a));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void phoneSwitchesTileSendsAutoAnswerAndTheFourSwitches() throws Exception {
        storePassword("123456");
        PhoneSwitchesActivity a = fromMenu(R.string.phone_swithes, PhoneSwitchesActivity.class);
        // on a 320x470dp phone the send button is shown whole
        Button sendButton = v(a, R.id.btn_save);
        Rect shown = new Rect();
        assertTrue(sendButton.getGlobalVisibleRect(shown) && shown.height() >= sendButton.getMinimumHeight());
        ((SwitchView) v(a, R.id.switchView4)).setOn(true);
        // Only switchView4 was turned on, so the l line is 1; the other lines hold the screen's
        // starting values.
        assertEquals("123456answer0,3S\r\ncallin0\r\nhangup1\r\nl1\r\nsms0", send(a));
    }

    @Test
    public void sosOptionTileSendsCallTimesAndLoops() throws Exception {
        storePassword("123456");
        SosOptionActivity a = fromMenu(R.string.sos_option, SosOptionActivity.class);
        assertEquals("123456SOSCALL20S,600S\r\nloop0\r\ncallback1", send(a));
        ((TextView) v(a, R.id.textView)).setText(a.getString(R.string.loop_infinitely));
        assertEquals("123456SOSCALL20S,600S\r\nloop1", send(a));
    }

    @Test
    public void volumeControlTileSendsTheThreeVolumes() throws Exception {
        storePassword("123456");
        VolumeControlActivity a = fromMenu(R.string.volume_control, VolumeControlActivity.class);
        ((SeekBarView) v(a, R.id.seekBarView3)).setValue(8);
        // Only the third seek bar changes to 8; the other two volumes stay at 5.
        assertEquals("123456rt5\r\nmicvolume5\r\nspeakervolume8", send(a));
    }

    @Test
    public void noDisturbTileSendsTheTimes() throws Exception {
        storePassword("123456");
        NodisturbActivity a = fromMenu(R.string.no_disturb_time, NodisturbActivity.class);
        ((SwitchView) v(a, R.id.switchView)).setOn(true);
        ((TimeView) v(a, R.id.timeView2)).init(null, 6, 30);
        assertEquals("123456ND1,22:00,06:30", send(a));
    }

    @Test
    public void internetSettingsSendApnServerAndGprs() throws Exception {
        InternetSettingsActivity a = start(InternetSettingsActivity.class);
        ((EditView) v(a, R.id.editView1)).setText("internet");
        ((EditView) v(a, R.id.editView3)).setText("pw");
        ((EditView) v(a, R.id.editView4)).setText("10.0.0.2");
        ((EditView) v(a, R.id.editView5)).setText("5050");
        // editView2 is left empty. The command has three CRLF-joined lines: APN with password,
        // server address and port, and the GPRS switch.
        assertEquals("S1,internet,pw\r\nIP1,10.0.0.2,5050\r\nS1", send(a));
    }

    @Test
    public void storedPasswordPrefixesCommandsOnlyWhenSwitchedOn() throws Exception {
        storePassword("123456");
        // With the stored password switched on, commands gain the "123456" prefix.
        assertEquals("123456CL10s,600s", send(start(ContinueLocActivity.class)));
        SmsPwdActivity pwd = start(SmsPwdActivity.class);
        ((EditView) v(pwd, R.id.editView)).setText("654321");
        ((SwitchView) v(pwd, R.id.switchView)).setOn(false);
        // The change-password command itself still carries the old prefix. After the switch is
        // turned off, the next command has no prefix.
        assertEquals("123456P654321", send(pwd));
        assertEquals("CL10s,600s", send(start(ContinueLocActivity.class)));
    }
}
