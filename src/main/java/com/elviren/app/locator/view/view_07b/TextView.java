/*
 * A two-column text row: a left label and a right value that can be colored, made clickable and
 * given a trailing icon. Each init overload funnels into init(String, String, OnClickListener,
 * int), which sets both texts, the optional click listener and the color. The drawable overload
 * then adds the icon to the right text.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;

@SuppressWarnings("unused")
public class TextView extends RelativeLayout {
    @BindView(R.id.leftTv)
    android.widget.TextView leftTv;
    @BindView(R.id.rightTv)
    android.widget.TextView rightTv;

    public TextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_text, this, true);
        ButterKnife.bind(this, mView);
    }

    public void init(String leftStr, String rightStr, int textType) {
        // Passing a null listener means no click handler is attached.
        init(leftStr, rightStr, null, textType);
    }

    public void init(String leftStr, String rightStr, int textType, Drawable drawable,
                     OnClickListener onClickListener) {
        init(leftStr, rightStr, onClickListener, textType);
        // The bounds are half the intrinsic size, so a 48×48 icon is drawn at 24×24.
        // setCompoundDrawables uses these bounds as set.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2));
        rightTv.setCompoundDrawables(null, null, drawable, null);
        // Sets the gap between the right text and its icon.
        rightTv.setCompoundDrawablePadding(UIUtils.dip2px(10));
    }

    public void init(String leftStr, String rightStr, OnClickListener onClickListener, int textType) {
        leftTv.setText(leftStr);
        rightTv.setText(rightStr);
        // A null listener leaves any listener set earlier in place.
        if (onClickListener != null) {
            rightTv.setOnClickListener(onClickListener);
        }
        // Only textType 1 changes the color. Other values keep the current color, and a later call
        // with another type does not reset it.
        if (textType == 1) {
            rightTv.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        }
    }

    public void setText(String rightText) {
        rightTv.setText(rightText);
    }

    public String getText() {
        // Returns only the right-hand text; the left label cannot be read back.
        return rightTv.getText().toString();
    }

}
