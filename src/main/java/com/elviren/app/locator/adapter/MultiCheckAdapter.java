/*
 * Shows a list of strings in which any number of rows can be marked. A row's check view is visible
 * exactly when its layout position appears in selectedIndexes.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Returns the adapter's own list, so changes a caller makes to it are what the next bind
     * reads.
     */
    public ArrayList<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSelectedIndexes(ArrayList<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    private ArrayList<Integer> selectedIndexes = new ArrayList<>();

    public MultiCheckAdapter(@Nullable List<String> data) {
        super(R.layout.item_device_type_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);

        // Layout positions are compared directly, with no header offset applied.
        if (selectedIndexes.contains(helper.getLayoutPosition())) {
            helper.getView(R.id.checkView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.checkView).setVisibility(View.INVISIBLE);
        }
    }
}
