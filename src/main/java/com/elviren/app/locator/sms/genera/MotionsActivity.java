/*
 * Shows a two-row list and, on a tap, starts MotionActivity for the first row or NoMotionActivity
 * for the other. It forwards the tracker item it was started with under the same extra key.
 * onCreate sets the layout, binds views, reads that item from the intent and then builds the list.
 */
package com.elviren.app.locator.sms.genera;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.BaseTextAdapter;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.Arrays;
import java.util.List;

public class MotionsActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private List<String> mData;
    private BaseTextAdapter mAdapter;
    /**
     * The labels are fetched once, when the class is initialized, so every instance shows the text
     * getString returned at that moment.
     */
    private static final String[] dataArr = {
            UIUtils.getString(R.string.motion_alarm),
            UIUtils.getString(R.string.no_motion_alarm),
    };

    private TrackListApiModel.PageTrackerListBean.PageDataBean item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // Binding must follow setContentView, since the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        initData();
        setUpUI();
    }


    private void initData() {
        // getSerializableExtra returns null when the extra is absent; item then stays null, and
        // null is what gets forwarded on click.
        item = (TrackListApiModel.PageTrackerListBean.PageDataBean)getIntent().getSerializableExtra("PageDataBean");//get传值
    }

    private void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.motion_no_motion_alarm));
        initRecyclerView();
    }

    private void initRecyclerView() {
        mData = Arrays.asList(dataArr);
        mAdapter = new BaseTextAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only positions 0 and 1 exist, so 0 maps to MotionActivity and 1 to NoMotionActivity.
            Class cls = position == 0 ? MotionActivity.class : NoMotionActivity.class;
            startActivity(new Intent(this, cls).putExtra("PageDataBean", item));
        });
        recyclerView.setAdapter(mAdapter);
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recyclerView.addItemDecoration(divider);
    }
}
