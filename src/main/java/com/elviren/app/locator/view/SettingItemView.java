/*
 * Shows one settings row: a left icon, a label, and a right-hand text with an optional trailing
 * drawable, all read from sv_ XML attributes. Each constructor inflates the row layout into this
 * view and binds the four child views before anything reads them. The attribute constructors then
 * load the fields, and initView copies them into the children and installs a touch listener that
 * recolors the inner parent layout on press and release. The one-argument constructor skips
 * attribute reading, so that row starts with no icon or text and both colors left at 0.
 */
package com.elviren.app.locator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.R;

public class SettingItemView extends LinearLayout {

    @BindView(R.id.iconView)
    public ImageView iconView;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.rightItem)
    public TextView rightItem;
    @BindView(R.id.parent)
    LinearLayout parent;
    private String text;
    private Drawable src;
    private String rightIconText;
    private Drawable rightIconSrc;
    /**
     * Row colors. bg defaults to the white resource, and bg_pressed defaults to -1, which means no
     * value was given.
     */
    private int bg;
    private int bg_pressed;

    public SettingItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_settting_help, this, true);
        ButterKnife.bind(this, view);
        initView(context);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_settting_help, this, true);
        ButterKnife.bind(this, view);
        // Attributes must be read before initView, which copies them into the child views.
        initTypedArray(context, attrs);
        initView(context);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_settting_help, this, true);
        ButterKnife.bind(this, view);

        initTypedArray(context, attrs);
        initView(context);

    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        text = typedArray.getString(R.styleable.SettingItemView_sv_text);
        src = typedArray.getDrawable(R.styleable.SettingItemView_sv_src);

        rightIconText = typedArray.getString(R.styleable.SettingItemView_sv_right_icon_text);
        rightIconSrc = typedArray.getDrawable(R.styleable.SettingItemView_sv_right_icon_src);

        bg = typedArray.getColor(R.styleable.SettingItemView_sv_bg, getResources().getColor(R.color.white));
        bg_pressed = typedArray.getColor(R.styleable.SettingItemView_sv_bg_pressed, -1);

        typedArray.recycle();
    }

    private void initView(Context context) {
        iconView.setImageDrawable(src);
        textView.setText(text);

        rightItem.setText(rightIconText);
        if (null != rightIconSrc) {
            // setCompoundDrawables draws a drawable only within bounds it already has, so the
            // bounds are set from the drawable's minimum size first.
            rightIconSrc.setBounds(0, 0, rightIconSrc.getMinimumWidth(), rightIconSrc.getMinimumHeight());
            rightItem.setCompoundDrawables(null, null, rightIconSrc, null);
        }

        initEvents();
    }

    private void initEvents() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof SettingItemView) {
                    LinearLayout parent = ((SettingItemView) v).parent;
                    // On press the parent shows bg, or the 80%-white resource when bg is -1.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (bg == -1) {
                            parent.setBackgroundResource(R.color.white80); // 透明度80%的 白色
                        } else {
                            parent.setBackgroundColor(bg);
                        }

                    }

                    // On release the parent shows bg_pressed, or plain white when bg_pressed is
                    // -1.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bg_pressed == -1) {
                            parent.setBackgroundResource(R.color.white);
                        } else {
                            parent.setBackgroundColor(bg_pressed);
                        }

                    }
                }

                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still run.
                return false;
            }
        });
    }

    /**
     * clickable background
     */
    private void initBackground() {

        setEnabled(true);

        if (bg_pressed == -1) { //未设置背景色
            int alpha = Color.alpha(bg);

            // With no pressed color given, the pressed color is bg at alpha 128; for example,
            // opaque white 0xFFFFFFFF becomes 0x80FFFFFF.
            bg_pressed = Color.argb(128, Color.red(bg), Color.green(bg), Color.blue(bg));
        }


        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(bg_pressed);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(bg);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        this.setBackground(drawable);

        this.setClickable(true);
    }

}
