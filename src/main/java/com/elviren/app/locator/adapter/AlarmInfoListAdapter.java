/*
 * Binds alarm records into the rows of a list. For each item, convert fills in the tracker's icon
 * and name, the alarm type names, the date-time and a read-state label, and tints all of the text
 * by the item's state. State 0 counts as unread and gets the primary color with the unread label.
 * Any other value gets the disabled color and the read label. Taps on a row's content view go to
 * the adapter's item click listener, with a position that leaves out header rows.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.AlarmListApiModel;

import java.util.List;

public class AlarmInfoListAdapter extends BaseQuickAdapter<AlarmListApiModel.PageBeanBean.PageDataBean, BaseViewHolder> {

    private OnMenuItemClickListener mOnDelClickListener;
    public AlarmInfoListAdapter(@Nullable List<AlarmListApiModel.PageBeanBean.PageDataBean> data) {
        super(R.layout.item_alarm_info, data);
    }

    public OnMenuItemClickListener getmOnDelClickListener() {
        return mOnDelClickListener;
    }

    public void setOnDelClickListener(OnMenuItemClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmListApiModel.PageBeanBean.PageDataBean item) {
        int state = item.getState();
        // The icon call always passes true as its last argument. DeviceListAdapter passes the
        // tracker's online flag in that place, so here the icon does not depend on online status.
        Utils.showDeviceIcon((ImageView)helper.getView(R.id.iv_iconView),item.getTracker().getTrackerIcon(),item.getTracker().getTrackerIconType(),item.getTracker().getTrackerIconTime(),true);
        helper.setText(R.id.tv_deviceName,item.getTracker().getTrackerName());
        helper.setTextColor(R.id.tv_deviceName, getColorResId(state));
        helper.setText(R.id.tv_typeName, item.getOutterAlarmTypeNames());
        helper.setTextColor(R.id.tv_typeName, getColorResId(state));
        String  timeText = UIUtils.getString(R.string.date_time)+":";
        // The shown text is the localized date-time label, a colon, and then getDateTime(), with
        // no space between them.
        helper.setText(R.id.tv_dateTime, timeText+item.getDateTime());
        helper.setTextColor(R.id.tv_dateTime, getColorResId(state));
        String  stateText = UIUtils.getString(R.string.state) +":";
        helper.setText(R.id.tv_readState,stateText+UIUtils.getString(getTextResId(state)));
        helper.setTextColor(R.id.tv_readState, getColorResId(state));
        // The listener is set again on every bind, so a recycled view drops its old handler. The
        // position is read when the click happens, not when the row binds: a row at layout
        // position 3 under one header reports position 2.
        helper.getView(R.id.content).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(AlarmInfoListAdapter.this, v, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
    @ColorInt
    private int getColorResId(int state) {
        // Returns a resolved color int, as the @ColorInt annotation marks, not a resource id.
        // State 0 gives colorPrimary, and every other value, such as 1, gives default_disabled.
        return state == 0 ? UIUtils.getColor(R.color.colorPrimary) : UIUtils.getColor(R.color.default_disabled);
    }

    private int getTextResId(int state){
        // Returns a string resource id, which convert resolves through UIUtils.getString.
        return state == 0 ? R.string.alarm_unread: R.string.alarm_read ;
    }

    /**
     * Callback for a menu action, receiving the adapter, the clicked view and the row position.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
