/*
 * Shows three sliders for a Bluetooth tracker's ring, microphone and speaker volume, and moves
 * their values to and from the shared map of the BleDataBaseActivity base. request names the three
 * configuration items, updateUI copies the map's values into the sliders, and updateModel writes
 * the slider values back under the same three keys. The two methods must use matching keys, or a
 * saved value would not be read back.
 */
package com.elviren.app.locator.bluetooth.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;

/**
 * Edits the ring (KEY10), microphone (KEY11) and speaker (KEY12) volume levels, 0 to 10.
 */
public class VolumeControlActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.seekBarView1)
    SeekBarView seekBarView1;
    @BindView(R.id.seekBarView2)
    SeekBarView seekBarView2;
    @BindView(R.id.seekBarView3)
    SeekBarView seekBarView3;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.volume_control));
        // All three sliders take the same 0 and 10 bounds, and 5 is passed as the value used
        // before updateUI supplies the device's value.
        seekBarView1.init(getString(R.string.ble_ring_volume), 0, 10, 5, null);
        seekBarView2.init(getString(R.string.ble_mic_volume), 0, 10, 5, null);
        seekBarView3.init(getString(R.string.ble_speaker_volume), 0, 10, 5, null);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        // updateUI reads exactly the three map keys that match these items.
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.RingVolume, Constant.BTConfiguration.MicVolume,
                Constant.BTConfiguration.SpeakerVolume};
    }

    @Override
    protected void updateUI() {
        // Integer.valueOf throws NumberFormatException if a key is absent (null) or not a decimal
        // number; "7" puts the slider at 7.
        seekBarView1.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY10_RING_VOLUME")));
        seekBarView2.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY11_MIC_VOLUME")));
        seekBarView3.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY12_SPEAKER_VOLUME")));
    }

    @Override
    protected void updateModel() {
        // Stored as decimal strings, the same form updateUI parses; a slider at 7 is written as
        // "7".
        map.put("EV07B_CMD_CONFIG_KEY10_RING_VOLUME", String.valueOf(seekBarView1.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY11_MIC_VOLUME", String.valueOf(seekBarView2.getValue()));
        map.put("EV07B_CMD_CONFIG_KEY12_SPEAKER_VOLUME", String.valueOf(seekBarView3.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_volume_control;
    }
}
