/*
 * Builds a button whose icon sits on one of four sides of its label, configured from XML
 * attributes. The constructors pass the attribute set to init, which reads the icon position first
 * because it picks which layout to inflate into this view. The inflated area, icon and text views
 * are then looked up by id, and all three must exist before padding, background, text and icon are
 * applied from the same TypedArray. When no attribute set is given nothing is inflated, so the
 * child views stay null and the setters that check for null do nothing.
 */
package com.elviren.app.locator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elviren.app.locator.R;

/**
 * 带icon的button控件
 */
public class ImageTextButton extends RelativeLayout{
    /**
     * Values of the itb_icon_position attribute; each one selects a layout in initLayout and the
     * side that gets the text margin in setIconTextMarggin.
     */
    public static final int ICON_POSITION_LEFT = 0;
    public static final int ICON_POSITION_TOP = 1;
    public static final int ICON_POSITION_RIGHT = 2;
    public static final int ICON_POSITION_BOTTOM = 3;
    private LinearLayout mArea;
    private ImageView mIconView;
    private android.widget.TextView mBtnTextView;
    /**
     * Only set in init, so the inflated layout and the margin side chosen later always agree.
     */
    private int mIconPositon = ICON_POSITION_LEFT;

    public ImageTextButton(Context context) {
        super(context);
        init(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes nothing is read or inflated, and the child view fields stay null.
        if(null == attrs) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        // Read before anything else because initLayout uses it to choose the layout.
        mIconPositon = typedArray.getInt(R.styleable.ImageTextButton_itb_icon_position, ICON_POSITION_LEFT);
        View mView = initLayout(context);
        mArea = getArea(mView);
        mIconView = getIconView(mArea);
        mBtnTextView = getBtnTextView(mArea);
        if(null == mArea || null == mIconView || null == mBtnTextView) {//如果3个子view没初始化完Layout文件中的代码就有问题
            return;
        }

        // Each of these steps needs the child views found above, and all of them read from the
        // same array, so recycle must come after the last one.
        initPadding(typedArray);
        initBackground(typedArray);
        initTextView(typedArray);
        initIcon(typedArray);
        typedArray.recycle();
    }

    private View initLayout(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = null;
        switch (mIconPositon) {
            case ICON_POSITION_LEFT:
                // With this view passed as root, the layout is attached here and inflate returns
                // this view itself, so the later id lookups search the whole tree.
                mView = mInflater.inflate(R.layout.layout_image_text_button_left, this);
                break;
            case ICON_POSITION_TOP:
                mView = mInflater.inflate(R.layout.layout_image_text_button_top, this);
                break;
            case ICON_POSITION_RIGHT:
                mView = mInflater.inflate(R.layout.layout_image_text_button_right, this);
                break;
            case ICON_POSITION_BOTTOM:
                mView = mInflater.inflate(R.layout.layout_image_text_button_bottom, this);
                break;
            // Unknown position values fall back to the left-icon layout, matching the default case
            // in setIconTextMarggin.
            default:
                mView = mInflater.inflate(R.layout.layout_image_text_button_left, this);
                break;
        }
        return mView;
    }

    /**
     * These lookups return null for a null view, and findViewById returns null when the id is
     * absent; init checks both cases.
     */
    private LinearLayout getArea(View mView) {
        if(null != mView) {
            return mView.findViewById(R.id.area);
        }
		return null;
    }

    private ImageView getIconView(View mView) {
        if(null != mView) {
            return mView.findViewById(R.id.icon);
        }
		return null;
    }

    private TextView getBtnTextView(View mView) {
        if(null != mView) {
            return mView.findViewById(R.id.button_text);
        }
		return null;
    }

    /**
     * Converts pixels to density-independent units, rounding to nearest: at density 2.0, 28px
     * gives 28 / 2 + 0.5 = 14.5, which the cast turns into 14.
     */
    private int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void initBackground(TypedArray typedArray) {
        int radius = typedArray.getDimensionPixelOffset(R.styleable.ImageTextButton_itb_radius, getResources().getDimensionPixelOffset(R.dimen.default_radius));
        int bg = typedArray.getColor(R.styleable.ImageTextButton_itb_bg, getResources().getColor(R.color.default_bg));
        // -1 means no pressed color was given. An explicit opaque white (0xFFFFFFFF) has the same
        // int value and is handled the same way.
        int bg_pressed = typedArray.getColor(R.styleable.ImageTextButton_itb_bg_pressed, -1);
        if (bg_pressed == -1) {
            int alpha = Color.alpha(bg);
            int red = Color.red(bg);
            int green = Color.green(bg);
            int blue = Color.blue(bg);
            // Derives the pressed color from bg by changing its opacity: a translucent bg such as
            // 0x80FF0000 becomes fully opaque 0xFFFF0000, while an opaque bg gets alpha 144
            // (0x90).
            if (alpha < 255) {
                bg_pressed = Color.argb(255, red, green, blue);
            } else {
                bg_pressed = Color.argb(144, red, green, blue);
            }
        }
        int bg_disabled = typedArray.getColor(R.styleable.ImageTextButton_itb_bg_disabled, getResources().getColor(R.color.default_bg_disabled));

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(bg);
        // Corners stay square when the radius is zero or negative.
        if(radius > 0) {
            normalDrawable.setCornerRadius(radius);
        }

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(bg_pressed);
        if(radius > 0) {
            pressedDrawable.setCornerRadius(radius);
        }

        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setColor(bg_disabled);
        if(radius > 0) {
            disabledDrawable.setCornerRadius(radius);
        }

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so pressed is listed
        // first; otherwise an enabled, pressed button would match the enabled entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        // A negative attribute id matches when that state is absent, so this entry is used while
        // the button is disabled.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        setBackground(drawable);
        // The view must be clickable to enter the pressed state on touch.
        setClickable(true);
    }

    private void initPadding(TypedArray typedArray) {
        int padding = typedArray.getDimensionPixelOffset(R.styleable.ImageTextButton_itb_padding, getResources().getDimensionPixelOffset(R.dimen.default_padding));

        // Zero or negative padding leaves the view's current padding unchanged.
        if(padding > 0) {
            this.setPadding(padding, padding, padding, padding);
        }
    }

    private void initTextView(TypedArray typedArray) {
        String text = typedArray.getString(R.styleable.ImageTextButton_itb_text);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_itb_text_size, getResources().getDimensionPixelSize(R.dimen.default_text_size));
        int textColor = typedArray.getColor(R.styleable.ImageTextButton_itb_text_color, getResources().getColor(R.color.default_text_color));
        mBtnTextView.setTextColor(textColor);
        // setTextSize(float) reads its argument as sp, so the pixel size is converted with px2dip
        // first. The user's font scale then applies on top.
        mBtnTextView.setTextSize(px2dip(textSize));

        int textMarggin = typedArray.getDimensionPixelOffset(R.styleable.ImageTextButton_itb_margin, getResources().getDimensionPixelOffset(R.dimen.default_text_margin));
        setIconTextMarggin(textMarggin);
        setButtonText(text);
    }

