/*
 * Shows a two-row list of the male and female strings, marks the row whose index came in the
 * "selectedPosition" extra, and on a tap returns the chosen label and its index to the caller as a
 * RESULT_OK result, then closes. onCreate binds first, then fills mdata, then builds the list,
 * because the adapter is built from mdata and mdata is built from the bound strings.
 */
package com.elviren.app.locator.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.GenderPickerAdapter;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class GenderPickerActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.recyleView)
    RecyclerView recyleView;
    GenderPickerAdapter mAdapter;
    private int selectedPosition = 0;
    private int actionType = 0;
    /**
     * Labels in display order; a row's index here is the number sent back as selectedPosition.
     */
    private List<String> mdata = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_picker);
        // Must run before initData: male and female stay null until bind fills them, and initData
        // puts them into mdata.
        ButterKnife.bind(this);
        initData();
        initWidgets();
    }

    private void initData() {
        // Falls back to 0, the first row, when the caller sends no extra.
        selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        mdata.add(male);
        mdata.add(female);
    }

    private void initWidgets() {
        initNavigationItems();
        initRecycleView();
    }

    @BindString(R.string.male)
    String male;

    @BindString(R.string.female)
    String female;

    private void initNavigationItems() {
        navigationBar.setText(R.id.title, R.string.gender);
    }

    private void initRecycleView() {
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GenderPickerAdapter(mdata);

        // Gives the adapter the starting selection so that row shows its check mark when bound.
        mAdapter.setSelectedPosition(selectedPosition);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                L.d("onItemClick: ");
                // Hides the old row's mark by finding its check view directly rather than
                // rebinding the list; the null check covers an index with no row view.
                View previousCheckView = baseQuickAdapter.getViewByPosition(recyleView, selectedPosition, R.id.checkView);
                if (previousCheckView != null)
                    previousCheckView.setVisibility(View.INVISIBLE);

                View checkView = baseQuickAdapter.getViewByPosition(recyleView, position, R.id.checkView);
                checkView.setVisibility(View.VISIBLE);
                selectedPosition = position;
                // Keeps the adapter's selection in step with the views so a later rebind marks the
                // same row.
                mAdapter.setSelectedPosition(position);

                Intent intent = new Intent();
                intent.setClass(GenderPickerActivity.this, ProfileModifyActivity.class);
                // Sends label and index together, e.g. tapping the second row returns
                // mdata.get(1), the female string, with selectedPosition 1.
                intent.putExtra("gender", mdata.get(position));
                intent.putExtra("selectedPosition", selectedPosition);
                setResult(Activity.RESULT_OK, intent);
                // Finishing after setResult delivers the result to the caller's onActivityResult.
                finish();
            }
        });
        recyleView.setAdapter(mAdapter);

        // Thin lines between rows, inset from the start by the tl_line_lOffset dimension and drawn
        // over the items.
        InsetDivider divider = new InsetDivider.Builder(this).orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recyleView.addItemDecoration(divider);
    }
}
