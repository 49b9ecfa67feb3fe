/*
 * Renders operations grouped under section headers. Header entries use item_header_operation and
 * show their header text, while content entries use item_section_operation and show the wrapped
 * operation's title with its first image above it.
 */
package com.elviren.app.locator.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.OperationSection;

import java.util.List;

public class OperationSectionAdapter extends BaseSectionQuickAdapter<OperationSection, BaseViewHolder> {
    public OperationSectionAdapter(List data) {
        super(R.layout.item_section_operation, R.layout.item_header_operation, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OperationSection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationSection item) {
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(item.t.getTitle());
        this.setTopDrawable(textView, item.t.getImg1());
    }

    /**
     * Putting the drawable in the top slot with its intrinsic bounds places the icon above the
     * text at its natural size; the other three slots are cleared.
     */
    private void setTopDrawable(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

}
