/*
 * Binds each string of a list to the textView of an item_text_base row, and keeps no state of its
 * own.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;

import java.util.List;

public class BaseTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
    }

    public BaseTextAdapter(@Nullable List<String> data) {
        super(R.layout.item_text_base, data);
    }
}
