package com.elviren.app.locator.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.elviren.app.locator.R;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * The scanner's frame: a square in the app's colour, without the library's laser (the scan screen
 * moves its own scan line).
 */
public class CustomViewFinderView extends ViewFinderView {
    public CustomViewFinderView(Context context) {
        super(context);
        setSquareViewFinder(true);
        setLaserEnabled(false);
        setBorderColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
