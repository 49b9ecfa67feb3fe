/*
 * A labelled slider over an integer range [min, max] with a live value readout. SeekBar progress
 * starts at 0, so the view stores min and shifts by it both ways: progress = value - min on writes
 * and value = progress + min on reads. The view listens to its own SeekBar, refreshes tv2 through
 * the FormatCreate formatter on each change, and forwards change and drag start/stop events to an
 * optional ProgressChangedListener. One init overload must run first, since formatCreate stays
 * null until then.
 */
package com.elviren.app.locator.view.view_07b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.R;

/**
 * 07B滑动条. <br>
 * 滑动条的最大和最小, 以及当前的值.
 */
@SuppressWarnings("unused")
public class SeekBarView extends RelativeLayout
        implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.separator)
    View separator;
    @BindView(R.id.tv1)
    android.widget.TextView tv1;
    @BindView(R.id.sb)
    SeekBar sb;
    @BindView(R.id.tv2)
    android.widget.TextView tv2;

    /**
     * max and min are kept for offsetting the progress and for clamping in setValue.
     */
    private int max;
    private int min;
    /**
     * Formats the value shown in tv2; the final init overload sets it.
     */
    private FormatCreate formatCreate;

    public SeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_seekbar, this, true);
        ButterKnife.bind(this, mView);
        // The view registers itself once, here, and relays SeekBar events to
        // progressChangedListener.
        sb.setOnSeekBarChangeListener(this);
    }

    /**
     * 初始化. 默认se为 0.
     */
    public void init(String names, int min, int max, int current, String display) {
        // The separator shows by default.
        init(names, min, max, current, display, VISIBLE);
    }

    /**
     * 初始化.
     */
    public void init(String names, int min, int max, int current, String display,
                     int se) {
        FormatCreate fnc;
        if (display==null || display.isEmpty()) {
            // A null or empty suffix shows the bare number; for example, 25 shows as "25".
            fnc = (i) -> "" + i;
        } else {
            // Otherwise the suffix is appended; for example, 25 with "%" shows as "25%".
            fnc = (i) -> i + display;
        }
        init(names, min, max, current, fnc, se);
    }

    public void init(String name, int min, int max, int current, FormatCreate fnc, int se) {
        // formatCreate, min and max are assigned before setProgress, because setProgress can call
        // onProgressChanged, which reads formatCreate and min.
        formatCreate = fnc;
        tv1.setText(name);
        this.min = min;
        this.max = max;
        // setMax comes before setProgress because SeekBar clamps progress to its current max. For
        // example, min 10, max 60 and current 25 give max 50 and progress 15, read back as 25.
        sb.setMax(max - min);
        sb.setProgress(current - min);
        // The readout is set explicitly because setProgress raises no callback when the progress
        // does not change.
        tv2.setText(getText(getValue()));
        // se goes straight to setVisibility, so it takes View visibility constants.
        separator.setVisibility(se);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shifts progress back into the caller's range; for example, progress 15 with min 10 gives
        // 25.
        int value = progress + min;
        tv2.setText(getText(value));
        if (progressChangedListener != null) {
            // Passes this view and the shifted value, not the SeekBar and its raw progress.
            progressChangedListener.onProgressChanged(SeekBarView.this, value, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (progressChangedListener != null) {
            progressChangedListener.onStartTrackingTouch(SeekBarView.this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (progressChangedListener != null) {
            progressChangedListener.onStopTrackingTouch(SeekBarView.this);
        }
    }

    /**
     * 进度监听器, 在进度变化及开始/结束拖动时调用.
     */
    private ProgressChangedListener progressChangedListener;

    public ProgressChangedListener getProgressChangedListener() {
        return progressChangedListener;
    }

    public void setProgressChangedListener(ProgressChangedListener progressChangedListener) {
        this.progressChangedListener = progressChangedListener;
    }

    @SuppressLint("DefaultLocale")
    private String getText(int p) {
        return getText(p, formatCreate);
    }


    @SuppressLint("DefaultLocale")
    private String getText(int p, FormatCreate fnc) {
        return fnc.formatValue(p);
    }

    public void setValue(int value) {
        // Clamps into [min, max]; with min 10 and max 60, 70 becomes 60 (progress 50) and 3
        // becomes 10.
        value = Math.max(min, Math.min(value, max));
        sb.setProgress(value - min);
        // Set directly for the same reason as in init: an unchanged progress raises no callback.
        tv2.setText(getText(value));
    }

    public int getValue() {
        // Reads from the SeekBar, so the result also reflects the user's drags.
        return sb.getProgress() + min;
    }


    public interface ProgressChangedListener {
        void onProgressChanged(SeekBarView seekBarView, int value, boolean fromUser);

        void onStartTrackingTouch(SeekBarView seekBarView);

        void onStopTrackingTouch(SeekBarView seekBarView);
    }

    public interface FormatCreate {
        String formatValue(int currentVal);
    }

}
