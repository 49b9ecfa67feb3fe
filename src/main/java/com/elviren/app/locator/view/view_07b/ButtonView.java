/*
 * A composite row that inflates a layout holding a tips label and a save button into itself.
 * Callers set the button's click handler, an optional button caption and an optional tips line
 * shown below it.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.R;

/**
 * 07B的控件-Button显示UI的封装.
 */
public class ButtonView extends RelativeLayout {

    @BindView(R.id.tv_tips)
    android.widget.TextView tvTips;
    @BindView(R.id.btn_save)
    Button btnSave;

    public ButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_button, this, true);
        // ButterKnife.bind fills the @BindView fields from the views inflated just above, and init
        // and setTips rely on tvTips and btnSave being set, so it must run after inflation.
        ButterKnife.bind(this, mView);
    }

    /**
     * 初始化按钮.
     */
    public void init(String tips, OnClickListener saveOC) {
        setTips(tips);
        // The listener is attached as given; passing null removes any handler set earlier.
        btnSave.setOnClickListener(saveOC);
    }

    /**
     * 初始化按钮.
     */
    public void init(String btnText, String tips, OnClickListener saveOC) {
        btnSave.setText(btnText);
        setTips(tips);
        btnSave.setOnClickListener(saveOC);
    }

    /**
     * 设置下部文字, 当text为null时,不显示下部文字.
     */
    public void setTips(String text) {
        if (text == null) {
            // GONE rather than INVISIBLE, so a hidden tips line takes no space in the layout.
            tvTips.setVisibility(GONE);
        } else {
            tvTips.setVisibility(VISIBLE);
            tvTips.setText(text);
        }
    }


}
