/*
 * Builds the work-mode SMS from a mode stepper and up to two interval steppers whose meaning
 * depends on the mode. setUpUI sets up the mode stepper, hooks its changes to modeChanged and
 * applies the starting mode. modeChanged swaps the tip, the ranges and the visibility of the other
 * two steppers. getMessage then reads only the steppers the chosen mode shows and joins their
 * values into the time argument.
 */
package com.elviren.app.locator.sms.more;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;

/**
 * Work mode by SMS: the mode and the intervals of that mode in seconds ("mode2,180s,600s").
 */
public class ModeActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView1)
    StepperView stepperView1;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.buttonView)
    ButtonView buttonView;
    @BindView(R.id.stepperView3)
    StepperView stepperView3;

    /**
     * The starting mode is used both as the stepper's first value and for the first modeChanged
     * call, which keeps the two in step.
     */
    private static final int defMode = 1;
    /**
     * The tips are indexed by mode minus one, so the array must hold one entry for each mode from
     * 1 to 5.
     */
    private String[] modeTips = {
            UIUtils.getString(R.string.mode1_description),
            UIUtils.getString(R.string.mode2_description),
            UIUtils.getString(R.string.mode3_description),
            UIUtils.getString(R.string.mode4_description),
            UIUtils.getString(R.string.mode5_description)
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_mode;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.working_mode));
        stepperView1.init(getString(R.string.mode), 1, 5, defMode, null);
        // The listener is attached after init, so setting the start value cannot trigger it. The
        // explicit call at the end of setUpUI lays out the first mode.
        stepperView1.setValueChangedListener(val -> modeChanged((int) val));
        buttonView.init(getString(R.string.send), null, this);
        modeChanged(defMode);
    }

    /**
     * Shows the tip and the steppers that apply to the chosen mode, as the Bluetooth screen does.
     */
    private void modeChanged(int mode) {
        // A mode outside 1 to 5 would index past the end of modeTips, and the stepper's range
        // keeps the mode inside.
        buttonView.setTips(modeTips[mode - 1]);
        if (mode == 1) {
            stepperView2.setVisibility(View.GONE);
            stepperView3.setVisibility(View.GONE);
        } else if (mode == 2) {
            stepperView2.init(getString(R.string.auto_upload), 10, Integer.MAX_VALUE, 3 * 60, getString(R.string.sec));
            stepperView3.init(getString(R.string.auto_upload_lazy), 5 * 60, Integer.MAX_VALUE, 10 * 60, getString(R.string.sec));
            stepperView2.setVisibility(View.VISIBLE);
            stepperView3.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            stepperView2.init(getString(R.string.auto_upload), 10, Integer.MAX_VALUE, 3 * 60, getString(R.string.sec));
            stepperView2.setVisibility(View.VISIBLE);
            stepperView3.setVisibility(View.GONE);
        } else if (mode == 4 || mode == 5) {
            // Mode 4 allows 600 s up to 604800 s (a week) and starts at one hour. Mode 5 allows 60
            // s up to one hour and starts at 30 minutes.
            if (mode == 4)
                stepperView2.init(getString(R.string.work_time), 600, 168 * 60 * 60, 60 * 60, getString(R.string.sec));
            if (mode == 5)
                stepperView2.init(getString(R.string.work_time), 60, 60 * 60, 30 * 60, getString(R.string.sec));
            stepperView2.setVisibility(View.VISIBLE);
            stepperView3.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 has no interval, mode 2 sends both shown steppers, modes 3 to 5 the one shown.
     */
    @Override
    protected String getMessage() {
        int mode = stepperView1.getValue();
        String time = null;
        if (mode == 2) {
            // With the mode 2 defaults this gives "180s,600s".
            time = stepperView2.getValue() + "s," + stepperView3.getValue() + "s";
        } else if (mode > 2) {
            time = stepperView2.getValue() + "s";
        }
        return smsHelper.pack(smsHelper.setMode(mode, time));
    }
}
