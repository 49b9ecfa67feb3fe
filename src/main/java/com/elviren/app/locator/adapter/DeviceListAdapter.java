/*
 * Shows trackers in swipe-menu rows and keeps each row's last report time and battery level live
 * from STOMP topics opened through WebSocketManager. The first time a tracker binds, loadData
 * finds no cache entry, and initData subscribes to that tracker's activeDataInit topic. Each init
 * message caches the real-time data, sends a local broadcast, redraws the row through a partial
 * notifyItemChanged payload, and subscribes to the activeDataUpdate topic, which repeats that
 * cycle for every update. Binds of a tracker already in cacheData draw from the cache instead of
 * subscribing again. onlineTrackers, set from outside, decides the colors and icons, and dispose
 * ends the subscriptions and drops the cache.
 */
package com.elviren.app.locator.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LastReportDataApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.BattryView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<TrackListApiModel.PageTrackerListBean.PageDataBean, DeviceListAdapter.ViewHolder> {

    /**
     * One optional callback per swipe-menu button. A null listener makes that button's click do
     * nothing.
     */
    private OnMenuItemClickListener mOnDailClickListener;
    private OnMenuItemClickListener mOnSetUpClickListener;
    private OnMenuItemClickListener mOnSmsClickListener;
    private OnMenuItemClickListener mOnDelClickListener;
    /**
     * IMEIs of the trackers that count as online. Each bind checks membership with contains.
     */
    private List<String> onlineTrackers = new ArrayList<>();
    private List<SwipeMenuLayout> menuList = new ArrayList<>();
    /**
     * Collects every subscription the adapter opens so that dispose can end them together. Each
     * subscription is also added to the row holder's own set.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * 缓存最新数据
     */
    private HashMap<String, LastReportDataApiModel.RealTimeDataBean> cacheData = new HashMap<>();

    public DeviceListAdapter(@Nullable List<TrackListApiModel.PageTrackerListBean.PageDataBean> data) {
        super(R.layout.item_device, data);
    }

    public OnMenuItemClickListener getmOnDailClickListener() {
        return mOnDailClickListener;
    }

    public void setOnDailClickListener(OnMenuItemClickListener mOnDailClickListener) {
        this.mOnDailClickListener = mOnDailClickListener;
    }

    public OnMenuItemClickListener getmOnSetUpClickListener() {
        return mOnSetUpClickListener;
    }

    public void setOnSetUpClickListener(OnMenuItemClickListener mOnSetUpClickListener) {
        this.mOnSetUpClickListener = mOnSetUpClickListener;
    }

    public OnMenuItemClickListener getmOnSmsClickListener() {
        return mOnSmsClickListener;
    }

    public void setOnSmsClickListener(OnMenuItemClickListener mOnSmsClickListener) {
        this.mOnSmsClickListener = mOnSmsClickListener;
    }

    public OnMenuItemClickListener getmOnDelClickListener() {
        return mOnDelClickListener;
    }

    public void setOnDelClickListener(OnMenuItemClickListener mOnDelClickListener) {
        this.mOnDelClickListener = mOnDelClickListener;
    }

    public void setOnlineTrackers(List<String> trackers) {
        // Keeps the caller's list itself and rebinds every row so the colors follow it. Cached
        // trackers go through updateItem on that rebind and do not subscribe again.
        this.onlineTrackers = trackers;
        notifyDataSetChanged();
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // The library's getViewCache gives the swipe menu that is currently open, or null if none
        // is. quickClose shuts it without animation.
        SwipeMenuLayout mCacheSwipeMenuLayout = SwipeMenuLayout.getViewCache();
        if (mCacheSwipeMenuLayout != null) {
            mCacheSwipeMenuLayout.quickClose();
        }
    }

    public boolean isExpanded() {
        // Reports whether the library's cache holds an open swipe menu.
        return SwipeMenuLayout.getViewCache() != null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind through convert. Non-empty payloads are the partial
        // updates posted by initData and updateData. Those only redraw the time and battery views,
        // and do not reset listeners or subscribe again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                // Payloads of any other type are ignored, so the row is left as it was.
                if (payload instanceof LastReportDataApiModel) {
                    updateItem(holder, ((LastReportDataApiModel) payload).getRealTimeData());
                }
            }
        }
    }

    @Override
    protected void convert(ViewHolder helper, TrackListApiModel.PageTrackerListBean.PageDataBean item) {
        helper.getView(R.id.arrowIv).setRotation(180f);
        // The email button shows only when the tracker's type name equals "EV07B". A null type
        // name hides it.
        helper.setVisible(R.id.emailBtn, item.getTrackerTypeName() != null && item.getTrackerTypeName().equals("EV07B"));
        boolean isOnline = onlineTrackers.contains(item.getTrackerIMEI());
        int textColor = UIUtils.getColor(getTextColor(isOnline));
        helper.setText(R.id.textLabel, item.getTrackerName());
        helper.setTextColor(R.id.textLabel, textColor);
        helper.setText(R.id.descLabel, item.getTrackerIMEI());
        helper.setTextColor(R.id.descLabel, textColor);
        Utils.showDeviceIcon((ImageView) helper.getView(R.id.iconView), item.getTrackerIcon(), item.getTrackerIconType(), item.getTrackerIconTime(), isOnline);
        // loadData may open subscriptions for a tracker that is not yet cached, and setUpEvents
        // then replaces the click handlers on this holder.
        loadData(helper, item);
        setUpEvents(helper);
    }

    private void setUpEvents(ViewHolder helper) {
        helper.getView(R.id.content).setOnClickListener(v -> {
            if (getOnItemClickListener() != null) {
                // Unlike the alarm adapters, this does not subtract a header count from the
                // position.
                getOnItemClickListener().onItemClick(DeviceListAdapter.this, v, helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.dailBtn).setOnClickListener(v -> {
            if (mOnDailClickListener != null) {
                mOnDailClickListener.onMenuItemClick(DeviceListAdapter.this, v, helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.setUpBtn).setOnClickListener(v -> {
            if (mOnSetUpClickListener != null) {
                mOnSetUpClickListener.onMenuItemClick(DeviceListAdapter.this, v, helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.emailBtn).setOnClickListener(v -> {
            if (mOnSmsClickListener != null) {
                mOnSmsClickListener.onMenuItemClick(DeviceListAdapter.this, v, helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.deleteBtn).setOnClickListener(v -> {
            if (mOnDelClickListener != null) {
                mOnDelClickListener.onMenuItemClick(DeviceListAdapter.this, v, helper.getLayoutPosition());
            }
        });
    }

    private int getPosition(String tracker){
        // Linear search that returns the first index whose IMEI matches, or -1. Callers look up
        // the index when a message arrives, because rows may have moved or been removed since the
        // subscription began.
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).getTrackerIMEI().equals(tracker)){
                return i;
            }
        }
        return -1;
    }

    private void initData(ViewHolder holder, TrackListApiModel.PageTrackerListBean.PageDataBean item) {
        // The topic is "/app/" + IMEI + "/activeDataInit". Gson parses each payload into an
        // ApiModel wrapping a LastReportDataApiModel before observeOn, and the handler runs on the
        // main thread.
        Disposable d = WebSocketManager.getInstance().topic("/app/" + item.getTrackerIMEI() + "/activeDataInit")
                .map(stompMessage ->
                        (ApiModel<LastReportDataApiModel>) new Gson().fromJson(stompMessage.getPayload(), new TypeToken<ApiModel<LastReportDataApiModel>>() {
                        }.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    LastReportDataApiModel.RealTimeDataBean realTimeData = model.getData().getRealTimeData();
                    // The data is cached before the notify, so any rebind this triggers finds it
                    // in cacheData.
                    sendNotification(realTimeData);
                    this.cacheData.put(item.getTrackerIMEI(), realTimeData);
                    // The payload object carries the IMEI and the data, but onBindViewHolder reads
                    // only getRealTimeData from it.
                    LastReportDataApiModel updateModel = new LastReportDataApiModel();
                    updateModel.setImei(item.getTrackerIMEI());
                    updateModel.setRealTimeData(realTimeData);
                    int pos = getPosition(item.getTrackerIMEI());
                    if(pos!=-1){
                        notifyItemChanged(pos,updateModel);
                    }
                    // The update topic's path uses the IMEI from the server's response, not the
                    // one in the list item.
                    updateData(holder, item, model.getData().getImei());
                }, e -> {
                    L.e("websocketError:" + e.getMessage());
                    // The stream has ended, so the row is no longer marked subscribed.
                    this.cacheData.remove(item.getTrackerIMEI());
                });
        //初始化数据
        this.cacheData.put(item.getTrackerIMEI(), new LastReportDataApiModel.RealTimeDataBean());
        // The placeholder stored just above marks the tracker as subscribed, so the next bind does
        // not subscribe again. Because the handler is posted to the main thread, the placeholder
        // is in place before any message is handled.
        mDisposable.add(d);
        // The subscription is recorded both adapter-wide and per holder, so either set can end it.
        holder.disposables.add(d);
    }

    private void updateData(ViewHolder holder, TrackListApiModel.PageTrackerListBean.PageDataBean item, String imei) {
        // The topic is "/user/" + imei + "/activeDataUpdate". Each payload is a bare
        // RealTimeDataBean, not wrapped in ApiModel like the init message.
        Disposable d2 = WebSocketManager.getInstance().topic("/user/" + imei + "/activeDataUpdate")
                .map(stompMessage -> {
                    return (LastReportDataApiModel.RealTimeDataBean) new Gson().fromJson(stompMessage.getPayload(), new TypeToken<LastReportDataApiModel.RealTimeDataBean>() {
                    }.getType());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(realTimeData -> {
                            sendNotification(realTimeData);
                            this.cacheData.put(item.getTrackerIMEI(), realTimeData);
                            // This payload model has no IMEI set. Only its real-time data is used
                            // when the row is redrawn.
                            LastReportDataApiModel model = new LastReportDataApiModel();
                            model.setRealTimeData(realTimeData);
                            int pos = getPosition(item.getTrackerIMEI());
                            if(pos!=-1){
                                notifyItemChanged(pos,model);
                            }
                        },
                        e -> {
                            // Update errors are only logged. The cache entry stays, so the row
                            // keeps its last data, and rebinds do not subscribe again.
                            L.e("websocketError:" + e.getMessage());
                        });
        mDisposable.add(d2);
        holder.disposables.add(d2);
    }

    private void sendNotification(LastReportDataApiModel.RealTimeDataBean realTimeDataBean) {
        // The bean travels as a Serializable extra under "realTimeData". Only receivers registered
        // with LocalBroadcastManager in this process get it.
        Intent intent = new Intent("com.elviren.app.locator.RealTimeDataService");
        Bundle bundle = new Bundle();
        bundle.putSerializable("realTimeData", realTimeDataBean);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
    }

    private void updateItem(ViewHolder helper, LastReportDataApiModel.RealTimeDataBean item) {
        // A null bean, or a bean without an IMEI such as the empty placeholder from initData,
        // hides the time and battery views.
        if (item == null || item.getTrackerIMEI() == null) {
            helper.getView(R.id.timeLabel).setVisibility(View.GONE);
            helper.setVisible(R.id.battryImageView, false);
            helper.setVisible(R.id.battryTextView, false);
        } else {
            boolean isOnline = this.onlineTrackers.contains(item.getTrackerIMEI());
            int textColor = UIUtils.getColor(getTextColor(isOnline));
            // getDateTime() is taken as epoch milliseconds when it is passed to Date.
            String time = StringUtils.dateToString(new Date(item.getDateTime()));

            helper.setVisible(R.id.timeLabel, true);
            helper.setText(R.id.timeLabel, time);
            helper.setTextColor(R.id.timeLabel, textColor);

            BattryView battryView = helper.getView(R.id.battryImageView);
            helper.setVisible(R.id.battryImageView, true);
            // The battery string is parsed with Integer.valueOf, and text that is not a number
            // throws NumberFormatException. A level of 20 or below turns the bar red.
            battryView.setPaintColor(UIUtils.getColor(getColor(Integer.valueOf(item.getBattery()), isOnline)));
            // The bar is drawn at 20 percent or more: a reading of 7 draws a 20 percent bar, while
            // the text still shows "7%".
            battryView.setEnergyPercent(Math.max(Integer.valueOf(item.getBattery()), 20));
            battryView.setDrawableId(getDrawableId(isOnline));

            helper.setVisible(R.id.battryTextView, true);
            helper.setText(R.id.battryTextView, item.getBattery() + "%");
            helper.setTextColor(R.id.battryTextView, textColor);
        }
    }

    private void loadData(ViewHolder holder, TrackListApiModel.PageTrackerListBean.PageDataBean item) {
        // The IMEI is read from mData at the holder's layout position, but initData subscribes for
        // the item that was passed in.
        String trackerIMEI = mData.get(holder.getLayoutPosition()).getTrackerIMEI();
        // After dispose, cacheData is null, so hasCache is false and a later bind would subscribe
        // again.
        boolean hasCache = cacheData != null && cacheData.keySet().contains(trackerIMEI);
        if (!hasCache) {
            initData(holder, item);
        } else {
            updateItem(holder, cacheData.get(trackerIMEI));
        }
    }

    public LastReportDataApiModel.RealTimeDataBean getRealDataBean(int position) {
        // Returns the cached bean for the row. That is null if the tracker has never been
        // subscribed, and the empty placeholder if no message has arrived yet.
        String trackerIMEI = mData.get(position).getTrackerIMEI();
        return cacheData.get(trackerIMEI);
    }

    /**
     * The adapter's own holder type, named as its second type parameter, so each holder carries
     * the set of subscriptions opened for its row.
     */
    public class ViewHolder extends BaseViewHolder {
        public CompositeDisposable disposables = new CompositeDisposable();

        public ViewHolder(View view) {
            super(view);
        }
    }

    public void dispose() {
        // Once a CompositeDisposable is disposed, it immediately disposes anything added to it
        // later. After that, the cache is cleared and set to null, which loadData checks for.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        this.cacheData.clear();
        this.cacheData = null;
    }

    private int getDrawableId(Boolean isOnline) {
        return isOnline ? R.drawable.battry_image_online : R.drawable.battry_image_offline;
    }

    private int getColor(int battry, Boolean isOnline) {
        // A level of 20 or below is red whether the tracker is online or not. Above that, online
        // gives colorPrimary and offline gives colorPrimaryDark: 21 while offline gives
        // colorPrimaryDark.
        if (battry <= 20) return R.color.red;
        return isOnline ? R.color.colorPrimary : R.color.colorPrimaryDark;
    }

    private int getBorderColor(boolean isOnline) {
        return isOnline ? R.color.colorPrimary : R.color.battry_gray;
    }

    private int getTextColor(boolean isOnline) {
        // The same online/offline pair that getColor uses above the battery threshold. It is
        // resolved through UIUtils.getColor before use.
        return isOnline ? R.color.colorPrimary : R.color.colorPrimaryDark;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
