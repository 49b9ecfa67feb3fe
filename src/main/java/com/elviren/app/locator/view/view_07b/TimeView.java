/*
 * Compound view that inflates a title and two number pickers into itself. The constructor fixes
 * the pickers' ranges, init fills the title and the starting values, and getHour and getMin read
 * back whatever the pickers hold.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.elviren.app.locator.R;

/**
 * 07B的控件-显示标题, 选择小时和分钟.
 */
public class TimeView extends RelativeLayout {

    android.widget.TextView titleTv;
    NumberPicker hourPicker;
    NumberPicker minPicker;

    public TimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_time, this, true);
        // inflate with attachToRoot true returns this layout, so these lookups search the views
        // just added to it.
        titleTv = mView.findViewById(R.id.titleTv);
        hourPicker = mView.findViewById(R.id.hourPicker);
        minPicker = mView.findViewById(R.id.minPicker);
        // The ranges must be set before init calls setValue. A NumberPicker keeps its value within
        // its min and max, so with a max of 0 a value such as 22 could not be held.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minPicker.setMinValue(0);
        minPicker.setMaxValue(59);
    }

    /**
     * 初始化, hour 0..23, min 0..59.
     */
    public void init(String title, int hour, int min) {
        titleTv.setText(title);
        hourPicker.setValue(hour);
        minPicker.setValue(min);
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMin() {
        return minPicker.getValue();
    }
}
