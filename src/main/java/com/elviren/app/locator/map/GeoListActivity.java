/*
 * Shows one tracker's geofences as a paged list with pull-to-refresh and load-more. The tracker
 * and a map position come from the intent. Every resume reloads page 1, and onLoadMoreRequested
 * advances pageNo before sendRequest fetches PAGE_SIZE rows and appends them to mdata, the list
 * handed to the adapter. Tapping a row decodes its stored range with parseRange and opens the
 * polygon or circle editor filled with that fence. The add icon opens a popup to create either
 * kind, and each row's delete action removes the fence on the server after a confirmation dialog.
 */
package com.elviren.app.locator.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.GeoListAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.model.apimodel.PageGeofenceListApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GeoListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    private GeoListAdapter mAdapter;
    /**
     * The page last requested. sendRequest's callbacks compare it with the page they asked for, to
     * drop stale replies.
     */
    private int pageNo = 1;
    private int pageSize = PAGE_SIZE;
    /**
     * The raw list given to the adapter: sendRequest clears or extends it and then notifies the
     * adapter.
     */
    private List mdata = new LinkedList<>();
    private PopupWindow popupWindow;
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;
    /**
     * Copies the hasNext flag of the last accepted page reply.
     */
    Boolean hasNext = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_list);
        ButterKnife.bind(this);
        initData();
        initWidgets();
        initRecycleView();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // The tracker chosen on the previous screen. It is passed on unchanged to the add and
            // edit screens, and its IMEI keys every list request.
            pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RESUME刷新
        onRefresh();
    }

    protected void initWidgets() {
        initNavigationItem();
        initRecycleView();
    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.geofence_list);
        navigationBar.setIcon(R.id.right_item, R.drawable.add);
        // The right icon toggles the popup: a showing popup is dismissed, otherwise a new one is
        // built and shown under the icon.
        navigationBar.setOnClickListener(R.id.right_item, view -> {
            // 显示/隐藏 弹窗
            if (popupWindow != null && popupWindow.isShowing()) {
                if (popupWindow.isShowing()) popupWindow.dismiss();
            } else {
                showPopupWindow(view);
            }
        });
    }

    private void showPopupWindow(View view) {
        View root = LayoutInflater.from(this).inflate(R.layout.pop_window_geo, null);
        TextView tvRound = root.findViewById(R.id.tv_round);
        TextView tvFix = root.findViewById(R.id.tv_fix);
        // Both choices close the popup and start an editor with no geofenceId. They carry the
        // tracker and this screen's lat/lng extras, which are 0.0 when absent.
        tvRound.setOnClickListener(v -> {
            popupWindow.dismiss();
            Intent intent = new Intent(this, AddCircleGeofenceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PageDataBean", pageDataBean);
            intent.putExtras(bundle);
            intent.putExtra("lat", getIntent().getDoubleExtra("lat", 0.0));
            intent.putExtra("lng", getIntent().getDoubleExtra("lng", 0.0));
            startActivity(intent);
        });
        tvFix.setOnClickListener(v -> {
            popupWindow.dismiss();
            Intent intent = new Intent(this, AddPolygonGeofenceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PageDataBean", pageDataBean);
            intent.putExtras(bundle);
            intent.putExtra("lat", getIntent().getDoubleExtra("lat", 0.0));
            intent.putExtra("lng", getIntent().getDoubleExtra("lng", 0.0));
            startActivity(intent);
        });
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's own views.
        popupWindow.setTouchInterceptor((v, event) -> false);
        popupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.sign_btn_normal));
        // Anchored below the tapped icon, shifted 16 pixels to the left.
        popupWindow.showAsDropDown(view, -16, 0);
    }

    // 解析围栏范围：JSON 格式，或 "类型|经度,纬度;..." 格式
    private Map<String, Object> parseRange(String range) {
        Map<String, Object> result = new HashMap<>();
        String type;
        List<LatLng> latLngs = new ArrayList<>();
        try {
            // Gson reads into an untyped map, so JSON numbers arrive as Double, and a point
            // missing lat or lng gets 0.0 for it. For example,
            // {"type":"Polygon","latlng":[{"lat":22.5,"lng":113.1}]} gives type Polygon, one point
            // and no radius.
            Map<String, Object> map = new Gson().fromJson(range, Map.class);
            type = (String) map.get("type");
            if (map.get("radius") != null) {
                result.put("radius", (Double) map.get("radius"));
            }
            List<Map<String, Object>> latlng = (List<Map<String, Object>>) map.get("latlng");
            if (latlng != null && latlng.size() != 0) {
                for (Map<String, Object> point : latlng) {
                    LatLng latLng = new LatLng(point.get("lat") != null ? (double)
                            point.get("lat") : 0.0, point.get("lng") != null ? (double)
                            point.get("lng") : 0.0);
                    latLngs.add(latLng);
                }
            }

        } catch (JsonSyntaxException e) {
            // When the text is not a JSON object, Gson throws JsonSyntaxException and the pipe
            // form is read instead. Coordinates come longitude first, and an item with no comma is
            // the radius. For example, "X|113.1,22.5;500" gives type X, the point lat 22.5 lng
            // 113.1, and radius 500.0.
            String[] split = range.split("\\|");
            type = split[0];
            String[] items = split[1].split(";");
            for (String s : items) {
                if (s.contains(",")) {
                    double lng = Double.parseDouble(s.split(",")[0]);
                    double lat = Double.parseDouble(s.split(",")[1]);
                    LatLng latLng = new LatLng(lat, lng);
                    latLngs.add(latLng);
                } else {
                    result.put("radius", Double.parseDouble(s));
                }

            }
        }

        // The result always has "type" and "latlng". "radius" is present only when the range held
        // one.
        result.put("type", type);
        result.put("latlng", latLngs);
        return result;
    }


    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GeoListAdapter(mdata);
        // 行点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            L.d("onItemClick: ");
            PageGeofenceListApiModel.PageBeanBean.PageDataBean item = mAdapter.getItem(position);
            Map<String, Object> map = parseRange(item.getRange());
            String type = (String) map.get("type");
            Class clazz;
            if (type != null && type.equals("Polygon")) {
                clazz = AddPolygonGeofenceActivity.class;
            } else {
                clazz = AddCircleGeofenceActivity.class;
            }

            Intent intent = new Intent(this, clazz);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PageDataBean", pageDataBean);
            intent.putExtras(bundle);
            intent.putExtra("lat", getIntent().getDoubleExtra("lat", 0.0));
            intent.putExtra("lng", getIntent().getDoubleExtra("lng", 0.0));
            intent.putExtra("geofenceId", item.getGeofenceId());
            intent.putExtra("geofenceName", item.getGeofenceName());
            intent.putExtra("condition", item.getCondition());
            intent.putExtra("checkSms", item.isCheckSMS());
            intent.putExtra("state", item.getState());
            intent.putExtra("rangeMap", (Serializable) map);
            startActivity(intent);
        });
        // Tying load-more to the RecyclerView lets the adapter call onLoadMoreRequested when the
        // end of the list is reached.
        mAdapter.setOnLoadMoreListener(this, recycleView);
        recycleView.setAdapter(mAdapter);
        // 分割线
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);

        // 刷新控件设置
        refreshView.setOnRefreshListener(this);

        setMenuItemClickListeners();
    }

    private void setMenuItemClickListeners() {
        // The item is looked up by position when delete is tapped, so a list reloaded while the
        // dialog is open does not change which fence is deleted.
        mAdapter.setOnDelClickListener((adapter, view, position) -> {
            PageGeofenceListApiModel.PageBeanBean.PageDataBean item = (PageGeofenceListApiModel.PageBeanBean.PageDataBean) adapter.getItem(position);
            int geofenceId = item.getGeofenceId();
            // 弹窗询问是否确认删除
            AlertDialog.Builder dialog = new AlertDialog.Builder(GeoListActivity.this);
            dialog.setTitle(R.string.geo_sure_to_delete);
            dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 服务器删除数据
                    Retrofits.instance().deleteGeofanceRes(geofenceId).enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
                        @Override
                        public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> response) {
                            super.onSuc(call, response);

                            // 刷新列表: the fence is found by its id, as the list may have been
                            // reloaded since the tap
                            for (Object fence : adapter.getData()) {
                                if (((PageGeofenceListApiModel.PageBeanBean.PageDataBean) fence).getGeofenceId() == geofenceId) {
                                    adapter.getData().remove(fence);
                                    break;
                                }
                            }
                            // Only the first row with a matching id is removed. If none matches,
                            // the list is simply redrawn and the success toast still shows.
                            adapter.notifyDataSetChanged();

                            // 提示删除成功
                            UIUtils.showToastSafe(R.string.delete_suc);
                        }
                    });

                }
            });
            // Cancel only closes the dialog; no request is sent.
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        });
    }

    private void sendRequest() {
        // Each call creates a new HUD and registers it through UIUtils before the request is
        // queued.
        String trackerIMEI = pageDataBean.getTrackerIMEI();

        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();
        // Captured now, because refresh or load-more can change pageNo before the reply arrives.
        final int page = pageNo;
        Retrofits.instance().getPageGeofenceListRes(trackerIMEI, pageNo, pageSize, "geofenceName").enqueue(new RequestCallBack<ApiModel<PageGeofenceListApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<PageGeofenceListApiModel>> call, ApiModel<PageGeofenceListApiModel> response) {
                super.onSuc(call, response);
                // A reply to a page that a later refresh or load-more replaced is dropped.
                if (page != pageNo) return;
                List<PageGeofenceListApiModel.PageBeanBean.PageDataBean> pageData = response.getData().getPageBean().getPageData();
                // 更新load more now,展示是否还有更多数据
                if (response.getData().getPageBean().isHasNext()) {
                    // loadMoreComplete keeps load-more armed while the server reports more pages;
                    // loadMoreEnd stops it after the last page.
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                // 关闭刷新
                refreshView.setRefreshing(false);
                // 如果是刷新就删除原来的数据
                if (page == 1) mdata.clear();
                // 添加数据
                mdata.addAll(pageData);
                // Page 1 replaces the list and later pages append to it, so a refresh followed by
                // two load-mores leaves pageNo at 3 and up to 30 rows. The empty view is set only
                // when the whole list is empty.
                if (mdata.size() == 0) {
                    // 空数据
                    mAdapter.setEmptyView(R.layout.recycle_empty_view);
                }
                mAdapter.notifyDataSetChanged();
                hasNext = response.getData().getPageBean().isHasNext();
            }

            @Override
            public void onServiceFail(Call<ApiModel<PageGeofenceListApiModel>> call, ApiModel<PageGeofenceListApiModel> response) {
                refreshView.setRefreshing(false);
                super.onServiceFail(call, response);
                // The adapter shows its load-more failure state. For example, a failed page 3 sets
                // pageNo back to 2, so the next load-more asks for 3 again, while a failed page 1
                // leaves it at 1.
                mAdapter.loadMoreFail();
                // A failed later page is asked for again by the next load-more.
                if (page == pageNo && page > 1) pageNo--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also makes any pending reply for a later page stale, so that reply is
        // dropped.
        pageNo = 1;
        sendRequest();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo rises before the request, so the reply's page matches it unless a refresh comes
        // first.
        pageNo++;
        sendRequest();
    }
}
