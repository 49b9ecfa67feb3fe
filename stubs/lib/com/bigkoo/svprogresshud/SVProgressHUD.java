// Stand-in for the progress-HUD library's com.bigkoo.svprogresshud.SVProgressHUD, not served here.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress overlay laid over the activity's content: a box with a spinner (or a progress bar)
 * and a status text, on a full-screen layer that takes the touches while shown.
 */
public class SVProgressHUD {

    /** Black dims the screen behind the box. */
    public enum SVProgressHUDMaskType {
        Black
    }

    private final Context context;
    private final FrameLayout layer;
    private final ProgressBar spinner;
    private final ProgressBar progressBar;
    private final TextView statusView;

    /**
     * The context must be an activity: the overlay goes into its content view.
     */
    public SVProgressHUD(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(padding, padding, padding, padding);
        box.setBackground(background);

        spinner = new ProgressBar(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(0, padding / 2, 0, 0);
        box.addView(spinner);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (120 * density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(statusView);

        layer = new FrameLayout(context);
        layer.setClickable(true);
        // Above raised views, for drawing and for touches.
        layer.setElevation(1000 * density);
        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** A spinner without text. */
    public void show() {
        showHud(null, false, Color.TRANSPARENT);
    }

    /** A spinner with the status text. */
    public void showWithStatus(String status) {
        showHud(status, false, Color.TRANSPARENT);
    }

    /** The progress bar (see getProgressBar) with the status text. */
    public void showWithProgress(String status, SVProgressHUDMaskType maskType) {
        showHud(status, true, maskType == SVProgressHUDMaskType.Black ? 0x80000000 : Color.TRANSPARENT);
    }

    /** The bar shown by showWithProgress, 0 to 100. */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** Replaces the status text; null or empty hides it. */
    public void setText(String status) {
        statusView.setText(status);
        statusView.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public boolean isShowing() {
        return layer.getParent() != null;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
    }

    private void showHud(String status, boolean withProgress, int maskColor) {
        spinner.setVisibility(withProgress ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(withProgress ? View.VISIBLE : View.GONE);
        setText(status);
        layer.setBackgroundColor(maskColor);
        if (!isShowing()) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
