/*
 * Stand-in for SwipeMenuLayout (com.mcxtzhang.swipemenulib, not served here), plain: the row's
 * content and its menu buttons side by side, always shown, so no menu is ever swiped open.
 */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The row whose menu is swiped open: none here. */
    public static SwipeMenuLayout getViewCache() {
        return null;
    }

    /** Closes an open menu at once; no menu opens here. */
    public void quickClose() {
    }
}
