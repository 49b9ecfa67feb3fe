/*
 * Shows the alarm clocks from the inherited map as a list and saves one clock at a time, straight
 * from onActivityResult; updateModel is left empty. The click listener records the tapped row in
 * position and starts RepeatActivity with request code 101. The result handler edits that same
 * row's map and sends it. updateUI builds a new layout manager and adapter on each call.
 */
package com.elviren.app.locator.bluetooth.more;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.ev07b.ClocksAdapter;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.NavigationBar;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the KEY0B alarm clocks. Tapping one opens RepeatActivity with its days (WORKDAY) as
 * "repeat"; the days picked there are saved to that clock.
 */
public class ClockActivity extends BleDataBaseActivity {
    private ClocksAdapter adapter;
    /**
     * This is the row last tapped, written by the click listener and read when RepeatActivity
     * returns. The result therefore applies to the most recently tapped clock.
     */
    private int position;

    @Override
    protected int getContentView() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void setUpUI() {
        ((NavigationBar) findViewById(R.id.navigationBar)).setText(R.id.title, getString(R.string.alarm_clock));
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlarmClock};
    }

    @Override
    protected void updateModel() {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void updateUI() {
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The clocks sit under the string form of the AlarmClock value, one string map each.
        Object clocks = map.get(String.valueOf(Constant.BTConfiguration.AlarmClock.getValue()));
        // The cast is unchecked. The value must be a List of string maps, or a ClassCastException
        // appears only later, when an item is used as a HashMap.
        adapter = new ClocksAdapter((List<HashMap<String, String>>) clocks);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            position = i;
            // WORKDAY must hold a decimal integer. It is passed to RepeatActivity as the int extra
            // "repeat", paired with request code 101.
            int repeat = Integer.valueOf(adapter.getItem(i).get("EV07B_CMD_CONFIG_KEY0B_WORKDAY"));
            startActivityForResult(new Intent(this, RepeatActivity.class).putExtra("repeat", repeat), 101);
        });
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, so the clock stays unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            HashMap<String, String> clock = adapter.getItem(position);
            // The clock map is the adapter's own item, changed in place. A result without the
            // extra stores "0".
            clock.put("EV07B_CMD_CONFIG_KEY0B_WORKDAY", String.valueOf(data.getIntExtra("repeat", 0)));
            // Only this one clock map is sent, built as a SaveSetting configuration with the
            // activity's type; modify_suc is the toast text.
            helper.sendDataWithToast(DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, getType(), clock),
                    getString(R.string.modify_suc));
        }
    }
}
