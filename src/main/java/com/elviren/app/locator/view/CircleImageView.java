/*
 * Clips the image view's drawing to the largest circle centred in its padded content area.
 * onSizeChanged rebuilds a circular path from the new size and padding, and onDraw clips the
 * canvas to that path around the superclass draw, so any drawable the view holds is cut to the
 * circle.
 */
package com.elviren.app.locator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose image is drawn only inside the largest circle centred in its content area,
 * whatever drawable it holds (Glide's included).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        // The radius is half the shorter content side. For example, a 200×120 content area gives a
        // circle of radius 60, centred 100 and 60 in from the top-left padding corner.
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore keep the clip local to this draw. Anything the view draws after
        // onDraw is therefore not cut to the circle.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
