/*
 * Stand-in for SwitchDateTimeDialogFragment (com.kunzisoft.switchdatetime, not served here): a
 * support DialogFragment with a date picker and a 24-hour time picker whose buttons hand the
 * chosen date and time to the listener.
 */
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds a plain AlertDialog that shows a date picker and a 24-hour time picker stacked together,
 * whereas the library's dialog switches between a calendar view and a time view; either button
 * passes the pickers' date and time, with seconds cleared, to the listener.
 */
public class SwitchDateTimeDialogFragment extends DialogFragment {

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    private OnButtonClickListener listener;
    private boolean calendarFirst;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveButton, String negativeButton) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("positive", positiveButton);
        args.putString("negative", negativeButton);
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the date picker above the time picker. */
    public void startAtCalendarView() {
        calendarFirst = true;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker datePicker = new DatePicker(getActivity());
        TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(calendarFirst ? datePicker : timePicker);
        layout.addView(calendarFirst ? timePicker : datePicker);
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setView(layout)
                .setPositiveButton(args.getString("positive"), (dialog, which) -> {
                    if (listener != null) listener.onPositiveButtonClick(date(datePicker, timePicker));
                })
                .setNegativeButton(args.getString("negative"), (dialog, which) -> {
                    if (listener != null) listener.onNegativeButtonClick(date(datePicker, timePicker));
                })
                .create();
    }

    private static Date date(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        return calendar.getTime();
    }
}
