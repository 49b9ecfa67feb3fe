/*
 * A labelled two-choice selector backed by button1 and button2, exposed as a position index: 0 for
 * the first button and 1 for the second. init sets the texts, then checks the default position
 * through setValue.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.R;

/**
 * 07B一个多选的CheckBox-RadioButton的显示效果.
 */
@SuppressWarnings("unused")
public class SegmentView extends RelativeLayout {

    @BindView(R.id.tv1)
    android.widget.TextView tv1;
    @BindView(R.id.button1)
    RadioButton button1;
    @BindView(R.id.button2)
    RadioButton button2;

    private RadioButton[] items;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_segment, this, true);
        ButterKnife.bind(this, mView);
        // The order of this array defines the index that setValue and getValue use.
        items = new RadioButton[]{button1, button2};
    }

    public void init(String labelText, String textOne, String textTwo, int defaultPos) {
        tv1.setText(labelText);
        button1.setText(textOne);
        button2.setText(textTwo);
        setValue(defaultPos);
    }

    /**
     * 0 表示第一个.
     */
    public void setValue(int pos) {
        for (int i = 0; i < items.length; i++) {
            // Each button is checked only when its index matches, so any other pos, such as -1 or
            // 2, leaves both unchecked.
            items[i].setChecked(pos == i);
        }
    }

    public int getValue() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isChecked()) {
                // Returns the first checked button; scanning in array order makes button1 win if
                // both are checked.
                return i;
            }
        }
        // Returns -1 when nothing is checked, for example after setValue with an out-of-range
        // position.
        return -1;
    }
}
