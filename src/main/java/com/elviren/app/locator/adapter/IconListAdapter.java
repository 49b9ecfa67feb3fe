/*
 * Shows a list of asset image names as icon tiles and marks one as chosen with a check view. The
 * chosen row is the one whose layout position equals selectedPosition, which starts at 0, so the
 * first row is checked by default.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;

import java.util.List;

public class IconListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public IconListAdapter(@Nullable List<String> data) {
        super(R.layout.item_device_avatar_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.getView(R.id.checkView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.checkView).setVisibility(View.INVISIBLE);
        }

        String url = "file:///android_asset/images/online/" + item;
        Glide.with(Utils.getContext())
                .load(url)
        .into((ImageView) helper.getView(R.id.iconView));
    }
}
