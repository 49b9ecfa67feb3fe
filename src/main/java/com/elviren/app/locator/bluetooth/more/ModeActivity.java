/*
 * Edits a device's working mode and its timing values. One stepper picks mode 1 to 5, and the two
 * lower steppers are relabelled, given new ranges, and shown or hidden to match. updateUI reads
 * the mode and either the interval key or the two upload keys from the inherited string map into
 * the steppers. updateModel writes them back under the same keys, and both methods split on mode
 * above 3. request names the Mode and Time configuration entries.
 */
package com.elviren.app.locator.bluetooth.more;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;

public class ModeActivity extends BleDataBaseActivity {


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
     * Mode shown before any device value arrives, so its tip is modeTips[0].
     */
    private static final int defMode = 1;
    /**
     * Index i holds the description for mode i + 1, so every lookup subtracts one. The array is
     * filled when the activity object is constructed.
     */
    private String[] modeTips = {
            UIUtils.getString(R.string.mode1_description),
            UIUtils.getString(R.string.mode2_description),
            UIUtils.getString(R.string.mode3_description),
            UIUtils.getString(R.string.mode4_description),
            UIUtils.getString(R.string.mode5_description)
    };

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.working_mode));
        stepperView1.init(getString(R.string.mode), 1, 5, 1, null);
        // The stepper reports a number that is cast to int before the mode switch runs.
        stepperView1.setValueChangedListener(val -> modeChanged((int) val));
        // Starts with the same call mode 4 uses: 600 to 604800 seconds (168 hours), with 3600 as
        // the third figure.
        stepperView2.init(getString(R.string.work_time), 600, 168 * 60 * 60, 60 * 60, getString(R.string.sec));
        buttonView.init(getString(R.string.save), modeTips[defMode - 1], this);
    }

    /**
     * Precondition: mode is 1 to 5, because 0 or 6 would index outside modeTips. Modes 2 to 5
     * re-run init on the lower steppers, so their labels and ranges follow the latest mode.
     */
    private void modeChanged(int mode) {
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
            // Modes 4 and 5 share one label but differ in range: mode 5 allows 60 to 3600 seconds,
            // with 1800 as the third figure.
            if (mode == 4)
                stepperView2.init(getString(R.string.work_time), 600, 168 * 60 * 60, 60 * 60, getString(R.string.sec));
            if (mode == 5)
                stepperView2.init(getString(R.string.work_time), 60, 60 * 60, 30 * 60, getString(R.string.sec));
            stepperView2.setVisibility(View.VISIBLE);
            stepperView3.setVisibility(View.GONE);
        }
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.Mode, Constant.BTConfiguration.Time};
    }

    @Override
    protected void updateUI() {
        // Integer.valueOf throws NumberFormatException when the key is missing or not a decimal
        // number.
        int mode = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0A_MODE"));
        // Runs before any setValue so the lower steppers already carry this mode's labels, ranges
        // and visibility when their values arrive.
        modeChanged(mode);
        stepperView1.setValue(mode);
        // Modes 4 and 5 keep one interval. Modes 1 to 3 keep the two upload times, which in mode 1
        // land on hidden steppers.
        if (mode > 3) {
            int interval = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY0A_INTERVAL"));
            stepperView2.setValue(interval);
        } else {
            int upload = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY44_UPLOAD"));
            int upload_lazy = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY44_UPLOAD_LAZY"));
            stepperView2.setValue(upload);
            stepperView3.setValue(upload_lazy);
        }
    }

    @Override
    protected void updateModel() {
        int mode = stepperView1.getValue();
        // Values go back as decimal strings, the form that updateUI parses.
        map.put("EV07B_CMD_CONFIG_KEY0A_MODE", String.valueOf(mode));
        // Mirrors updateUI: only one key group is written back, chosen by the same mode split; the
        // lazy upload only while its stepper is shown.
        if (mode > 3) {
            int interval = stepperView2.getValue();
            map.put("EV07B_CMD_CONFIG_KEY0A_INTERVAL", String.valueOf(interval));
        } else {
            // In mode 1 stepperView2 is hidden, yet its value is still written as the upload time.
            int upload = stepperView2.getValue();
            int upload_lazy = stepperView3.getValue();
            map.put("EV07B_CMD_CONFIG_KEY44_UPLOAD", String.valueOf(upload));
            if (stepperView3.getVisibility() == View.VISIBLE)
                map.put("EV07B_CMD_CONFIG_KEY44_UPLOAD_LAZY", String.valueOf(upload_lazy));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_mode;
    }
}
