/*
 * A labelled integer stepper with an optional tips line, wrapping a NumberEditText. init sets the
 * label, the range, the starting value and the tips. setValue and getValue write and read the
 * current value as an int, and setValueChangedListener passes a change listener through to the
 * stepper.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bvin.widget.numbereditor.NumberEditText;

import com.elviren.app.locator.R;

/**
 * 07B步进器-StepperView.
 */
public class StepperView extends LinearLayout {

    @BindView(R.id.tv1)
    android.widget.TextView tv1;
    @BindView(R.id.stepper)
    NumberEditText stepper;
    @BindView(R.id.tv2)
    android.widget.TextView tv2;

    public StepperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_stepper, this, true);
        // Binding must happen after inflation, since init, setValue and getValue all use stepper.
        ButterKnife.bind(this, mView);
    }

    /**
     * 初始化.
     */
    public void init(String labelText, int min, int max, int currentValue, String tips) {
        tv1.setText(labelText);
        // The convertor casts each number to int before turning it into text, so any fraction is
        // dropped from the display.
        stepper.setNumberConvertor(number -> String.valueOf((int) number));
        stepper.setMaxValue(max);
        stepper.setMinValue(min);
        stepper.setCurrentValue(currentValue);
        // A null tips hides tv2 with GONE, so it takes no space; an empty string still shows the
        // line.
        if (tips == null) {
            tv2.setVisibility(GONE);
        } else {
            tv2.setVisibility(VISIBLE);
            tv2.setText(tips);
        }

    }

    public void setValue(int currentValue) {
        stepper.setCurrentValue(currentValue);
    }

    public int getValue() {
        // The cast drops any fractional part of the stepper's current value.
        return (int) stepper.getCurrentValue();
    }

    public void setValueChangedListener(NumberEditText.OnValueChangeListener valueChangeListener) {
        // A null listener is ignored, so a listener attached earlier stays in place.
        if (valueChangeListener != null) {
            stepper.setOnValueChangeListener(valueChangeListener);
        }
    }


}
