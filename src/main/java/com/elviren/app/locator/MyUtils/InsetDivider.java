package com.elviren.app.locator.MyUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line between the items of a list, inset from the list's edges. With overlay the line is drawn
 * over the bottom (or right) edge of each item and takes no room; without it each item gets room
 * for the line below (or right of) it. No line follows the last item.
 */
public class InsetDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final int startInset;
    private final int endInset;
    private final boolean overlay;
    private final Paint paint = new Paint();

    private InsetDivider(Builder builder) {
        orientation = builder.orientation;
        dividerHeight = builder.dividerHeight;
        startInset = builder.startInset;
        endInset = builder.endInset;
        overlay = builder.overlay;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (overlay || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!overlay) {
            drawLines(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (overlay) {
            drawLines(c, parent);
        }
    }

    private void drawLines(Canvas c, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                int left = parent.getPaddingLeft() + startInset;
                int right = parent.getWidth() - parent.getPaddingRight() - endInset;
                int edge = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                int top = overlay ? edge - dividerHeight : edge;
                c.drawRect(left, top, right, top + dividerHeight, paint);
            } else {
                int top = parent.getPaddingTop() + startInset;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - endInset;
                int edge = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                int left = overlay ? edge - dividerHeight : edge;
                c.drawRect(left, top, left + dividerHeight, bottom, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    public static class Builder {
        private int orientation = RecyclerView.VERTICAL;
        private int dividerHeight = 1;
        private int color;
        private int startInset;
        private int endInset;
        private boolean overlay;

        /**
         * The context is not kept; the sizes and colour come in as values.
         */
        public Builder(Context context) {
        }

        /**
         * The list's orientation: RecyclerView.VERTICAL (1) gives lines across the list between
         * rows, HORIZONTAL (0) lines between columns.
         */
        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * The line's thickness in pixels.
         */
        public Builder dividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Pixels left free at the line's two ends: left and right in a vertical list.
         */
        public Builder insets(int start, int end) {
            this.startInset = start;
            this.endInset = end;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public InsetDivider build() {
            return new InsetDivider(this);
        }
    }
}
