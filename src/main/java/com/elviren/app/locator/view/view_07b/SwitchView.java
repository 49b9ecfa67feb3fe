/*
 * A labelled on/off switch row whose state can be set, read as a boolean, or read as 1 or 0.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.R;

/**
 * 07B的一个开关.
 */
@SuppressWarnings("unused")
public class SwitchView extends RelativeLayout {

    @BindView(R.id.tv1)
    android.widget.TextView tv1;
    @BindView(R.id.sw1)
    Switch sw1;

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_switch, this, true);
        // Binding after inflation makes tv1 and sw1 available to init, setOn, isOn and getValue.
        ButterKnife.bind(this, mView);
    }

    /**
     * 使用名称和是否选中进行初始化.
     *
     * @param name 显示的名称 String
     * @param isOn 当前是否选中 boolean
     */
    public void init(String name, boolean isOn) {
        tv1.setText(name);
        // Sets the starting state together with the label.
        sw1.setChecked(isOn);
    }

    /**
     * 设置是否选中.
     *
     * @param isOn 当前是否选中 Boolean
     */
    public void setOn(Boolean isOn) {
        sw1.setChecked(isOn);
    }

    public boolean isOn() {
        // Reads the switch directly, so it also reflects the user's taps.
        return sw1.isChecked();
    }

    public int getValue() {
        // Maps the checked state to a number: 1 when on, 0 when off.
        return sw1.isChecked()? 1: 0;
    }

}
