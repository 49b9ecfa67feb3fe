/*
 * Shows one paged list of messages, either announcements or user messages, chosen by the int extra
 * "messageType", with pull-to-refresh and load-more. onRefresh resets pageNo to 1 and
 * onLoadMoreRequested advances it; both go through sendRequest, whose callback fills the shared
 * mdata list that the adapter displays. onResume calls onRefresh, so the list reloads from page 1
 * each time the screen returns, for instance after a message was opened. Tapping a row hands that
 * message's fields to MessageInfoActivity.
 */
package com.elviren.app.locator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.MessageAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.MessageListApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class MessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;

    /**
     * 0 selects announcements. Any other value shows the information title and loads user
     * messages.
     */
    private int messageType = 0;//0 ：公告 1：信息
    /**
     * pageNo is the page most recently asked for, counted from 1. sendRequest takes a copy of it
     * so that stale replies can be recognised.
     */
    private int pageNo = 1, pageSize = 10;
    private List mdata = new LinkedList();
    private MessageAdapter mAdapter;
    Boolean hasNext = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initData();
        initWidgets();

    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    private void initData() {

        messageType = getIntent().getIntExtra("messageType", -1);
        // A missing or negative extra only prints a stack trace. The screen carries on with that
        // value, which gets the information title and the user message list.
        if (messageType < 0) {
            try {
                throw new Exception("Message type error");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initWidgets() {
        String title = getResources().getString(messageType == 0 ? R.string.announcement : R.string.information);
        navigationBar.setText(R.id.title, title);
        initRecycleView();
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(mdata);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                L.d("onItemClick: ");
                Intent intent = new Intent(MessageActivity.this, MessageInfoActivity.class);
                MessageListApiModel.PageBeanBean.PageDataBean pageDataBean = mAdapter.getItem(position);
                // The detail screen takes the type as a string: 0 maps to "systemMessage", 1 to
                // "userMessage", and anything else to an empty string.
                intent.putExtra("messageType", messageType == 0 ? "systemMessage" : messageType == 1 ? "userMessage" : "");
                intent.putExtra("messageId", pageDataBean.getUserMessageId());
                intent.putExtra("status", pageDataBean.getStatus());
                intent.putExtra("title", pageDataBean.getTitle());
                intent.putExtra("time", pageDataBean.getCreateTime());
                intent.putExtra("content", pageDataBean.getContent());
                startActivity(intent);
            }
        });
        // Load-more is tied to recycleView, so the adapter calls onLoadMoreRequested when the end
        // of the list is reached.
        mAdapter.setOnLoadMoreListener(this, recycleView);
        recycleView.setAdapter(mAdapter);

        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);

        refreshView.setOnRefreshListener(this);
    }


    private void sendRequest() {
        // page fixes which page this request is for, since pageNo can change before the reply
        // arrives.
        final int page = pageNo;
        // Both calls are built but only the one for the current type is enqueued. Building a
        // Retrofit Call sends nothing by itself.
        Call<ApiModel<MessageListApiModel>> systemMessageListRes = Retrofits.instance().getSystemMessageListRes(pageNo, pageSize);
        Call<ApiModel<MessageListApiModel>> userMessageListRes = Retrofits.instance().getUserMessageListRes(pageNo, pageSize);
        Call<ApiModel<MessageListApiModel>> messageListRes = messageType == 0 ? systemMessageListRes : userMessageListRes;
        messageListRes.enqueue(new RequestCallBack<ApiModel<MessageListApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<MessageListApiModel>> call, ApiModel<MessageListApiModel> response) {
                super.onSuc(call, response);
                // A reply to a request that a refresh or a later page has replaced is dropped.
                if (page != pageNo) return;

                refreshView.setRefreshing(false);

                List<MessageListApiModel.PageBeanBean.PageDataBean> pageData = response.getData().getPageBean().getPageData();
                // hasNext tells the adapter whether to keep offering load-more or to mark the end
                // of the list.
                if (response.getData().getPageBean().isHasNext()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // that returns 10 items followed by a page 2 of 4 items leaves 14 rows.
                if (page == 1) {
                    mdata.clear();
                }
                mdata.addAll(pageData);
                // When the list is still empty after the reply, the adapter shows the empty
                // layout.
                if (mdata.size() == 0) {
                    mAdapter.setEmptyView(R.layout.recycle_empty_view);
                }
                mAdapter.notifyDataSetChanged();
                hasNext = response.getData().getPageBean().isHasNext();
            }

            @Override
            public void onServiceFail(Call<ApiModel<MessageListApiModel>> call, ApiModel<MessageListApiModel> response) {
                refreshView.setRefreshing(false);
                super.onServiceFail(call, response);
                mAdapter.loadMoreFail();
                // A failed later page is asked for again by the next load-more.
                if (page == pageNo && page > 1) pageNo--;
            }
        });
    }

    @Override
    public void onRefresh() {

        // Resetting pageNo to 1 makes any reply still pending for a later page stale, so onSuc
        // drops that reply.
        pageNo = 1;
        sendRequest();
    }

    @Override
    public void onLoadMoreRequested() {

        // pageNo is advanced before the request is sent, and onServiceFail undoes this step if the
        // page fails.
        pageNo++;
        sendRequest();
    }
}
