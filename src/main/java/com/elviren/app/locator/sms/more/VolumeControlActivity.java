/*
 * Sends the tracker's three volume levels in one SMS. setUpUI sets up three seek bars over the
 * same range, and getMessage packs one command per bar from their current values.
 */
package com.elviren.app.locator.sms.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;

/**
 * Ring, microphone and speaker volume by SMS, 0 to 10 each ("rt5", "micvolume5", "speakervolume5").
 */
public class VolumeControlActivity extends SmsBaseActivity {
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
    protected int getContentView() {
        return R.layout.activity_07b_volume_control;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.volume_control));
        // All three bars start at 5, the middle of 0 to 10, so an untouched screen sends 5 for
        // each.
        seekBarView1.init(getString(R.string.ble_ring_volume), 0, 10, 5, null);
        seekBarView2.init(getString(R.string.ble_mic_volume), 0, 10, 5, null);
        seekBarView3.init(getString(R.string.ble_speaker_volume), 0, 10, 5, null);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // The order is ring, microphone, speaker: bar 1 feeds setRingtone, bar 2 feeds setMic and
        // bar 3 feeds setSpeaker.
        return smsHelper.pack(smsHelper.setRingtone(seekBarView1.getValue()),
                smsHelper.setMic(seekBarView2.getValue()), smsHelper.setSpeaker(seekBarView3.getValue()));
    }
}
