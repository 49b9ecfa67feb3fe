/*
 * Lists FAQ entries whose title and content are HTML, and each row expands or collapses in place
 * when tapped. The click handler keeps state in the item's expanded flag and height field. It
 * toggles between the first measured height with one line and wrap_content with unlimited lines,
 * and turns the arrow 180 degrees. After each toggle, the item click listener is told, with the
 * arrow view and a position that leaves out header rows.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.FaqListApiModel;

import java.util.List;

public class FaqAdapter extends BaseQuickAdapter<FaqListApiModel.FaqListBean, BaseViewHolder> {

    public FaqAdapter(@Nullable List<FaqListApiModel.FaqListBean> data) {
        super(R.layout.item_faq, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaqListApiModel.FaqListBean item) {
        // Title and content are HTML. Rows always bind collapsed, with one line each and the arrow
        // at 0 degrees, so the row's flag is reset to match.
        item.expanded = false;
        helper.setText(R.id.textLabel, Html.fromHtml(item.getTitle()));
        helper.setText(R.id.descLabel, Html.fromHtml(item.getContent()));
        helper.getView(R.id.arrow).setRotation(0);
        ((TextView) helper.getView(R.id.textLabel)).setMaxLines(1);
        ((TextView) helper.getView(R.id.descLabel)).setMaxLines(1);
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is measured once, on the first tap while the row is collapsed, and
                // reused to restore the collapsed size. A value of 0 means it has not been
                // measured yet.
                if (item.height == 0) {
                    item.height = v.getHeight();
                }
                // Both choices read the state before the tap: a collapsed row becomes wrap_content
                // with up to Integer.MAX_VALUE lines, and an expanded row goes back to its saved
                // height with 1 line.
                int newHeight = item.expanded ? item.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                int lines = item.expanded ? 1 : Integer.MAX_VALUE;
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = newHeight;
                v.setLayoutParams(params);
                TextView mTitleView = v.findViewById(R.id.textLabel);
                TextView mContentView = v.findViewById(R.id.descLabel);
                mTitleView.setMaxLines(lines);
                mContentView.setMaxLines(lines);
                View mArrowView = v.findViewById(R.id.arrow);
                // The arrow turns relative to its current angle, so repeated taps go 0, 180, 360.
                // convert resets it to 0.
                mArrowView.setRotation(mArrowView.getRotation() + 180);
                mArrowView.requestLayout();
                // The flag is flipped only after the layout changes, so the checks above saw the
                // state from before the tap.
                item.expanded = !item.expanded;
                if (getOnItemClickListener() != null) {
                    // The arrow view is passed as the clicked view instead of the row.
                    getOnItemClickListener().onItemClick(FaqAdapter.this, mArrowView, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }
}
