/*
 * Lists one tracker's alarms page by page, filtered by values from the starting intent, and opens
 * AlarmInfoActivity for a tapped row. Each onResume and each pull-to-refresh reloads from page 1,
 * and reaching the end of the list requests the next page. Both paths share pageNo, and each
 * request captures its own copy, so stale replies are dropped and a failed later page is retried.
 * Replies fill mdata, the list given to the adapter, and the adapter's load-more state follows the
 * server's hasNext flag.
 */
package com.elviren.app.locator.map;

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
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.AlarmListAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.AlarmListApiModel;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

/**
 * The adapter calls onLoadMoreRequested at the end of the list, and the SwipeRefreshLayout calls
 * onRefresh on a pull.
 */
public class AlarmListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;

    private AlarmListAdapter mAdapter;

    /**
     * Page numbers start at 1; page 1 replaces the rows, while any higher page is appended.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String startTime;
    private String endTime;
    private String alarmTypeName;

    /**
     * Passed to the AlarmListAdapter constructor; onSuc clears or extends this list and then calls
     * notifyDataSetChanged.
     */
    private List mdata = new LinkedList<>();

    /**
     * Tracker whose IMEI selects the alarms; with none, the screen finishes.
     */
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);
        ButterKnife.bind(this);
        initWidgets();
        // No request is made here. onResume, which follows onCreate unless the screen finished
        // here, issues the first one after initData has set the filters.
        initData();
        // Without a tracker bean there is nothing to ask for: the screen closes before onResume.
        if (pageDataBean == null) finish();

    }

    protected void initWidgets() {
        initNavigationItem();
        initRecycleView();
    }

    private void initData() {
        // With no extras at all, pageDataBean also stays null, so onCreate finishes the screen
        // without a toast.
        if (getIntent().getExtras() != null) {
            pageDataBean = ((TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean"));
            // Without a tracker bean, a toast is shown, the filters stay null and onCreate closes
            // the screen.
            if (pageDataBean == null) {
                UIUtils.showToastSafe(R.string.no_data);
                return;
            }
            alarmTypeName = getIntent().getStringExtra("alarmType");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
        }
    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.alarm_list);
    }


    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlarmListAdapter(mdata);
        // Passes the tapped alarm as a serializable extra under the key that
        // AlarmInfoActivity.initData reads.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            L.d("onItemClick: ");
            Intent intent = new Intent(this, AlarmInfoActivity.class);
            AlarmListApiModel.PageBeanBean.PageDataBean item = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AlarmListApiModel.PageBeanBean.PageDataBean", item);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Registered against recycleView so the adapter can detect when the list has been scrolled
        // to its end.
        mAdapter.setOnLoadMoreListener(this, recycleView);
        recycleView.setAdapter(mAdapter);

        final InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);
        refreshView.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, for example back from AlarmInfoActivity, so the list
        // is fetched again from page 1.
        super.onResume();
        this.onRefresh();
    }

    private void sendRequest() {
        String id = pageDataBean.getTrackerIMEI();
        // A new progress HUD is created and registered with UIUtils.setShowingHud for every
        // request.
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();
        // Captures the page this request asks for. For example, if load-more sends page 3 and a
        // refresh then resets pageNo to 1, the page 3 reply arrives with page 3 ≠ 1 and is
        // dropped.
        final int page = pageNo;
        Retrofits.instance().getAlarmListRes(id, alarmTypeName, startTime, endTime, pageNo, pageSize, "dateTime")
                .enqueue(new RequestCallBack<ApiModel<AlarmListApiModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<AlarmListApiModel>> call, ApiModel<AlarmListApiModel> response) {
                        super.onSuc(call, response);
                        // A reply to a page that a later refresh or load-more replaced is dropped.
                        if (page != pageNo) return;
                        refreshView.setRefreshing(false);
                        List<AlarmListApiModel.PageBeanBean.PageDataBean> pageDataBeans = response.getData().getPageBean().getPageData();
                        // Clearing only on page 1 stops a refresh from stacking new rows on top of
                        // the old ones.
                        if (page == 1) mdata.clear();
                        mdata.addAll(pageDataBeans);
                        // The empty view is set only when no rows are left after the merge.
                        if (mdata.size() == 0) {
                            mAdapter.setEmptyView(R.layout.recycle_empty_view);
                        }
                        mAdapter.notifyDataSetChanged();
                        // When hasNext is true the adapter may request more pages; otherwise
                        // loadMoreEnd stops further load-more calls.
                        if (response.getData().getPageBean().isHasNext()) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onServiceFail(Call<ApiModel<AlarmListApiModel>> call, ApiModel<AlarmListApiModel> model) {
                        refreshView.setRefreshing(false);
                        super.onServiceFail(call, model);
                        mAdapter.loadMoreFail();
                        // A failed later page is asked for again by the next load-more.
                        if (page == pageNo && page > 1) pageNo--;
                    }
                });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        sendRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before sending, so pageNo always names the newest page requested, which the
        // reply check in sendRequest relies on.
        pageNo++;
        sendRequest();
    }
}
