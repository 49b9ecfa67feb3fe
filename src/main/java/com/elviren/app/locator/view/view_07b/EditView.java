/*
 * A labelled text-input row. init sets the label and the input's hint, and setText and getText
 * write and read the input's contents as plain strings.
 */
package com.elviren.app.locator.view.view_07b;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;

/**
 * 07B的控件-EditText显示UI的封装.
 */
public class EditView extends RelativeLayout {

    @BindView(R.id.tv1)
    android.widget.TextView tv1;
    @BindView(R.id.ev1)
    CustomEditText ev1;

    public EditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_edit, this, true);
        // Binding must follow inflation so that tv1 and ev1 exist before init, setText or getText
        // run.
        ButterKnife.bind(this, mView);
    }

    public void init(String labelText, String tips) {
        tv1.setText(labelText);
        // The hint appears only while the input is empty, so it does not change the value getText
        // returns.
        ev1.setHint(tips);
    }

    public void setText(String text) {
        ev1.setText(text);
    }

    public String getText() {
        // toString takes a String snapshot, so later edits do not alter a value already returned.
        return ev1.getText().toString();
    }
}
