/*
 * Shows a list of strings with a single check mark. selectedPosition holds the checked row, and
 * convert shows the check view only on the row whose layout position equals it.
 * updateSelectedPosition moves the mark by rebinding just the old row and the new row.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;

import java.util.List;

public class BaseCheckAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as checked before any selection is made.
     */
    private int selectedPosition = 0;

    public BaseCheckAdapter(@Nullable List<String> data) {
        super(R.layout.item_device_type_list, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value. Rows already on screen keep their old check state until something
        // rebinds them.
        this.selectedPosition = selectedPosition;
    }

    public void updateSelectedPosition(int position) {
        // The old index is saved before it is overwritten, because both rows must be redrawn:
        // moving from 2 to 5 refreshes rows 2 and 5. Choosing the current row notifies that row
        // twice.
        int prevPosition = selectedPosition;
        setSelectedPosition(position);
        notifyItemChanged(prevPosition);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.getView(R.id.checkView).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check view's space, so the text does not shift when the mark
            // moves.
            helper.getView(R.id.checkView).setVisibility(View.INVISIBLE);
        }
    }
}
