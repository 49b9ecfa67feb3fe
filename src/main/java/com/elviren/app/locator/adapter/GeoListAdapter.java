/*
 * Binds geofence page entries to item_geofence rows, showing each fence's name, a yes or no for
 * its SMS flag and its condition text. Each bind wires two click targets: the content area goes to
 * the adapter's standard item-click listener and the delete button goes to the listener set with
 * setOnDelClickListener. Both report a data index rather than the raw row position.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.PageGeofenceListApiModel;

import java.util.List;

public class GeoListAdapter extends BaseQuickAdapter<PageGeofenceListApiModel.PageBeanBean.PageDataBean, BaseViewHolder> {
    /**
     * Receives delete-button taps; while it is null, those taps do nothing.
     */
    private OnMenuItemClickListener mOnDelClickListener;

    public GeoListAdapter(@Nullable List data) {
        super(R.layout.item_geofence, data);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public OnMenuItemClickListener getmOnDelClickListener() {
        return mOnDelClickListener;
    }

    public void setOnDelClickListener(OnMenuItemClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PageGeofenceListApiModel.PageBeanBean.PageDataBean item) {
        helper.setText(R.id.textLabel, item.getGeofenceName());
        helper.setText(R.id.smsLabel, item.isCheckSMS() ? mContext.getString(R.string.yes) : mContext.getString(R.string.no));
        helper.setText(R.id.conditionLabel, item.getCondition());
        helper.getView(R.id.content).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                // Subtracting the header count turns the row position into a data index, so with
                // one header the row at layout position 2 reports index 1.
                getOnItemClickListener().onItemClick(this, v, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        helper.getView(R.id.deleteBtn).setOnClickListener(v -> {
            if (mOnDelClickListener != null) {
                mOnDelClickListener.onMenuItemClick(this, v, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
