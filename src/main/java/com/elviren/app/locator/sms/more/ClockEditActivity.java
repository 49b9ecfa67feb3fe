/*
 * Builds an SMS command that sets one alarm clock on the device. The user picks a clock number, a
 * time, a ring type, an on/off switch and repeat days. The days are chosen in RepeatActivity and
 * kept as a seven-bit mask in repeatVal. That mask both labels the repeat row and, in getMessage,
 * becomes a comma list of day numbers.
 */
package com.elviren.app.locator.sms.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.more.RepeatActivity;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TextView;
import com.elviren.app.locator.view.view_07b.TimeView;

import java.util.Locale;

public class ClockEditActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.timeView)
    TimeView timeView;
    @BindView(R.id.seekBar)
    SeekBarView seekBar;
    @BindView(R.id.stepperView)
    StepperView stepperView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;
    /**
     * Bit i of the repeat mask maps to weekDays[i], Monday first; index 7 is the label shown when
     * no bit is set.
     */
    private String[] weekDays = {UIUtils.getString(R.string.mon),
            UIUtils.getString(R.string.tue),
            UIUtils.getString(R.string.wed),
            UIUtils.getString(R.string.thu),
            UIUtils.getString(R.string.fri),
            UIUtils.getString(R.string.sat),
            UIUtils.getString(R.string.sun),
            UIUtils.getString(R.string.never)};
    /**
     * Seven-bit day mask; it starts at 0, meaning no repeat days.
     */
    private int repeatVal = 0;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, R.string.edit_clock);
        stepperView2.init(getString(R.string.clock_number), 1, 4, 1, null);
        stepperView2.setVisibility(View.VISIBLE);

        timeView.init(null, 0, 0);
        seekBar.init(getString(R.string.ring_time), 1, 120, 30, getString(R.string.s));
        seekBar.setVisibility(View.GONE);
        stepperView.init(getString(R.string.ring_type), 1, 10, 1, null);
        // The repeat row starts with the current mask's label, and its arrow icon is shrunk to 80%
        // of its size.
        textView.init(getString(R.string.repeat), getRepeatString(repeatVal),
                0, scaleImage(getDrawable(R.drawable.right_arrow), 0.8f), v -> {
            L.d("on click");
            Intent intent = new Intent(this, RepeatActivity.class);
            intent.putExtra("repeat", repeatVal);
            // Sends the current mask so RepeatActivity can show it; request code 101 is matched in
            // onActivityResult.
            startActivityForResult(intent, 101);
        });
        switchView.init(getString(R.string.clock_switch), false);
        buttonView.init(getString(R.string.send), null, this);
        seekBar.setVisibility(View.GONE);
    }

    private Drawable scaleImage(Drawable drawable, float scaleFactor) {
        // Non-bitmap drawables, and null, come back unscaled.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        Bitmap oldBitmap = ((BitmapDrawable) drawable).getBitmap();
        // Sizes round to the nearest pixel, so a 40 by 40 icon at 0.8 becomes 32 by 32; filtering
        // is off.
        int scaleWidth = Math.round(drawable.getIntrinsicWidth() * scaleFactor);
        int scaleHeight = Math.round(drawable.getIntrinsicHeight() * scaleFactor);
        Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, scaleWidth, scaleHeight, false);
        return new BitmapDrawable(getResources(), newBitmap);
    }

    private String getRepeatString(int repeat) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((repeat & (1 << i)) != 0) {
                // Each day is preceded by a space, so a mask of 5 (bits 0 and 2) gives the Monday
                // and Wednesday labels with a leading space.
                builder.append(" ").append(weekDays[i]);
            }
        }
        // With no bits set the builder is empty, and the never label is passed as the default.
        return StringUtils.StringWithDefault(builder.toString(), weekDays[7]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // A cancelled or failed result leaves the mask and its label unchanged.
            if (resultCode == RESULT_OK) {
                repeatVal = data.getIntExtra("repeat", 0);
                textView.setText(getRepeatString(repeatVal));
            }
        }
    }

    @Override
    protected String getMessage() {
        int number = stepperView2.getValue();
        int enable = switchView.getValue();
        // Zero-padded, so hour 7 and minute 5 give 07:05; the fixed locale keeps the digits
        // independent of the device language.
        String atTime = String.format(Locale.CHINA, "%02d:%02d", timeView.getHour(), timeView.getMin());
        int type = stepperView.getValue();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((repeatVal & (1 << i)) != 0) {
                // Days are numbered from 1, so mask 5 becomes "1,3," before the trailing comma is
                // cut to give "1,3"; an empty mask gives an empty string.
                builder.append(i + 1).append(",");
            }
        }
        String days = builder.toString();
        if (days.endsWith(",")) {
            days = days.substring(0, days.length() - 1);
        }

        return smsHelper.pack(smsHelper.setClock(number, enable, atTime, type, days));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_clock_edit;
    }
}
