/*
 * Lists every entry of Constant.DATA_TYPES as a checkable row, with the checked rows seeded from
 * the incoming index list. Each tap toggles that row's position in the adapter's selection and
 * redraws the row. The navigation bar's left item and the back key both go through done, which
 * sends the adapter's selection back and closes the screen. The adapter is the only place the
 * selection is kept between taps.
 */
package com.elviren.app.locator.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.Constant;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.MultiCheckAdapter;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the data types of history points to show: indexes into Constant.DATA_TYPES come in and go
 * back under the "selectedIndexes" extra, with RESULT_OK also on back.
 */
public class HisDataFilterActivity extends BaseActivity {
    private MultiCheckAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setText(R.id.title, R.string.filter);
        // Sharing done with onBackPressed means both exits return the selection instead of a
        // cancelled result.
        navigationBar.setOnClickListener(R.id.left_item, v -> done());

        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Row positions equal array positions, so each selected index refers directly to an entry
        // of Constant.DATA_TYPES.
        adapter = new MultiCheckAdapter(new ArrayList<>(Arrays.asList(Constant.DATA_TYPES)));
        ArrayList<Integer> selected = getIntent().getIntegerArrayListExtra("selectedIndexes");
        // A missing extra starts the screen with nothing checked, rather than giving the adapter
        // null.
        adapter.setSelectedIndexes(selected != null ? selected : new ArrayList<>());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ArrayList<Integer> indexes = adapter.getSelectedIndexes();
            // The cast picks remove(Object) over remove(int); without it, untapping position 2
            // would remove whatever sits at index 2 of the selection instead of the value 2.
            if (indexes.contains(position)) indexes.remove((Integer) position);
            else indexes.add(position);
            // Only the tapped row is rebound, so just its checked state is redrawn.
            quickAdapter.notifyItemChanged(position);
        });
        recycleView.setAdapter(adapter);
        recycleView.addItemDecoration(new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(UIUtils.dip2px(15), 0)
                .overlay(true)
                .build());
    }

    @Override
    public void onBackPressed() {
        // Without this override the back key would finish the activity without the result set in
        // done.
        done();
    }

    private void done() {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("selectedIndexes", adapter.getSelectedIndexes());
        setResult(RESULT_OK, intent);
        finish();
    }
}
