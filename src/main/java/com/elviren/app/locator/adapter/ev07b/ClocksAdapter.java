/*
 * Renders each clock entry, a map of strings keyed by EV07B_CMD_CONFIG_KEY0B names, as one
 * item_07b_clock_set row: the set time, a duration with the s string appended, the ring type as a
 * plain number, and half opacity when disabled.
 */
package com.elviren.app.locator.adapter.ev07b;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;

import java.util.HashMap;
import java.util.List;

public class ClocksAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    public ClocksAdapter(@Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_07b_clock_set, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, String> data) {
        updateItem(holder, data);
    }

    @SuppressLint("DefaultLocale")
    private void updateItem(BaseViewHolder holder, HashMap<String, String> data) {
        // All five keys must be present with decimal integer text; Integer.valueOf throws
        // NumberFormatException on a missing key or other text, and the bind fails.
        int hour = Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY0B_HOUR"));
        int min = Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY0B_MIN"));
        int time = Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY0B_TIME"));
        int type = Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY0B_RING"));
        boolean enable = false;
        if (Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY0B_ENABLE")) != 0) {
            enable = true;
        }

        // Both fields are zero-padded, so hour 7 and minute 5 show as 07:05.
        holder.setText(R.id.titleTv, String.format("%02d:%02d", hour, min));
        // The duration is the number followed by the s string resource, so 30 shows as 30 plus
        // that text.
        holder.setText(R.id.timeTv, time + mContext.getString(R.string.s));
        holder.setText(R.id.typeTv, String.valueOf(type));

        if (!enable) {
            holder.setAlpha(R.id.content, 0.5f);
        } else {
            holder.setAlpha(R.id.content, 1f);
        }
    }
}
