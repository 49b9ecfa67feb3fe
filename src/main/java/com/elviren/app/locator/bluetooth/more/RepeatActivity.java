/*
 * Lets the user pick weekdays from a seven-row checklist and returns them as a bit mask in which
 * bit i stands for row i, Monday at bit 0 through Sunday at bit 6. The mask arrives in the
 * "repeat" int extra and is split into row indexes for the adapter. It is rebuilt from the
 * adapter's selection when the screen closes. Both the back key and the navigation bar's left item
 * close through done, which reports RESULT_OK with the new mask.
 */
package com.elviren.app.locator.bluetooth.more;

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
import com.elviren.app.locator.adapter.MultiCheckAdapter;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;

public class RepeatActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private ArrayList<String> dataList;
    private MultiCheckAdapter adapter;
    /**
     * Holds the incoming mask until done replaces it with the rebuilt one. It is 0, meaning no day
     * selected, when the extra is absent.
     */
    private int repeat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        // initData must come first because initRecyclerView needs both dataList and repeat.
        initData();
        setUpUI();
    }

    private void initData() {
        repeat = getIntent().getIntExtra("repeat", 0);
        String[] strs = new String[]{
                getString(R.string.every_monday), getString(R.string.every_tuesday),
                getString(R.string.every_wednesday), getString(R.string.every_thursday),
                getString(R.string.every_friday), getString(R.string.every_saturday),
                getString(R.string.every_sunday)
        };
        dataList = new ArrayList<String>(Arrays.asList(strs));
    }

    private void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.repeat));
        navigationBar.setOnClickListener(R.id.left_item, v -> done());
        initRecyclerView();
    }

    @Override
    public void onBackPressed() {
        // super is not called, because done sets the result and finishes the activity itself.
        done();
    }

    private void done() {
        repeat = getValue();
        Intent intent = new Intent();
        intent.putExtra("repeat", repeat);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Each selected weekday index sets its bit in the repeat mask
    private int getValue() {
        int nVal = 0;
        ArrayList<Integer> indexs = adapter.getSelectedIndexes();
        for (int index : indexs) {
            // Example: Monday and Wednesday selected give indexes 0 and 2, so the mask is 1 | 4 =
            // 5.
            nVal |= (1 << index);
        }
        return nVal;
    }

    /**
     * Inverse of getValue, limited to dataList's seven rows: mask 5 yields [0, 2], and bits 7 and
     * up are ignored.
     */
    private ArrayList<Integer> getSelectedIndexes(int nVal) {
        ArrayList<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (0 != ((1 << i) & nVal))
                indexs.add(i);
        }
        return indexs;
    }

    private void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiCheckAdapter(dataList);
        adapter.setSelectedIndexes(getSelectedIndexes(repeat));
        // The lambda's adapter parameter shadows the field, hence this.adapter for the selection
        // list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<Integer> indexs = this.adapter.getSelectedIndexes();
            // Casting to Integer makes remove drop the matching value rather than the element at
            // that index.
            if (indexs.contains(position))
                indexs.remove((Integer) position);
            else
                indexs.add((Integer) position);
            adapter.notifyItemChanged(position);
        });
        recycleView.setAdapter(adapter);
        // Rows are separated by lines of line_height in lineColor, with insets of 15dp converted
        // to pixels and 0.
        InsetDivider itemDecoration = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(UIUtils.dip2px(15), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(itemDecoration);
    }
}
