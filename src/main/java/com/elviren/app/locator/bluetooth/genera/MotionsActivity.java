/*
 * Offers a two-row menu that sends the user to the motion alarm screen or the no-motion alarm
 * screen. onCreate inflates the shared recycler layout, binds the views and then builds the list.
 * The tap handler forwards the type and imei extras this activity was started with to the chosen
 * screen.
 */
package com.elviren.app.locator.bluetooth.genera;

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
import com.elviren.app.locator.view.NavigationBar;

import java.util.Arrays;
import java.util.List;

public class MotionsActivity extends BaseActivity {

    private BaseTextAdapter mAdapter;
    private List<String> mData;

    /**
     * The labels are resolved once, when the class is initialised, and their order fixes the
     * mapping used in the click handler: index 0 is the motion alarm and index 1 is the no-motion
     * alarm.
     */
    private final static String[] dataArr = {
            UIUtils.getString(R.string.motion_alarm),
            UIUtils.getString(R.string.no_motion_alarm)
    };

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before setUpUI, because
        // setUpUI uses the bound navigationBar and recyclerView fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        setUpUI();
    }


    private void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.motion_no_motion_alarm));
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Arrays.asList returns a fixed-size list backed by dataArr, so the adapter cannot add or
        // remove rows from it.
        mData = Arrays.asList(dataArr);
        mAdapter = new BaseTextAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Class<?> tClass;
            // Any position other than 0 opens NoMotionActivity, which covers the second row.
            if (position == 0) {
                tClass = MotionActivity.class;
            } else {
                tClass = NoMotionActivity.class;
            }
            // type falls back to 0 and imei may be null when the starting intent lacks them, and
            // both are passed on unchanged.
            int type = getIntent().getIntExtra("type", 0);
            String imei = getIntent().getStringExtra("imei");
            startActivity(new Intent(this, tClass).putExtra("type", type).putExtra("imei", imei));
        });
        recyclerView.setAdapter(mAdapter);


        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recyclerView.addItemDecoration(divider);
    }
}
