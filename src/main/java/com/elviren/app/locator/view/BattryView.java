package com.elviren.app.locator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery: the battery drawable stretched over the content area, and over it a bar in the
 * paint colour filling the body from the left by the energy percent. The drawable is taken to be
 * a horizontal battery with its terminal on the right; the body is the area inside the BODY_*
 * fractions of the view.
 */
public class BattryView extends View {
    private static final float BODY_LEFT = 0.12f;
    private static final float BODY_RIGHT = 0.82f;
    private static final float BODY_TOP = 0.28f;
    private static final float BODY_BOTTOM = 0.72f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private int energyPercent;

    public BattryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar's colour, a colour value (not a resource id). */
    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The bar's length in percent of the body. */
    public void setEnergyPercent(int energyPercent) {
        this.energyPercent = energyPercent;
        invalidate();
    }

    /** The battery drawable's resource id. */
    public void setDrawableId(int drawableId) {
        drawable = ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (drawable != null) {
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
        float barLeft = left + width * BODY_LEFT;
        float barRight = barLeft + width * (BODY_RIGHT - BODY_LEFT) * energyPercent / 100f;
        canvas.drawRect(barLeft, top + height * BODY_TOP, barRight, top + height * BODY_BOTTOM, paint);
    }
}
