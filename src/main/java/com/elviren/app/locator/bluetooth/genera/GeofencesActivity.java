/*
 * Shows the geofence alert entries read from the device as a list and lets the user edit one entry
 * at a time. request() asks the base activity for the AlertGEO configuration, and updateUI reads
 * that entry's list from the inherited map field and gives it to GeofencesAdapter. Tapping a row
 * opens GeofenceActivity with that row's map and index, and onActivityResult writes the edited map
 * back into the adapter at the same index.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.ev07b.GeofencesAdapter;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class GeofencesActivity extends BleDataBaseActivity {

    private GeofencesAdapter adapter;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;


    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.geofence_list));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        // The array has one entry, so this screen asks the base class for the AlertGEO
        // configuration only.
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AlertGEO};
    }

    @Override
    protected void updateModel() {

    }

    @Override
    protected void updateUI() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The map is keyed by the string form of the configuration value, not by the enum itself,
        // and the value found there is cast to a list of string-keyed maps without a check.
        ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) ((HashMap) map).get(String.valueOf(Constant.BTConfiguration.AlertGEO.getValue()));
        adapter = new GeofencesAdapter(data);

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Request code 0x65 must match the check in onActivityResult. The position extra lets
            // the result go back to the same row, and lat and lng become -1 when this activity was
            // started without them.
            startActivityForResult(new Intent(this, GeofenceActivity.class)
                    .putExtra("map", (Serializable) adapter.getItem(i))
                    .putExtra("position", i)
                    .putExtra("type", type)
                    .putExtra("imei", imei)
                    .putExtra("PageDataBean", getIntent().getSerializableExtra("PageDataBean"))
                    .putExtra("lat", getIntent().getDoubleExtra("lat", -1))
                    .putExtra("lng", getIntent().getDoubleExtra("lng", -1)), 0x65);
        });
        // With no item animator, a row replaced through setData is redrawn at once, with no change
        // animation.
        recycleView.setItemAnimator(null);
        recycleView.setAdapter(adapter);
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(UIUtils.dip2px(15), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x65 && resultCode == RESULT_OK) {
            HashMap extra = (HashMap) data.getSerializableExtra("map");
            // A result that carries no position falls back to 0, so it overwrites the first row.
            int position = data.getIntExtra("position", 0);
            adapter.setData(position, extra);
        }
    }


}
