/*
 * Walks every EV07B settings screen against a signed-in tracker. Each test opens a screen and
 * checks the values it shows from the tracker. It pushes a view past its range to see the value
 * clamped, then saves and waits for the toast text. Next it compares what held returns for the
 * command code and key with the saved value. Finally it reopens the screen to see the change shown
 * again. The clock and device info tests go through the screen's list adapter instead of single
 * views.
 */
package com.elviren.app.locator.ble;

import static com.elviren.app.locator.ble.BleTesting.held;
import static com.elviren.app.locator.ble.BleTesting.open;
import static com.elviren.app.locator.ble.BleTesting.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.R;
import com.elviren.app.locator.proto.ProtocolTest;
import com.elviren.app.locator.bluetooth.advanced.ContinueLocActivity;
import com.elviren.app.locator.bluetooth.advanced.HeartBeatActivity;
import com.elviren.app.locator.bluetooth.advanced.InternetSettingsActivity;
import com.elviren.app.locator.bluetooth.advanced.SmsPwdActivity;
import com.elviren.app.locator.bluetooth.genera.FallDownActivity;
import com.elviren.app.locator.bluetooth.genera.MotionActivity;
import com.elviren.app.locator.bluetooth.genera.NoMotionActivity;
import com.elviren.app.locator.bluetooth.genera.OverSpeedActivity;
import com.elviren.app.locator.bluetooth.genera.SmsNameActivity;
import com.elviren.app.locator.bluetooth.genera.TiltAlarmActivity;
import com.elviren.app.locator.bluetooth.genera.TimeZoneActivity;
import com.elviren.app.locator.bluetooth.more.ClockActivity;
import com.elviren.app.locator.bluetooth.more.DeviceInfoActivity;
import com.elviren.app.locator.bluetooth.more.EnableControlActivity;
import com.elviren.app.locator.bluetooth.more.InitMileageActivity;
import com.elviren.app.locator.bluetooth.more.NodisturbActivity;
import com.elviren.app.locator.bluetooth.more.RepeatActivity;
import com.elviren.app.locator.bluetooth.more.VolumeControlActivity;
import com.elviren.app.locator.view.view_07b.CusWheelView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.EV07B;

