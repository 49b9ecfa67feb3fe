/*
 * Lists the alarms raised since local midnight today, fetched from the server ten per page, with
 * pull-to-refresh and load-more. mNextRequestPage is the state shared between refresh, load-more
 * and the asynchronous replies. sendRequest captures it at send time, and a reply uses that
 * captured page to decide whether it is still current and whether to replace or append. Every
 * onResume starts a fresh page-1 load. Tapping a row opens AlarmInfoActivity with that row's item
 * as a Serializable extra.
 */
package com.elviren.app.locator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.AlarmInfoListAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.map.AlarmInfoActivity;
import com.elviren.app.locator.model.apimodel.AlarmListApiModel;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;

public class AlarmInfoListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;

    private AlarmInfoListAdapter mAdapter;
    private static final int PAGE_SIZE = 10;
    private int mNextRequestPage = 1;
    /**
     * The same list instance is handed to the adapter, so callbacks change it in place and then
     * call notifyDataSetChanged.
     */
    private List mdata = new LinkedList();
    Boolean hasNext = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);
        ButterKnife.bind(this);

        initWidgets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back, so the list also covers alarms
        // raised while another screen was open.
        onRefresh();
    }

    protected void initWidgets() {
        initNavigationItem();
        initRecycleView();
    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.alarm_info);
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlarmInfoListAdapter(mdata);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            L.d("onItemClick: ");
            Intent intent = new Intent(AlarmInfoListActivity.this, AlarmInfoActivity.class);
            AlarmListApiModel.PageBeanBean.PageDataBean item = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The item travels under this literal key, which the receiving screen has to use to
            // read it back.
            bundle.putSerializable("AlarmListApiModel.PageBeanBean.PageDataBean", item);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The adapter calls onLoadMoreRequested when the list scrolls to its end, until
        // loadMoreEnd is signalled.
        mAdapter.setOnLoadMoreListener(this, recycleView);
        recycleView.setAdapter(mAdapter);

        InsetDivider divider = new InsetDivider.Builder(this).orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);

        // A pull gesture calls onRefresh, which goes through the same reset-and-send path as
        // onResume.
        refreshView.setOnRefreshListener(this);
    }

    private void sendRequest() {
        // A new progress HUD is created and registered for every request, including load-more
        // pages.
        SVProgressHUD hud = new SVProgressHUD(AlarmInfoListActivity.this);
        UIUtils.setShowingHud(hud);
        hud.show();

        final int page = mNextRequestPage;
        Date today = new Date();
        // Midnight is the local time of day (taken with the zone's offset now, daylight saving
        // included) subtracted from now. For example, at UTC+8 and 10:00 local time, (now + 8h)
        // mod one day is 10h; subtracting it gives 16:00 UTC of the previous day, 00:00 local time.
        Date startDate = new Date(today.getTime() - (today.getTime() + TimeZone.getDefault().getOffset(today.getTime())) % (24 * 60 * 60 * 1000));
        String startDateStr = StringUtils.dateToString(startDate);
        String endDateStr = StringUtils.dateToString(today);

        // Asks for alarms of every kind and device in the midnight-to-now range, PAGE_SIZE per
        // page, sorted by "dateTime".
        Retrofits.instance().getAlarmListRes("all", "all", startDateStr, endDateStr, mNextRequestPage, PAGE_SIZE, "dateTime")
                .enqueue(new RequestCallBack<ApiModel<AlarmListApiModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<AlarmListApiModel>> call, ApiModel<AlarmListApiModel> model) {
                        super.onSuc(call, model);
                        // A reply to a request that a refresh or a later page has replaced is
                        // dropped.
                        if (page != mNextRequestPage) return;

                        List<AlarmListApiModel.PageBeanBean.PageDataBean> newData = model.getData().getPageBean().getPageData();

                        // loadMoreEnd stops further load-more calls once the server reports no
                        // next page; otherwise the footer is reset for the next load.
                        if (model.getData().getPageBean().isHasNext()) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                        refreshView.setRefreshing(false);

                        // Page 1 replaces the whole list, and later pages append to it.
                        if (page == 1) {
                            mdata.clear();
                        }
                        mdata.addAll(newData);

                        // The empty layout is set only when the combined list, not just this page,
                        // has no rows.
                        if (mdata.size() == 0) {
                            mAdapter.setEmptyView(R.layout.recycle_empty_view);
                        }
                        mAdapter.notifyDataSetChanged();
                        hasNext = model.getData().getPageBean().isHasNext();
                    }

                    @Override
                    public void onServiceFail(Call<ApiModel<AlarmListApiModel>> call, ApiModel<AlarmListApiModel> model) {
                        refreshView.setRefreshing(false);
                        super.onServiceFail(call, model);
                        mAdapter.loadMoreFail();
                        // A failed later page is asked for again by the next load-more.
                        if (page == mNextRequestPage && page > 1) mNextRequestPage--;
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Setting page 1 makes any reply still in flight for a later page be discarded on arrival.
        mNextRequestPage = 1;
        sendRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request is made, and the request keeps it to
        // decide whether its reply clears the list.
        mNextRequestPage++;
        sendRequest();
    }
}
