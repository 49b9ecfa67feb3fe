/*
 * Shows each contact entry, a map of strings keyed by EV07B_CMD_CONFIG_KEY30 names, as one
 * item_07b_contact_num row: the number, localized yes or no answers for the SMS and phone flags,
 * and half opacity when the entry is disabled.
 */
package com.elviren.app.locator.adapter.ev07b;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;

import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    public ContactsAdapter(@Nullable List<HashMap<String, String>> data) {
        super(R.layout.item_07b_contact_num, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, String> data) {
        updateItem(holder, data);
    }

    private void updateItem(BaseViewHolder holder, HashMap<String, String> data) {
        String number = data.get("EV07B_CMD_CONFIG_KEY30_NUMBER");
        boolean sms = false;
        // SMS, PHONE and ENABLE must hold decimal integer text; any nonzero value counts as true,
        // so 2 reads the same as 1, while a missing key throws NumberFormatException.
        if (Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY30_SMS")) != 0) {
            sms = true;
        }
        boolean call = false;
        if (Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY30_PHONE")) != 0) {
            call = true;
        }
        boolean enable = false;
        if (Integer.valueOf(data.get("EV07B_CMD_CONFIG_KEY30_ENABLE")) != 0) {
            enable = true;
        }

        // A null or empty number clears titleTv; no placeholder text is set.
        if (number != null && !number.isEmpty()) {
            holder.setText(R.id.titleTv, number);
        } else {
            holder.setText(R.id.titleTv, "");
        }

        // Both flags go through bool2String, so the cells show localized words rather than 0 or 1.
        holder.setText(R.id.smsTv, bool2String(sms));
        holder.setText(R.id.callTv, bool2String(call));

        if (!enable) {
            holder.setAlpha(R.id.content, 0.5f);
        } else {
            holder.setAlpha(R.id.content, 1f);
        }
    }

    /**
     * Picks the yes or no string resource through the adapter's context, reading it again on each
     * call.
     */
    private String bool2String(boolean bool) {
        if (bool) {
            return mContext.getString(R.string.yes);
        } else {
            return mContext.getString(R.string.no);
        }
    }
}