/**
 * The EV07B settings screens: each opens with what the tracker holds, saves a change the tracker
 * keeps and shows again, and keeps its values within its views' ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class BleScreensTest {
    private EV07B tracker;

    @Before
    public void signIn() {
        // A fresh sign-in per test gives each test its own tracker, so saved settings do not carry
        // between tests.
        tracker = ProtocolTest.signIn();
    }

    @Test
    public void overSpeed() {
        Activity a = open(OverSpeedActivity.class);
        SeekBarView speed = a.findViewById(R.id.seekBarView);
        // The speed opens at 120, and 500 is clamped to the top of the range, 200.
        assertEquals(120, speed.getValue());
        speed.setValue(500);
        assertEquals(200, speed.getValue());
        speed.setValue(90);
        ((SwitchView) a.findViewById(R.id.switchView)).setOn(true);
        save(a, "Saved");
        // Command 0x54 now holds the speed as the string "90".
        assertEquals("90", held(tracker, 0x54, "SPEED"));
        // Reopening reads the settings from the tracker again, so these checks show the save
        // reached it.
        a = open(OverSpeedActivity.class);
        assertEquals(90, ((SeekBarView) a.findViewById(R.id.seekBarView)).getValue());
        assertTrue(((SwitchView) a.findViewById(R.id.switchView)).isOn());
    }

    @Test
    public void tiltAlarm() {
        Activity a = open(TiltAlarmActivity.class);
        SeekBarView angle = a.findViewById(R.id.seekBarView);
        StepperView time = a.findViewById(R.id.stepperView);
        assertEquals(45, angle.getValue());
        assertEquals(10, time.getValue());
        // The time clamps 301 to 300 and the angle clamps 181 to 180. One save writes the angle,
        // the time and the enable flag ("1") under command 0x55.
        time.setValue(301);
        assertEquals(300, time.getValue());
        angle.setValue(181);
        assertEquals(180, angle.getValue());
        ((SwitchView) a.findViewById(R.id.switchView1)).setOn(true);
        save(a, "Saved");
        assertEquals(Arrays.asList("180", "300", "1"), Arrays.asList(held(tracker, 0x55, "ANGLE_THRESHOLD"),
                held(tracker, 0x55, "TIME_THRESHOLD"), held(tracker, 0x55, "ENABLE")));
        a = open(TiltAlarmActivity.class);
        assertEquals(300, ((StepperView) a.findViewById(R.id.stepperView)).getValue());
        assertTrue(((SwitchView) a.findViewById(R.id.switchView1)).isOn());
    }

    @Test
    public void fallDown() {
        Activity a = open(FallDownActivity.class);
        StepperView level = a.findViewById(R.id.stepperView);
        assertEquals(3, level.getValue());
        assertTrue(((SwitchView) a.findViewById(R.id.switchView2)).isOn());
        // The level opens at 3, and its top is 9, so 10 becomes 9. The dial switch turned off is
        // saved as DIAL "0".
        level.setValue(10);
        assertEquals(9, level.getValue());
        ((SwitchView) a.findViewById(R.id.switchView2)).setOn(false);
        save(a, "Saved");
        assertEquals("9", held(tracker, 0x56, "LEVEL"));
        assertEquals("0", held(tracker, 0x56, "DIAL"));
        a = open(FallDownActivity.class);
        assertEquals(9, ((StepperView) a.findViewById(R.id.stepperView)).getValue());
        assertFalse(((SwitchView) a.findViewById(R.id.switchView2)).isOn());
    }

    @Test
    public void motion() {
        Activity a = open(MotionActivity.class);
        StepperView set = a.findViewById(R.id.stepperView1);
        assertEquals(5, set.getValue());
        assertEquals(2, ((StepperView) a.findViewById(R.id.stepperView2)).getValue());
        // The motion time's lowest value is 1, so 0 becomes 1. It opens at 5, and the second
        // stepper at 2.
        set.setValue(0);
        assertEquals(1, set.getValue());
        set.setValue(15);
        ((SwitchView) a.findViewById(R.id.switchView1)).setOn(true);
        save(a, "Saved");
        assertEquals("15", held(tracker, 0x52, "SET_TIME"));
        assertEquals("1", held(tracker, 0x52, "ENABLE"));
        a = open(MotionActivity.class);
        assertEquals(15, ((StepperView) a.findViewById(R.id.stepperView1)).getValue());
    }

    @Test
    public void noMotion() {
        Activity a = open(NoMotionActivity.class);
        StepperView time = a.findViewById(R.id.stepperView);
        assertEquals(60, time.getValue());
        // The no-motion time opens at 60, and its top is 1440, so 5000 becomes 1440.
        time.setValue(5000);
        assertEquals(1440, time.getValue());
        time.setValue(90);
        save(a, "Saved");
        assertEquals("90", held(tracker, 0x53, "NO_MOTION_TIME"));
        a = open(NoMotionActivity.class);
        assertEquals(90, ((StepperView) a.findViewById(R.id.stepperView)).getValue());
    }

    @Test
    public void timeZone() {
        Activity a = open(TimeZoneActivity.class);
        CusWheelView zone = a.findViewById(R.id.cusWheelView);
        assertEquals(4, zone.getQuarter());
        // The wheel opens at 4 quarters and does not take 60; which value it keeps instead is not
        // asserted. The negative value -14 is saved as "-14" under 0x0E.
        zone.setQuarter(60);
        assertNotEquals(60, zone.getQuarter());
        zone.setQuarter(-14);
        save(a, "Saved");
        assertEquals("-14", held(tracker, 0x0E, "TIME_ZONE"));
        a = open(TimeZoneActivity.class);
        assertEquals(-14, ((CusWheelView) a.findViewById(R.id.cusWheelView)).getQuarter());
    }

    @Test
    public void smsName() {
        Activity a = open(SmsNameActivity.class);
        // The SMS name opens as "EV07B" with its switch on.
        assertEquals("EV07B", ((EditView) a.findViewById(R.id.editView)).getText());
        assertTrue(((SwitchView) a.findViewById(R.id.switchView)).isOn());
        ((EditView) a.findViewById(R.id.editView)).setText("Grandpa");
        save(a, "Saved");
        assertEquals("Grandpa", held(tracker, 0x13, "DEVICE_NAME"));
        a = open(SmsNameActivity.class);
        assertEquals("Grandpa", ((EditView) a.findViewById(R.id.editView)).getText());
    }

    @Test
    public void smsPwd() {
        Activity a = open(SmsPwdActivity.class);
        // The password switch opens off. Saving after setting both the text and the switch stores
        // the password under 0x42.
        assertFalse(((SwitchView) a.findViewById(R.id.switchView)).isOn());
        ((EditView) a.findViewById(R.id.editView)).setText("123456");
        ((SwitchView) a.findViewById(R.id.switchView)).setOn(true);
        save(a, "Saved");
        assertEquals("123456", held(tracker, 0x42, "PASSWORD"));
        a = open(SmsPwdActivity.class);
        assertEquals("123456", ((EditView) a.findViewById(R.id.editView)).getText());
        assertTrue(((SwitchView) a.findViewById(R.id.switchView)).isOn());
    }

    @Test
    public void continueLoc() {
        Activity a = open(ContinueLocActivity.class);
        StepperView interval = a.findViewById(R.id.stepperView1);
        assertEquals(10, interval.getValue());
        assertEquals(300, ((StepperView) a.findViewById(R.id.stepperView2)).getValue());
        // The interval opens at 10, and its lowest value is 5, so 1 becomes 5. The second stepper
        // opens at 300.
        interval.setValue(1);
        assertEquals(5, interval.getValue());
        save(a, "Saved");
        assertEquals("5", held(tracker, 0x45, "INTERVAL"));
        a = open(ContinueLocActivity.class);
        assertEquals(5, ((StepperView) a.findViewById(R.id.stepperView1)).getValue());
    }

    @Test
    public void heartBeat() {
        Activity a = open(HeartBeatActivity.class);
        StepperView beat = a.findViewById(R.id.stepperView1);
        assertEquals(300, beat.getValue());
        assertEquals(600, ((StepperView) a.findViewById(R.id.stepperView3)).getValue());
        // The heartbeat opens at 300, its top, so 301 stays 300. Only the upload value and the
        // switch are saved and checked, as UPLOAD "60" and HEART_BEAT_ENABLE "0".
        beat.setValue(301);
        assertEquals(300, beat.getValue());
        ((StepperView) a.findViewById(R.id.stepperView2)).setValue(60);
        ((SwitchView) a.findViewById(R.id.switchView)).setOn(false);
        save(a, "Saved");
        assertEquals("60", held(tracker, 0x44, "UPLOAD"));
        assertEquals("0", held(tracker, 0x44, "HEART_BEAT_ENABLE"));
        a = open(HeartBeatActivity.class);
        assertEquals(60, ((StepperView) a.findViewById(R.id.stepperView2)).getValue());
        assertFalse(((SwitchView) a.findViewById(R.id.switchView)).isOn());
    }

    @Test
    public void internetSettings() {
        Activity a = open(InternetSettingsActivity.class);
        EditView port = a.findViewById(R.id.editView5);
        assertEquals("internet", ((EditView) a.findViewById(R.id.editView1)).getText());
        assertEquals("127.0.0.1", ((EditView) a.findViewById(R.id.editView4)).getText());
        assertEquals("5050", port.getText());
        // A port above 65535 is refused with a message, and the tracker keeps 5050, so nothing was
        // written. The valid save after it writes the port, the IP and the segment choice (UDP
        // "1") together.
        port.setText("70000");
        save(a, "The port must be a number from 0 to 65535");
        assertEquals("5050", held(tracker, 0x43, "PORT"));
        port.setText("6060");
        ((EditView) a.findViewById(R.id.editView4)).setText("10.0.0.2");
        ((SegmentView) a.findViewById(R.id.segmentView)).setValue(1);
        save(a, "Saved");
        assertEquals(Arrays.asList("6060", "10.0.0.2", "1"), Arrays.asList(held(tracker, 0x43, "PORT"),
                held(tracker, 0x43, "IP"), held(tracker, 0x43, "UDP")));
        a = open(InternetSettingsActivity.class);
        assertEquals("6060", ((EditView) a.findViewById(R.id.editView5)).getText());
        assertEquals(1, ((SegmentView) a.findViewById(R.id.segmentView)).getValue());
    }

    @Test
    public void initMileage() {
        Activity a = open(InitMileageActivity.class);
        StepperView mileage = a.findViewById(R.id.stepperView);
        assertEquals(0, mileage.getValue());
        // Initial mileage cannot go below 0, so -5 becomes 0.
        mileage.setValue(-5);
        assertEquals(0, mileage.getValue());
        mileage.setValue(1234);
        save(a, "Saved");
        assertEquals("1234", held(tracker, 0x09, "INIT_MILE"));
        a = open(InitMileageActivity.class);
        assertEquals(1234, ((StepperView) a.findViewById(R.id.stepperView)).getValue());
    }

    @Test
    public void noDisturb() {
        Activity a = open(NodisturbActivity.class);
        NumberPicker startHour = a.findViewById(R.id.timeView1).findViewById(R.id.hourPicker);
        NumberPicker startMin = a.findViewById(R.id.timeView1).findViewById(R.id.minPicker);
        // Quiet hours open from 22 to 7. Setting the start hour to 30 must not leave it above 23.
        assertEquals(22, startHour.getValue());
        assertEquals(7, ((NumberPicker) a.findViewById(R.id.timeView2).findViewById(R.id.hourPicker)).getValue());
        startHour.setValue(30);
        assertTrue(startHour.getValue() <= 23);
        startHour.setValue(23);
        startMin.setValue(15);
        ((SwitchView) a.findViewById(R.id.switchView)).setOn(true);
        save(a, "Saved");
        // The start hour, start minute and switch are saved under 0x0C as SH, SM and FLAG.
        assertEquals(Arrays.asList("23", "15", "1"), Arrays.asList(held(tracker, 0x0C, "SH"), held(tracker, 0x0C, "SM"),
                held(tracker, 0x0C, "FLAG")));
        a = open(NodisturbActivity.class);
        assertEquals(15, ((NumberPicker) a.findViewById(R.id.timeView1).findViewById(R.id.minPicker)).getValue());
    }

    @Test
    public void volumeControl() {
        Activity a = open(VolumeControlActivity.class);
        SeekBarView ring = a.findViewById(R.id.seekBarView1);
        assertEquals(5, ring.getValue());
        // The ring volume opens at 5, and its top is 10, so 11 becomes 10. One save writes two
        // commands: the ring volume under 0x10 and the speaker volume under 0x12.
        ring.setValue(11);
        assertEquals(10, ring.getValue());
        ((SeekBarView) a.findViewById(R.id.seekBarView3)).setValue(2);
        save(a, "Saved");
        assertEquals("10", held(tracker, 0x10, "RING_VOLUME"));
        assertEquals("2", held(tracker, 0x12, "SPEAKER_VOLUME"));
        a = open(VolumeControlActivity.class);
        assertEquals(2, ((SeekBarView) a.findViewById(R.id.seekBarView3)).getValue());
    }

    @Test
    public void enableControl() {
        Activity a = open(EnableControlActivity.class);
        SwitchView moto = a.findViewById(R.id.switchView5);
        // The MOTO switch opens off and the LEDS switch on. Both are saved under 0x0F as "1" and
        // "0".
        assertFalse(moto.isOn());
        assertTrue(((SwitchView) a.findViewById(R.id.switchView7)).isOn());
        moto.setOn(true);
        ((SwitchView) a.findViewById(R.id.switchView7)).setOn(false);
        save(a, "Saved");
        assertEquals("1", held(tracker, 0x0F, "MOTO"));
        assertEquals("0", held(tracker, 0x0F, "LEDS"));
        a = open(EnableControlActivity.class);
        assertTrue(((SwitchView) a.findViewById(R.id.switchView5)).isOn());
    }

    @Test
    public void clockDaysThroughRepeat() {
        Activity a = open(ClockActivity.class);
        // Each row is a map keyed by the command's config names, and row 0's minute opens as "30".
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter();
        assertEquals("30", ((Map) adapter.getItem(0)).get("EV07B_CMD_CONFIG_KEY0B_MIN"));
        // Clicking row 0 opens RepeatActivity with that clock's current days, 31.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent repeat = shadowOf(a).getNextStartedActivity();
        assertEquals(RepeatActivity.class.getName(), repeat.getComponent().getClassName());
        assertEquals(31, repeat.getIntExtra("repeat", 0));
        Activity clocks = a;
        // clocks is a copy because a is reassigned below, and the lambda can only capture an
        // effectively final variable. Delivering result 96 to the clock screen saves the new days
        // and shows "Saved".
        BleTesting.toast(() -> shadowOf(clocks).receiveResult(repeat, Activity.RESULT_OK, new Intent().putExtra("repeat", 96)), "Saved");
        // The new days reach the tracker as WORKDAY "96" under 0x0B. The reopened list shows them
        // in row 0.
        assertEquals("96", held(tracker, 0x0B, "WORKDAY"));
        a = open(ClockActivity.class);
        adapter = (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter();
        assertEquals("96", ((Map) adapter.getItem(0)).get("EV07B_CMD_CONFIG_KEY0B_WORKDAY"));
    }

    @Test
    public void deviceInfo() {
        Activity a = open(DeviceInfoActivity.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter();
        // The device info list holds exactly these three rows, in this order.
        assertEquals(Arrays.asList("Device name: EV07B", "Working mode: 2", "Initial mileage: 0 km"), adapter.getData());
    }
}
