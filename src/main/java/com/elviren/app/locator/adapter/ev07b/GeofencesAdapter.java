/*
 * Displays each geofence entry, a map of values keyed by EV07B_CMD_CONFIG_KEY51 names, as one
 * item_07b_geofence_set row: a one-based number, a direction label, a shape label, and half
 * opacity when disabled.
 */
package com.elviren.app.locator.adapter.ev07b;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;

import java.util.HashMap;
import java.util.List;

public class GeofencesAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public GeofencesAdapter(@Nullable List<HashMap<String, Object>> data) {
        super(R.layout.item_07b_geofence_set, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, Object> data) {
        updateItem(holder, data);
    }

    @SuppressLint("DefaultLocale")
    private void updateItem(BaseViewHolder holder, HashMap<String, Object> data) {
        // Values are Objects, so each becomes text through String.valueOf before parsing; Integer
        // and String values both work, but a missing key turns into the text null and throws
        // NumberFormatException.
        int index = Integer.valueOf(String.valueOf(data.get("EV07B_CMD_CONFIG_KEY51_INDEX")));
        int direction = Integer.valueOf(String.valueOf(data.get("EV07B_CMD_CONFIG_KEY51_DIRECTION")));
        int type = Integer.valueOf(String.valueOf(data.get("EV07B_CMD_CONFIG_KEY51_TYPE")));
        boolean enable = false;
        if (Integer.valueOf(String.valueOf(data.get("EV07B_CMD_CONFIG_KEY51_ENABLE"))) != 0) {
            enable = true;
        }
        // 进出方向
        String[] strs1 = {mContext.getString(R.string.out), mContext.getString(R.string.in)};
        // 围栏类型
        String[] strs2 = {mContext.getString(R.string.circle), mContext.getString(R.string.polygon)};

        // The stored index is zero-based and shown one-based, so index 0 reads as the no_dot text
        // followed by 1.
        holder.setText(R.id.titleTv, mContext.getString(R.string.no_dot) + (index + 1));
        // Direction and type are used as array positions, so each must be 0 or 1: direction 0 is
        // out and 1 is in, type 0 is circle and 1 is polygon; any other value throws
        // ArrayIndexOutOfBoundsException.
        holder.setText(R.id.directTv, strs1[direction]);
        holder.setText(R.id.typeTv, strs2[type]);

        if (!enable) {
            holder.setAlpha(R.id.content, 0.5f);
        } else {
            holder.setAlpha(R.id.content, 1f);
        }
    }
}
