/*
 * Binds alarm records into simpler rows than the alarm info list: there are no tracker details,
 * only a read-state image, the alarm type names, the date-time and a read-state label. State 0
 * selects the unread image, the primary color and the unread text. Any other state selects the
 * read image, the disabled color and the read text. Taps on a row's content go to the item click
 * listener, with header rows subtracted from the position.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.AlarmListApiModel;

import java.util.List;

public class AlarmListAdapter  extends BaseQuickAdapter<AlarmListApiModel.PageBeanBean.PageDataBean, BaseViewHolder> {

    private OnMenuItemClickListener mOnDelClickListener;

    public AlarmListAdapter(@Nullable List<AlarmListApiModel.PageBeanBean.PageDataBean> data) {
        super(R.layout.item_alarm, data);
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
        // The image is picked only by comparing the state with 0, so every nonzero state shows the
        // read image.
        helper.setImageResource(R.id.iv_alarm, getImgResId(state));
        helper.setText(R.id.tv_typeName, item.getOutterAlarmTypeNames());
        helper.setTextColor(R.id.tv_typeName, getColorResId(state));
        String  timeText = UIUtils.getString(R.string.date_time)+":";
        // The text is the localized label, a colon, and then the raw getDateTime() value.
        helper.setText(R.id.tv_dateTime, timeText+item.getDateTime());
        helper.setTextColor(R.id.tv_dateTime, getColorResId(state));
        String  stateText = UIUtils.getString(R.string.state) +":";
        helper.setText(R.id.tv_readState,stateText+UIUtils.getString(getTextResId(state)));
        helper.setTextColor(R.id.tv_readState, getColorResId(state));
        // The handler is replaced on every bind. The position is computed when the click happens,
        // as layout position minus header count.
        helper.getView(R.id.content).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(AlarmListAdapter.this, v, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    @ColorInt
    private int getColorResId(int state) {
        // Gives a resolved color int, not a resource id, so it goes straight into setTextColor.
        return state == 0 ? UIUtils.getColor(R.color.colorPrimary) : UIUtils.getColor(R.color.default_disabled);
    }


    private int getImgResId(int state) {
        // State 0 gives alarm_list_unread, and anything else gives alarm_list_read.
        return state == 0 ? R.drawable.alarm_list_unread : R.drawable.alarm_list_read;
    }
    private int getTextResId(int state){
        // Returns a string resource id that convert resolves before appending it to the state
        // label.
        return state == 0 ? R.string.alarm_unread: R.string.alarm_read ;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
