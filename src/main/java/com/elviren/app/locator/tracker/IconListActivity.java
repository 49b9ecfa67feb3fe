/*
 * Lists the icon file names found in the app's images/online assets folder and lets the user
 * choose one. Tapping a row moves the check mark, records the row and its text, and enables the
 * save item. Save returns the name and row to the caller as an OK result. The row passed in as
 * "selectedPosition" starts out checked and is scrolled to.
 */
package com.elviren.app.locator.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.IconListAdapter;
import com.elviren.app.locator.view.NavigationBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IconListActivity extends BaseActivity {


    @BindView(R.id.recyleView)
    RecyclerView recyleView;

    IconListAdapter mAdapter;

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    /**
     * Row whose check mark is shown; starts at the caller's value and follows each tap.
     */
    private int selectedPosition = 0;
    /**
     * Stays null until a row is tapped; save cannot be pressed before then because the item starts
     * disabled.
     */
    private String iconName;
    private List mdata = new ArrayList();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        ButterKnife.bind(this);
        initData();
        initWidgets();
    }

    private void initData() {
        selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
    }

    private void initWidgets() {
        initNavigationItems();
        navigationBar.setText(R.id.title, R.string.tl_device_avatar);
        try {
            // The list holds the asset file names themselves, and the adapter shows them in order.
            mdata = Arrays.asList(getAssets().list("images/online"));
            initRecycleView();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Scrolls so that a preset chosen on an earlier visit is in view when the list opens.
        recyleView.smoothScrollToPosition(selectedPosition);

    }

    /**
     * The save item's colour is switched together with its enabled state, so a disabled item looks
     * greyed out.
     */
    public void enableRightItem(boolean enabled) {
        navigationBar.setEnabled(R.id.right_item, enabled);
        if (enabled) {
            navigationBar.setTextColor(R.id.right_item, R.color.tl_text_enable_color);
        } else {
            navigationBar.setTextColor(R.id.right_item, R.color.tl_text_disable_color);
        }
    }


    private void initNavigationItems() {
        navigationBar.setText(R.id.right_item, R.string.tl_save);
        navigationBar.setVisibility(R.id.right_item, View.VISIBLE);
        enableRightItem(false);
        // The result extras use the keys that AddDeviceActivity reads: "iconName" and
        // "selectedPosition".
        navigationBar.setOnClickListener(R.id.right_item, v -> {
            Intent intent = new Intent();
            intent.setClass(this, AddDeviceActivity.class);
            intent.putExtra("iconName", iconName);
            intent.putExtra("selectedPosition", selectedPosition);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initRecycleView() {
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IconListAdapter(mdata);
        mAdapter.setSelectedPosition(selectedPosition);
        mAdapter.setOnLoadMoreListener(null, recyleView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            L.d("onItemClick: ");
            // The old row may have no view when it has scrolled off screen, so its check mark is
            // hidden only if a view is found; the adapter is also told the new position.
            View lastView = adapter.getViewByPosition(recyleView, selectedPosition, R.id.checkView);
            if (null != lastView) lastView.setVisibility(View.INVISIBLE);
            View checkView = adapter.getViewByPosition(recyleView, position, R.id.checkView);
            checkView.setVisibility(View.VISIBLE);
            selectedPosition = position;
            mAdapter.setSelectedPosition(position);
            enableRightItem(true);
            // The returned name is the row's displayed text, which the caller then uses to load
            // the icon from local storage.
            iconName = ((TextView) view.findViewById(R.id.textView)).getText().toString();
        });

        recyleView.setAdapter(mAdapter);
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recyleView.addItemDecoration(divider);


    }


}
