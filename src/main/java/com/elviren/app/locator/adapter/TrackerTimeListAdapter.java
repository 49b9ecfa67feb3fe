/*
 * Lists tracker service entries with the tracker name, expiry text, device icon and a status
 * badge. The badge text and background are picked from two parallel arrays indexed by the entry's
 * status, so both arrays must keep the same order of disabled, enabled and free.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.PageTrackerTimeListApiModel;

import java.util.ArrayList;
import java.util.List;

public class TrackerTimeListAdapter extends BaseQuickAdapter<PageTrackerTimeListApiModel.PageBeanBean.PageDataBean, BaseViewHolder> {
    private int[] stateTextArr = new int[]{R.string.state_disabled, R.string.state_enabled, R.string.state_free};
    private int[] stateResArr = new int[]{R.drawable.bg_state_disabled, R.drawable.bg_state_enabled, R.drawable.bg_state_free};
    private List<String> onlineTrackers = new ArrayList<>();

    public TrackerTimeListAdapter(@Nullable List<PageTrackerTimeListApiModel.PageBeanBean.PageDataBean> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageTrackerTimeListApiModel.PageBeanBean.PageDataBean item) {
        helper.setText(R.id.textLabel, item.getTracker().getTrackerName());
        // The expire_date label is joined directly to the date string, with nothing inserted
        // between them.
        helper.setText(R.id.descLabel, UIUtils.getString(R.string.expire_date) + item.getExpiredDate());

        ImageView iconView = helper.getView(R.id.iconView);

        String deviceIcon = item.getTracker().getTrackerIcon();
        int deviceIconType = item.getTracker().getTrackerIconType();
        String timeStamp = item.getTracker().getTrackerIconTime();
        Utils.showDeviceIcon(iconView, deviceIcon, deviceIconType, timeStamp, Boolean.TRUE);

        int status = item.getStatus();
        // Only statuses 0 to 2 index the arrays; any other value leaves the badge view untouched.
        // Status 1 (enabled) sets the text but hides the badge, while 0 and 2 show it.
        if (status < 3 && status >= 0) {
            Boolean isVisible = status != 1;
            helper.setText(R.id.tv_state, this.stateTextArr[status]);
            helper.setBackgroundRes(R.id.tv_state, this.stateResArr[status]);
            helper.setVisible(R.id.tv_state, isVisible);
        }
    }
}