    /**
     * Puts the margin on the side of the text that faces the icon; for example, a left icon gives
     * the text a left margin. The cast requires the text view's parent to supply margin layout
     * params.
     */
    public void setIconTextMarggin(int margin) {
        MarginLayoutParams params = (MarginLayoutParams) mBtnTextView.getLayoutParams();
        switch (mIconPositon) {
            case ICON_POSITION_LEFT:
                params.setMargins(margin, 0, 0, 0);
                break;
            case ICON_POSITION_TOP:
                params.setMargins(0, margin, 0, 0);
                break;
            case ICON_POSITION_RIGHT:
                params.setMargins(0, 0, margin, 0);
                break;
            case ICON_POSITION_BOTTOM:
                params.setMargins(0, 0, 0, margin);
                break;
            default:
                params.setMargins(margin, 0, 0, 0);
                break;
        }
        mBtnTextView.setLayoutParams(params);
    }

    private void initIcon(TypedArray typedArray) {
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.ImageTextButton_itb_icon);
        // The single width value sets both sides, so the icon view is always square.
        int iconWidth = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_itb_icon_width, getResources().getDimensionPixelOffset(R.dimen.default_icon_width));
        setIconSize(iconWidth);
        mIconView.setImageDrawable(iconDrawable);
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public TextView getButtonTextView() {
        return mBtnTextView;
    }

    public void setIcon(int resourceId) {
        if(null != mIconView) {
            mIconView.setImageResource(resourceId);
        }
    }

    public void setIcon(Drawable drawable) {
        if(null != mIconView) {
            mIconView.setImageDrawable(drawable);
        }
    }

    /**
     * Both dimensions are in pixels.
     */
    public void setIconSize(int iconSize) {
        ViewGroup.LayoutParams params = mIconView.getLayoutParams();
        params.height = iconSize;
        params.width = iconSize;
        mIconView.setLayoutParams(params);
    }

    public void setButtonText(String text) {
        if(null != mBtnTextView) {
            mBtnTextView.setText(text);
        }
    }

    public void setButtonText(int resourceId) {
        if(null != mBtnTextView) {
            mBtnTextView.setText(resourceId);
        }
    }

    /**
     * textSize is a dimension resource id, not a size value; its pixel size is used as is.
     */
    public void setButtonTextSize(int textSize) {
        if(null != mBtnTextView) {
            // The pixel unit applies the resolved dimension without any further scaling.
            mBtnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));
        }
    }

    public void setButtonTextColor(int color) {
        if(null != mBtnTextView) {
            // color is a color resource id, not an ARGB value, and is resolved through the
            // resources.
            mBtnTextView.setTextColor(getResources().getColor(color));
        }
    }

	/**
	 * 改变背景
	 *
	 * @param drawable
	 */
	public void changeBackground(Drawable drawable) {
		// Replaces the state-list background built in initBackground, so the pressed and disabled
		// colors no longer apply unless the new drawable has its own states.
		this.setBackground(drawable);
	}
}
