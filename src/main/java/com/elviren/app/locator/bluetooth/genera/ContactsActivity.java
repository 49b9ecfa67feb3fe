/*
 * Lists the device's authorized contacts and opens ContactEditActivity for the tapped row.
 * updateUI takes the list of row maps from the inherited map under the AuthorizeContacts value and
 * hands it to ContactsAdapter. A tap passes that row's map, its index, and the inherited type and
 * imei to the editor with request code 101. When the editor returns RESULT_OK, onActivityResult
 * replaces the row at the returned index with the returned map. updateModel is empty, so this
 * screen never writes back into the inherited map.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.ev07b.ContactsAdapter;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactsActivity extends BleDataBaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private ContactsAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, R.string.contact_list);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AuthorizeContacts};
    }

    @Override
    protected void updateModel() {

    }

    @Override
    protected void updateUI() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The inherited map is keyed by the configuration value converted to its decimal text. The
        // raw cast assumes that entry is a list of string maps.
        ArrayList<HashMap<String, String>> datas = (ArrayList<HashMap<String, String>>) ((HashMap) map).get(String.valueOf(Constant.BTConfiguration.AuthorizeContacts.getValue()));
        adapter = new ContactsAdapter(datas);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent intent = new Intent(this, ContactEditActivity.class);
            intent.putExtra("map", (Serializable) baseQuickAdapter.getItem(i));
            intent.putExtra("position", i);
            intent.putExtra("type", type);
            intent.putExtra("imei", imei);
            // Request code 101 must match the check in onActivityResult, or edited rows are never
            // applied.
            startActivityForResult(intent, 101);
        });
        // With no item animator, the row replaced by setData redraws without a change animation.
        recycleView.setItemAnimator(null);
        recycleView.setAdapter(adapter);
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(LinearLayout.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(UIUtils.dip2px(15), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit or another request code leaves the list as it was. The editor returns
        // RESULT_OK only after the device reported no error for the save.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("map");
            int position = data.getIntExtra("position", 0);
            // adapter exists here because the editor can only be launched from the click listener
            // created together with it in updateUI.
            adapter.setData(position, map);
        }
    }
}
