/*
 * Builds the settings menu for a device connection type as one flat list. Each list has three
 * titled groups followed by their items, and some items appear only for certain types. Every call
 * creates new strings, drawables and entries from the given Context, so no state is shared between
 * calls.
 */
package com.elviren.app.locator.model;

import android.content.Context;

import com.elviren.app.locator.R;

import java.util.ArrayList;
import java.util.List;

public class DataServer {

    /**
     * Type codes compared with ==. Any other int value, 0 for instance, gets no optional items,
     * which leaves the 27 shared entries.
     */
    public static final int NET = 1;
    public static final int BLE = 2;
    public static final int SMS = 3;

    /**
     * List order is display order, so positions shift with type. There are 27 shared entries: 3
     * group titles and 24 items. BLE adds 6 (33 total), SMS adds 2 (29) and NET adds 2 (29).
     * Context.getDrawable needs API level 21. Each call returns a new list.
     */
    public static List<OperationSection> getOperationData(Context context, int type) {
        List<OperationSection> operations = new ArrayList<OperationSection>();

        // The two-argument form with `true` and a string adds a group title row. Item rows use the
        // single-argument form below.
        operations.add(new OperationSection(true, context.getString(R.string.general_settings)));

        // Each item carries a title, an icon and a null third argument.
        operations.add(new OperationSection(new Operation(context.getString(R.string.contact_num), context.getDrawable(R.drawable.contact_num), null)));

        // Single locate is shown for BLE and SMS, which moves every later entry down by one for
        // those types.
        if (type == BLE || type == SMS) {
            operations.add(new OperationSection(new Operation(context.getString(R.string.single_locate), context.getDrawable(R.drawable.single_locate), null)));
        }
        if (type == BLE) {
            // Continuous locate is shown only for BLE.
            operations.add(new OperationSection(new Operation(context.getString(R.string.continue_loc), context.getDrawable(R.drawable.continue_locate), null)));
        }
        operations.add(new OperationSection(new Operation(context.getString(R.string.continue_loc_time), context.getDrawable(R.drawable.continue_loc_time), null)));

        if (type == BLE || type == SMS) {
            // Geo fence is shown for BLE and SMS.
            operations.add(new OperationSection(new Operation(context.getString(R.string.geo_fence), context.getDrawable(R.drawable.geo_fence), null)));
        }
        operations.add(new OperationSection(new Operation(context.getString(R.string.low_battery_alarm), context.getDrawable(R.drawable.low_power_alarm), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.fall_down_alarm), context.getDrawable(R.drawable.fall_down_alarm), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.motion_no_motion_alarm), context.getDrawable(R.drawable.motion_nomotion_alarm), null)));

        operations.add(new OperationSection(new Operation(context.getString(R.string.time_zone), context.getDrawable(R.drawable.time_zone), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.phone_swithes), context.getDrawable(R.drawable.call_whitelist), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.sos_option), context.getDrawable(R.drawable.sos_option), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.volume_control), context.getDrawable(R.drawable.volume_control), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.find_me), context.getDrawable(R.drawable.find_me), null)));

        // The index of this title depends on type. It sits at 11 for NET, at 13 for SMS (two extra
        // items before it) and at 14 for BLE (three extra items).
        operations.add(new OperationSection(true, context.getString(R.string.more_settings)));

        operations.add(new OperationSection(new Operation(context.getString(R.string.work_mode), context.getDrawable(R.drawable.work_mode), null)));
        // Initial mileage is shown for BLE and NET only.
        if (type == BLE || type == NET) {
            operations.add(new OperationSection(new Operation(context.getString(R.string.init_mileage), context.getDrawable(R.drawable.init_mileage), null)));
        }
        operations.add(new OperationSection(new Operation(context.getString(R.string.sms_name), context.getDrawable(R.drawable.sms_name), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.alarm_clock), context.getDrawable(R.drawable.alarm_clock), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.no_disturb_time), context.getDrawable(R.drawable.no_disturb), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.tilt_alarm), context.getDrawable(R.drawable.tilt_alarm), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.speed_alarm), context.getDrawable(R.drawable.over_speed_alarm), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.buttons), context.getDrawable(R.drawable.btn_set), null)));

        operations.add(new OperationSection(new Operation(context.getString(R.string.sms_pwd), context.getDrawable(R.drawable.sms_pwd), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.more_function_switch), context.getDrawable(R.drawable.led_control), null)));

        // The third title sits at 22 for NET, 23 for SMS and 25 for BLE. Each of these adds the
        // nine shared items after the previous title, one for work mode, and one for initial
        // mileage where that item is shown.
        operations.add(new OperationSection(true, context.getString(R.string.advanced_settings)));

        operations.add(new OperationSection(new Operation(context.getString(R.string.internet_settings), context.getDrawable(R.drawable.internet_settings), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.heart_beat), context.getDrawable(R.drawable.heart_beat), null)));
        if (type == BLE) {
            // Firmware update is shown only for BLE.
            operations.add(new OperationSection(new Operation(context.getString(R.string.firmware_update), context.getDrawable(R.drawable.firmwave_update), null)));
        }
        operations.add(new OperationSection(new Operation(context.getString(R.string.clear_data), context.getDrawable(R.drawable.clear_data), null)));
        operations.add(new OperationSection(new Operation(context.getString(R.string.reboot), context.getDrawable(R.drawable.reboot), null)));
        if (type == BLE || type == NET) {
            // Shutdown is shown for BLE and NET but not SMS.
            operations.add(new OperationSection(new Operation(context.getString(R.string.shutdown), context.getDrawable(R.drawable.power_off), null)));
        }
        // Device information is always last, at index 32 for BLE and 28 for NET or SMS.
        operations.add(new OperationSection(new Operation(context.getString(R.string.device_information), context.getDrawable(R.drawable.device_status), null)));
        return operations;
    }

}
