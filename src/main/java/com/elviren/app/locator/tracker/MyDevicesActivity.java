/*
 * Shows the stored user's trackers as a paged, pull-to-refresh list and keeps each row's online
 * mark in step with two websocket topics. onCreate binds views, wires the list's item, swipe-menu
 * and load-more handlers, then subscribes to the status snapshot; the list itself first loads when
 * onResume calls onRefresh. pageNo is shared by refresh, load-more and the reply handlers, and a
 * reply is used only while its page is still the current one. onLineTrackers is the shared online
 * list: the snapshot adds to it, the update topic adds and removes, and each change is broadcast
 * locally and pushed into the adapter. mDisposable holds the status subscriptions until onDestroy
 * or onSessionRefreshed.
 */
package com.elviren.app.locator.tracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.DeviceListAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.map.MapActivity;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.model.apimodel.OnlineTrackerListModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Acts as its own load-more and swipe-refresh listener, so both gestures end in sendRequest with
 * pageNo changed first.
 */
public class MyDevicesActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;

    /**
     * Built in initRecycleView over mdata; the status handlers and onDestroy use it afterwards.
     */
    private DeviceListAdapter mAdapter;
    /**
     * The 1-based page last asked for: onRefresh sets it to 1, onLoadMoreRequested adds 1, and a
     * failed later page takes it back by 1.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Handed to the adapter at construction; sendRequest clears it for page 1 and appends every
     * page, then redraws the adapter.
     */
    private ArrayList<TrackListApiModel.PageTrackerListBean.PageDataBean> mdata = new ArrayList<>();
    /**
     * Holds the websocket subscriptions; clear() in onSessionRefreshed leaves it usable for new
     * ones, dispose() in onDestroy does not.
     */
    private CompositeDisposable mDisposable=new CompositeDisposable();
    /**
     * Tracker keys now online; every add checks contains first, so a key is held at most once.
     */
    private ArrayList<String> onLineTrackers=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydevices);
        ButterKnife.bind(this);
        initWidget();
        // initStatus runs after initWidget, so a status reply always finds mAdapter built.
        initStatus();
    }

    protected void initWidget() {
        initNavigationItem();
        initRecycleView();
    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.my_devices);
        navigationBar.setIcon(R.id.right_item, R.drawable.add);
        // After AddDeviceActivity closes, onResume reloads page 1, so a new device appears without
        // extra code here.
        navigationBar.setOnClickListener(R.id.right_item, view -> {
            L.d("add");

            startActivity(new Intent(MyDevicesActivity.this,AddDeviceActivity.class));
        });
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceListAdapter(mdata);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            L.d("onItemClick: ");
            UIUtils.getHandler().sendEmptyMessage(100);
            // A row with no real-time data cannot open the map, so a toast is shown instead.
            if (mAdapter.getRealDataBean(position)==null){
                UIUtils.showToastSafe(R.string.no_data);
                return;
            }
            Intent intent=new Intent(MyDevicesActivity.this,MapActivity.class);
            Bundle bundle=new Bundle();
            // The map screen receives the current online list and both beans for the tapped row.
            bundle.putStringArrayList("onlineTrackers",onLineTrackers);
            bundle.putSerializable("RealTimeDataBean",mAdapter.getRealDataBean(position));
            bundle.putSerializable("PageDataBean",mAdapter.getItem(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Binds load-more to this list, so reaching the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recycleView);
        setMenuItemClickListeners();
        recycleView.setAdapter(mAdapter);
        InsetDivider divider = new InsetDivider.Builder(this).orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);
        // A pull gesture calls onRefresh, which reloads from page 1.
        refreshView.setOnRefreshListener(this);
    }

    private void setMenuItemClickListeners() {
        // A row with no SIM number shows a toast; otherwise ACTION_DIAL opens the dialer with the
        // number filled in, without placing the call.
        mAdapter.setOnDailClickListener((adapter, view, position) -> {
            TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean= (TrackListApiModel.PageTrackerListBean.PageDataBean) adapter.getItem(position);
            if (pageDataBean.getTrackerSIMCard()==null||pageDataBean.getTrackerSIMCard().isEmpty()){
                UIUtils.showToastSafe(getString(R.string.no_phone));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + pageDataBean.getTrackerSIMCard());
            intent.setData(data);
            startActivity(intent);
        });
        // SetUpActivity reads the row under a key spelled as the bean's class path; the swipe menu
        // is closed after the start.
        mAdapter.setOnSetUpClickListener((adapter, view, position) -> {
            Intent intent = new Intent(MyDevicesActivity.this, SetUpActivity.class);
            TrackListApiModel.PageTrackerListBean.PageDataBean item= mAdapter.getItem(position);
            Bundle bundle=new Bundle();
            bundle.putSerializable("TrackListApiModel.PageTrackerListBean.PageDataBean",item);
            intent.putExtras(bundle);
            startActivity(intent);
            mAdapter.closeMenu();
        });
        // The SMS screen needs the SIM number, so it has the same null-or-empty check as dialing.
        mAdapter.setOnSmsClickListener((adapter, view, position) -> {
            TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean= (TrackListApiModel.PageTrackerListBean.PageDataBean)adapter.getItem(position);
            if (pageDataBean.getTrackerSIMCard()==null||pageDataBean.getTrackerSIMCard().isEmpty()){
                UIUtils.showToastSafe(getString(R.string.no_phone));
                return;
            }
            Intent intent = new Intent(MyDevicesActivity.this,SmsActivity.class);
            intent.putExtra("PageDataBean",pageDataBean);
            startActivity(intent);
        });
        mAdapter.setOnDelClickListener(new DeviceListAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tracker is only deleted after the positive button is pressed. The row is
                // removed only when the server reports success, and it is found again by the
                // trackerId taken when the menu was clicked, as the list may have reloaded since.
                Integer trackerId = ((TrackListApiModel.PageTrackerListBean.PageDataBean) adapter.getItem(position)).getTrackerId();
                AlertDialog.Builder builder = new AlertDialog.Builder(MyDevicesActivity.this);
                builder.setTitle(R.string.sure_to_delete);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Retrofits.instance().delTrackerRes("trackerId", trackerId)
                                .enqueue(new RequestCallBack<ApiModel<EmptyModel>>(){
                                    @Override
                                    public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> model) {
                                        super.onSuc(call, model);
                                        // Only the first row with that trackerId is removed; if
                                        // none is found, nothing is removed but the list is still
                                        // redrawn.
                                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                                            if (trackerId.equals(mAdapter.getData().get(i).getTrackerId())) {
                                                mAdapter.getData().remove(i);
                                                break;
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        UIUtils.showToastSafe(R.string.delete_suc);
                                    }
                                });
                    }
                });
                // A null listener makes the cancel button only close the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
    }


    //wrap method for end refresh
    public void endRefresh() {
        if (refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Asks the server for page pageNo, PAGE_SIZE rows, of the trackers for the stored user name,
     * showing a progress HUD that is also handed to UIUtils.
     */
    private void sendRequest() {
        String userName = DataSource.shareInstance().userName;
        L.d("===>" + userName);

        SVProgressHUD mSVProgressHUD = new SVProgressHUD(this);
        UIUtils.setShowingHud(mSVProgressHUD);
        mSVProgressHUD.show();
        // The page is captured so each callback can compare it with pageNo later: if load-more
        // asks for page 3 and a pull refresh then sets pageNo to 1, the page-3 reply sees 3 != 1
        // and is ignored.
        final int page = pageNo;
        Retrofits.instance().getPageTrackListRes("userName", "false", page, PAGE_SIZE, userName)
                .enqueue(new RequestCallBack<ApiModel<TrackListApiModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<TrackListApiModel>> call, ApiModel<TrackListApiModel> model) {
                        super.onSuc(call, model);
                        // A reply to a page asked for before a later refresh or load-more is dropped.
                        if (page != pageNo) return;
                        refreshView.setRefreshing(false);
                        List<TrackListApiModel.PageTrackerListBean.PageDataBean> pageData = model.getData().getPageBean().getPageData();
                        // Page 1 replaces the list and later pages append; a second page of 10
                        // rows grows mdata from 10 to 20.
                        if (page == 1) {
                            mdata.clear();
                        }
                        mdata.addAll(pageData);
                        // The empty view is set only when the whole list, not just this page, has
                        // no rows.
                        if (mdata.size() == 0) {
                            mAdapter.setEmptyView(R.layout.recycle_empty_view);
                        }
                        mAdapter.notifyDataSetChanged();
                        // hasNext chooses loadMoreComplete, which lets the next scroll to the end
                        // ask again, or loadMoreEnd, which stops further load-more.
                        if (model.getData().getPageBean().isHasNext()) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onServiceFail(Call<ApiModel<TrackListApiModel>> call, ApiModel<TrackListApiModel> model) {
                        // The spinner stops and the load-more footer shows a failure before the
                        // page counter is adjusted.
                        refreshView.setRefreshing(false);
                        super.onServiceFail(call, model);
                        mAdapter.loadMoreFail();
                        // A failed later page is asked for again on retry.
                        if (page == pageNo && page > 1) pageNo--;
                    }

                    @Override
                    public void onCookieExpired() {
                        // An expired session also stops the spinner before the base handling runs.
                        refreshView.setRefreshing(false);
                        super.onCookieExpired();
                    }
                });
    }

    /**
     * Without a stored user name no status topic is subscribed and every row stays offline.
     */
    private void initStatus(){
        String userName = DataSource.shareInstance().userName;
        if (userName==null) return;
        // The payload is parsed off the main thread and handled on it, so onLineTrackers and the
        // adapter are only touched on the main thread.
        mDisposable.add(WebSocketManager.getInstance().topic("/app/" + userName + "/activeStatusInit")
                .map(stompMessage->(ApiModel<OnlineTrackerListModel>)new Gson().fromJson(stompMessage.getPayload(),new TypeToken<ApiModel<OnlineTrackerListModel>>(){}.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model->{
                    HashMap<String, Boolean> activeStatusList = model.getData().getActiveStatusList();
                    // The snapshot only adds: a key already online that arrives here as false
                    // stays in the list until an update removes it.
                    if (activeStatusList!=null)
                        for (Map.Entry<String, Boolean> entry : activeStatusList.entrySet()) {
                            // Only entries whose value is true are added, and only when the key is
                            // not in the list yet.
                            if (entry.getValue()&&!onLineTrackers.contains(entry.getKey())){
                                onLineTrackers.add(entry.getKey());
                            }
                        }
                    // After the broadcast and the adapter update, the update topic is subscribed
                    // for the user name the snapshot carries; each snapshot message adds one more
                    // such subscription to mDisposable.
                    sendNotification(onLineTrackers);
                    updateOnlineStatus();
                    updateStatus(model.getData().getUserName());
                },e->L.e("websocketError:"+e.getMessage())));
    }

    /**
     * Sends the whole online list under "onlineTrackers" through LocalBroadcastManager, so only
     * receivers in this app process registered for that action get it.
     */
    private void sendNotification(ArrayList<String> onlineList){
        Intent mIntent = new Intent("com.elviren.app.locator.RealStatusService");
        mIntent.putStringArrayListExtra("onlineTrackers",onlineList);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }

    private void updateStatus(String userName) {
        // Each update payload is parsed as a map; with Gson, a JSON string becomes a String and a
        // JSON true or false a Boolean, which the casts below rely on.
        mDisposable.add(WebSocketManager.getInstance().topic("/user/" +userName+ "/activeStatusUpdate")
                .map(stompMessage->(HashMap<String,Object>)new Gson().fromJson(stompMessage.getPayload(),new TypeToken<HashMap<String,Object>>(){}.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map->{
                    String imei= (String) map.get("imei");
                    Boolean status= (Boolean)map.get("status");
                    // A missing or false status removes the IMEI. An IMEI is added once, so
                    // ArrayList.remove(Object) drops it.
                    if (status!=null&&status){
                        if (!onLineTrackers.contains(imei)) onLineTrackers.add(imei);
                    }else {
                        onLineTrackers.remove(imei);
                    }
                    sendNotification(onLineTrackers);
                    updateOnlineStatus();
                },e->L.e("websocketError:"+e.getMessage())));
    }
    /**
     * Gives the adapter the shared list; nothing happens while mAdapter is null.
     */
    private void updateOnlineStatus(){
        if (mAdapter!=null){
            mAdapter.setOnlineTrackers(onLineTrackers);
        }
    }
    @Override
    protected void onResume() {
        // Page 1 is reloaded each time the screen comes back, such as after the add, set-up, SMS
        // or map screens.
        super.onResume();
        this.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops both status topics, so no handler touches the list after the activity is
        // gone.
        if (mDisposable!=null)mDisposable.dispose();
        mAdapter.dispose();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 has loaded, pageNo becomes 2 and page 2 is asked for.
        pageNo++;
        sendRequest();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        sendRequest();
    }

    /**
     * Restarts status tracking and the list for a new session; clear() is used instead of
     * dispose() so initStatus can add its new subscription to the same container.
     */
    public void onSessionRefreshed() {
        // The old status subscriptions and online list go first, so the new snapshot replaces them.
        mDisposable.clear();
        onLineTrackers.clear();
        initStatus();
        this.onRefresh();
    }


}
