/*
 * Screen that lets the user pick one of four tracker queries from a single-choice list and sends
 * it as an SMS. initData fills the four labels, and setUpUI titles the bar and wires its right
 * item to the inherited onClick. getMessage turns the adapter's selected row into a packed request
 * for smsHelper. The row order in mdata must match the position checks in getMessage.
 */
package com.elviren.app.locator.sms.advanced;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.BaseCheckAdapter;
import com.elviren.app.locator.adapter.LanguageAdapter;
import com.elviren.app.locator.protocol.EV07B.SmsHelper;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceInfoActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    BaseCheckAdapter mAdapter;
    /**
     * Replaced in initData by a fixed-size list, so items can't be added or removed later.
     */
    private List mdata = new ArrayList();

    @Override
    protected void initData() {
        // Runs the base setup first so item and smsHelper are set before this screen's data.
        super.initData();
        mdata = Arrays.asList(UIUtils.getString(R.string.query_device_status)
                , UIUtils.getString(R.string.query_gprs_status)
                , UIUtils.getString(R.string.query_contact_numbers)
                , UIUtils.getString(R.string.query_device_info));
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.information_query));
        navigationBar.setText(R.id.right_item, getString(R.string.send));
        // Tapping the right item calls SmsBaseActivity.onClick, which sends the result of
        // getMessage.
        navigationBar.setOnClickListener(R.id.right_item, this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LanguageAdapter(mdata);
        // Row 0 starts selected, so a send without any tap issues the status query.
        mAdapter.setSelectedPosition(0);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the selection moves; nothing is sent until the right item is tapped.
            mAdapter.updateSelectedPosition(position);
        });
        recycleView.setAdapter(mAdapter);
        InsetDivider itemDecoration = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(itemDecoration);
    }

    @Override
    protected String getMessage() {
        // Positions map in list order: tapping the third label selects position 2, which packs a
        // PhoneNum request.
        if (mAdapter.getSelectedPosition() == 0) {
            return smsHelper.pack(smsHelper.request(SmsHelper.RequestCmd.Status));
        } else if (mAdapter.getSelectedPosition() == 1) {
            return smsHelper.pack(smsHelper.request(SmsHelper.RequestCmd.GPRS));
        } else if (mAdapter.getSelectedPosition() == 2) {
            return smsHelper.pack(smsHelper.request(SmsHelper.RequestCmd.PhoneNum));
        } else if (mAdapter.getSelectedPosition() == 3) {
            return smsHelper.pack(smsHelper.request(SmsHelper.RequestCmd.Version));
        }
        // Any position outside 0 to 3 yields null, which is then passed to sendSms.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recycler_view;
    }
}
