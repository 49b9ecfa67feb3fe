/*
 * Drives seven switches from three parallel arrays: the map keys, the label string ids and the
 * view ids. setUpUI finds and labels each switch by index. updateUI sets each switch from its key,
 * and updateModel writes each switch back to its key as a decimal string. Index i ties KEYS[i],
 * LABELS[i], SWITCHES[i] and switchViews[i] together, so all four must keep the same length and
 * order.
 */
package com.elviren.app.locator.bluetooth.more;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * The KEY0F function switches, one a flag: AGPS, automatic update, Wi-Fi, GSM, vibration, beep and
 * LEDs.
 */
public class EnableControlActivity extends BleDataBaseActivity {
    /** The flags in switch order, switchView1 first. */
    private static final String[] KEYS = {"EV07B_CMD_CONFIG_KEY0F_AGPS", "EV07B_CMD_CONFIG_KEY0F_AUTO_UPDATE",
            "EV07B_CMD_CONFIG_KEY0F_WIFI", "EV07B_CMD_CONFIG_KEY0F_GSM", "EV07B_CMD_CONFIG_KEY0F_MOTO",
            "EV07B_CMD_CONFIG_KEY0F_BEEP", "EV07B_CMD_CONFIG_KEY0F_LEDS"};
    /**
     * These labels line up with KEYS and SWITCHES by index.
     */
    private static final int[] LABELS = {R.string.ble_agps, R.string.ble_auto_update, R.string.ble_wifi,
            R.string.ble_gsm, R.string.moto, R.string.ble_beep, R.string.ble_leds};
    /**
     * These layout ids are in the same order as KEYS, so switchView1 carries the AGPS flag.
     */
    private static final int[] SWITCHES = {R.id.switchView1, R.id.switchView2, R.id.switchView3, R.id.switchView4,
            R.id.switchView5, R.id.switchView6, R.id.switchView7};
    /**
     * The array is filled in setUpUI, so updateUI and updateModel depend on setUpUI having run.
     */
    private SwitchView[] switchViews = new SwitchView[SWITCHES.length];

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_enable_control;
    }

    @Override
    protected void setUpUI() {
        ((NavigationBar) findViewById(R.id.navigationBar)).setText(R.id.title, getString(R.string.more_function_switch));
        // The loop runs over SWITCHES, while updateUI and updateModel run over KEYS, which is why
        // the arrays must match in length.
        for (int i = 0; i < SWITCHES.length; i++) {
            switchViews[i] = findViewById(SWITCHES[i]);
            switchViews[i].init(getString(LABELS[i]), false);
        }
        ((ButtonView) findViewById(R.id.buttonView)).init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.EnableControl};
    }

    @Override
    protected void updateUI() {
        for (int i = 0; i < KEYS.length; i++) {
            // Every KEY0F key must hold a decimal integer, or Integer.valueOf throws
            // NumberFormatException; non-zero means on.
            switchViews[i].setOn(Integer.valueOf(map.get(KEYS[i])) != 0);
        }
    }

    @Override
    protected void updateModel() {
        for (int i = 0; i < KEYS.length; i++) {
            // All seven flags are written on each save, including the unchanged ones.
            map.put(KEYS[i], String.valueOf(switchViews[i].getValue()));
        }
    }
}
