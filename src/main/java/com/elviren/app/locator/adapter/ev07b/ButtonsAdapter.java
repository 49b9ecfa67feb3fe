/*
 * Binds each ButtonModel to one row of the item_07b_button_set layout; BaseQuickAdapter calls
 * convert for every row it shows, which puts the title, mode and feedback strings into three text
 * views and uses the enable flag to set the row's opacity.
 */
package com.elviren.app.locator.adapter.ev07b;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.more.ButtonsActivity;

import java.util.List;

public class ButtonsAdapter extends BaseQuickAdapter<ButtonsActivity.ButtonModel, BaseViewHolder> {

    public ButtonsAdapter(@Nullable List<ButtonsActivity.ButtonModel> data) {
        super(R.layout.item_07b_button_set, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ButtonsActivity.ButtonModel model) {
        updateItem(holder, model);
    }

    private void updateItem(BaseViewHolder holder, ButtonsActivity.ButtonModel model) {
        holder.setText(R.id.titleTv, model.getTitle());
        holder.setText(R.id.contentTv1, model.getMode());
        holder.setText(R.id.contentTv2, model.getFeedback());

        // Only an enable value of exactly 0 dims the row to half opacity; any other value,
        // negatives included, shows it fully.
        if (model.enable == 0) {
            holder.setAlpha(R.id.content, 0.5f);
        } else {
            holder.setAlpha(R.id.content, 1f);
        }
    }
}
