/*
 * Shows the user's trackers in a paged, pull-to-refresh list filtered by expiry, and opens a
 * per-device recharge screen when a row is tapped. A filter button or setExpiredDay stores the
 * filter and calls onRefresh, which resets pageNo to 1, while load-more increments pageNo. Both
 * then go through sendRequest, which fetches one page and merges it into mdata, the list the
 * adapter shows. pageNo is shared between a request and its callback, so a reply is kept only if
 * pageNo still equals the page it asked for. A successful payment reloads the list under the "all"
 * filter.
 */
package com.elviren.app.locator.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.TrackerTimeListAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.PageTrackerTimeListApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class RechargeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;

    /**
     * Page to fetch next, starting at 1; changed only by onRefresh, onLoadMoreRequested and the
     * rollback after a failed page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Backing list handed to the adapter once in initRecycleView; it is cleared and appended in
     * place so the adapter keeps showing the same list object.
     */
    private List mdata = new LinkedList();
    private static final int PAGE_SIZE = 10;
    /**
     * Filter values passed as expiredDay to the page request; REQUEST_ALL is the default set in
     * onCreate and after a payment.
     */
    private static final int REQUEST_ALL = -1;
    private static final int REQUEST_EXPIRED = 0;
    private static final int REQUEST_7_Days = 7;
    private static final int REQUEST_30_Days = 30;
    /**
     * Request code for the recharge screen; a RESULT_OK under it triggers the reload in
     * onActivityResult.
     */
    private static final int REQUEST_PAY = 100;
    Boolean hasNext = false;

    private TrackerTimeListAdapter mAdapter;
    private int expiredDay;


    /**
     * Must run after the views are bound, since it shows the refresh spinner before asking for
     * page 1 under the new filter.
     */
    public void setExpiredDay(int expiredDay) {
        this.expiredDay = expiredDay;
        refreshView.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initWidgets();
        initRecycleView();
        // filter all by default
        setExpiredDay(REQUEST_ALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a recharge, the list is reloaded by running the same handler as a button20 click,
        // which sets the filter back to REQUEST_ALL.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAY) {
            onViewClicked(findViewById(R.id.button20));
        }
    }

    private void initWidgets() {
        navigationBar.setText(R.id.title, R.string.recharge);
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TrackerTimeListAdapter(mdata);
        // Passes the tapped row's tracker fields and IMEI as extras, and starts the screen for a
        // result so that a payment can refresh this list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            L.d("onItemClick: ");
            Intent intent = new Intent(RechargeActivity.this, DeviceRechargeActivity.class);
            PageTrackerTimeListApiModel.PageBeanBean.PageDataBean item = mAdapter.getItem(position);
            intent.putExtra("trackerName", item.getTracker().getTrackerName());

            intent.putExtra("expiredDate", item.getExpiredDate());
            intent.putExtra("trackerIcon", item.getTracker().getTrackerIcon());
            intent.putExtra("trackerIconType", item.getTracker().getTrackerIconType());
            intent.putExtra("trackerIconTime", item.getTracker().getTrackerIconTime());
            intent.putExtra("status", item.getStatus());

            intent.putExtra("imei", item.getTrackerIMEI());
            startActivityForResult(intent, REQUEST_PAY);
        });
        mAdapter.setOnLoadMoreListener(this, recycleView);
        recycleView.setAdapter(mAdapter);
        InsetDivider build = new InsetDivider.Builder(this)
                .orientation(1)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .overlay(true)
                .build();
        recycleView.addItemDecoration(build);
        refreshView.setOnRefreshListener(this);
    }

    private void sendRequest() {
        // Snapshot of the page asked for; both callbacks compare it with the live pageNo.
        final int page = pageNo;
        Retrofits.instance().getPageTrackerTimeListRes(expiredDay, pageNo, pageSize).enqueue(new RequestCallBack<ApiModel<PageTrackerTimeListApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<PageTrackerTimeListApiModel>> call, ApiModel<PageTrackerTimeListApiModel> model) {
                super.onSuc(call, model);
                // a reply to a request that a refresh or a later page has replaced is dropped
                if (page != pageNo) return;
                List<PageTrackerTimeListApiModel.PageBeanBean.PageDataBean> data = model.getData().getPageBean().getPageData();
                // Tells the adapter whether more pages exist, so load-more either stays armed or
                // shows its end state.
                if (model.getData().getPageBean().isHasNext()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                refreshView.setRefreshing(false);
                // Page 1 replaces the list, so a refresh or a new filter does not append to old
                // rows; later pages append. Example: 10 rows are shown, load-more fetches page 2
                // with 10 more, and mdata grows to 20.
                if (page == 1) {
                    mdata.clear();
                }
                mdata.addAll(data);
                // The empty-state layout is set only when no rows exist at all after merging.
                if (mdata.size() == 0) {
                    mAdapter.setEmptyView(R.layout.recycle_empty_view);
                }
                mAdapter.notifyDataSetChanged();

                hasNext = model.getData().getPageBean().isHasNext();
            }

            @Override
            public void onServiceFail(Call<ApiModel<PageTrackerTimeListApiModel>> call, ApiModel<PageTrackerTimeListApiModel> model) {
                // Example of the rollback below: page 3 fails while pageNo is 3, so pageNo returns
                // to 2 and the next load-more asks for 3 again. Page 1 is never rolled back.
                refreshView.setRefreshing(false);
                super.onServiceFail(call, model);
                mAdapter.loadMoreFail();
                // a failed later page is asked for again by the next load-more
                if (page == pageNo && page > 1) pageNo--;
            }
        });
    }

    @OnClick({R.id.button23, R.id.button2, R.id.button1, R.id.button20})
    public void onViewClicked(View view) {
        // Each button maps to one filter value; setExpiredDay then restarts paging from page 1.
        switch (view.getId()) {
            case R.id.button23:
                setExpiredDay(REQUEST_EXPIRED);
                break;
            case R.id.button2:

                setExpiredDay(REQUEST_7_Days);

                break;
            case R.id.button1:

                setExpiredDay(REQUEST_30_Days);
                break;
            case R.id.button20:
                setExpiredDay(REQUEST_ALL);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        sendRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before sending so sendRequest reads the new page number; the failure callback
        // undoes this step.
        pageNo++;
        sendRequest();
    }
}
