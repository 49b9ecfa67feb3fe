/*
 * Lists messages with their title and content, drawing both texts in one colour chosen from the
 * message's status.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.MessageListApiModel;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageListApiModel.PageBeanBean.PageDataBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageListApiModel.PageBeanBean.PageDataBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListApiModel.PageBeanBean.PageDataBean item) {
        helper.setText(R.id.textLabel, item.getTitle());
        helper.setText(R.id.descLabel, item.getContent());
        // Both labels share the single colour lookup made for this bind.
        int color = this.getColor(item.getStatus());
        helper.setTextColor(R.id.textLabel, color);
        helper.setTextColor(R.id.descLabel, color);
    }

    /**
     * Only a status of exactly 0 gets colorPrimary; any other value, such as 1, 2 or -1, gets
     * default_disabled.
     */
    private int getColor(int status) {
        return UIUtils.getColor(status == 0 ? R.color.colorPrimary : R.color.default_disabled);
    }
}
