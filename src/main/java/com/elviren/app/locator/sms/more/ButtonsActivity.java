/*
 * Lists the two device buttons and opens ButtonEditActivity for the tapped one. The row index is
 * passed on as the position extra, so the row order in dataArr decides which edit screen appears.
 * The device record received in the intent is forwarded unchanged.
 */
package com.elviren.app.locator.sms.more;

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

public class ButtonsActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private BaseTextAdapter mAdapter;
    private List<String> mData;
    private TrackListApiModel.PageTrackerListBean.PageDataBean item;
    /**
     * Resolved once, when the class is first loaded. Index 0 is the SOS button and index 1 the
     * call button, matching the positions ButtonEditActivity handles.
     */
    public static String[] dataArr = {UIUtils.getString(R.string.sos_button),
            UIUtils.getString(R.string.call1_button)};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // Binding must come before setUpUI, which uses both bound views.
        ButterKnife.bind(this);
        initData();
        setUpUI();
    }

    private void initData() {
        // Null when the caller supplied no such extra; it is passed along as is.
        item = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getSerializableExtra("PageDataBean");
    }

    private void setUpUI() {
        navigationBar.setText(R.id.title, R.string.buttons);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mData = Arrays.asList(dataArr);
        mAdapter = new BaseTextAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap on the second row, for example, sends position 1 and opens the call button
            // editor.
            startActivity(new Intent(this, ButtonEditActivity.class)
                    .putExtra("position",position)
                    .putExtra("PageDataBean",item));
        });
        recyclerView.setAdapter(mAdapter);
        // Dividers are inset from the left edge by the line offset dimension and drawn over the
        // items.
        InsetDivider divider = new InsetDivider.Builder(this).orientation(LinearLayoutManager.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recyclerView.addItemDecoration(divider);
    }
}
