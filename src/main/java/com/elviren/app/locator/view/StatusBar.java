/*
 * Makes this view as tall as the top edge of the window's visible display frame, rechecking the
 * height after every layout pass.
 */
package com.elviren.app.locator.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elviren.app.locator.R;

public class StatusBar extends LinearLayout {
    private Rect rect = new Rect();

    public StatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_status_bar, this, true);
        ButterKnife.bind(this, view);
        // Runs after each global layout and updates the height only while it differs from the
        // stored top. Once the two match, no more requestLayout calls are made, so the layout
        // passes stop.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (rect.top != getLayoutParams().height) {
                // Fills rect with the window's visible area; its top lies below the system status
                // bar.
                StatusBar.this.getWindowVisibleDisplayFrame(rect);
                getLayoutParams().height = rect.top;
                StatusBar.this.requestLayout();
            }
        });
    }
}
