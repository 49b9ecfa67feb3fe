/*
 * Gives app-wide access to resources through the context from Utils, shows toasts from any thread,
 * and keeps track of the one progress HUD on screen so that a new one replaces the old.
 * runOnUiThread is the shared step: on the main thread the work runs at once, and from any other
 * thread it is posted to the one main-looper handler. getAlarms builds a new ordered map on each
 * call, and getInnerKey scans that map.
 */
package com.elviren.app.locator.MyUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Resources, toasts and the progress HUD, usable from any thread.
 */
public class UIUtils {
    /**
     * Bound to the main looper when the class loads, so every runnable posted here runs on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The HUD last passed to setShowingHud, or null; only setShowingHud reads or replaces it.
     */
    private static SVProgressHUD showingHud;

    public static Context getContext() {
        return Utils.getContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getDimens(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * The screen width in pixels.
     */
    public static int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable has finished before this returns; on any other thread it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void showToastSafe(final String text) {
        // Toast.makeText needs a looper thread, which is why this goes through runOnUiThread.
        runOnUiThread(() -> Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showToastSafe(int resId) {
        showToastSafe(getString(resId));
    }

    /**
     * Dismisses the HUD shown before, if any, and keeps the given one; null only dismisses.
     */
    public static void setShowingHud(final SVProgressHUD hud) {
        final SVProgressHUD last = showingHud;
        showingHud = hud;
        // The field already points to the new HUD before the old one is dismissed; passing the
        // same HUD again leaves it showing.
        if (last != null && last != hud) runOnUiThread(() -> {
            if (last.isShowing()) last.dismiss();
        });
    }

    /**
     * The alarm types the platform filters by: inner key to label, "all" first.
     */
    public static Map<String, String> getAlarms() {
        Map<String, String> alarms = new LinkedHashMap<>();
        alarms.put("all", getString(R.string.all_types));
        alarms.put("sos", getString(R.string.sos));
        alarms.put("lowPower", getString(R.string.low_power_alarm));
        alarms.put("fallDown", getString(R.string.fall_down_alarm));
        alarms.put("motion", getString(R.string.motion_alarm));
        alarms.put("noMotion", getString(R.string.no_motion_alarm));
        alarms.put("tilt", getString(R.string.tilt_alarm));
        alarms.put("overSpeed", getString(R.string.speed_alarm));
        alarms.put("geofence", getString(R.string.geo_fence));
        return alarms;
    }

    /**
     * The inner key of an alarm type's label; "all" for a label it does not know.
     */
    public static String getInnerKey(String label) {
        // The match is by the translated label, and when two labels are equal the first in map
        // order wins.
        for (Map.Entry<String, String> entry : getAlarms().entrySet()) {
            if (entry.getValue().equals(label)) return entry.getKey();
        }
        return "all";
    }
}
