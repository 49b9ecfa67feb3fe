/*
 * Edits one authorized-contact entry: a string map holding the number and the enable, SMS and
 * phone flags, plus its position in the caller's list. getContentView reads the map and position
 * from the launching Intent. updateUI copies the map into the number field and switches, and
 * updateModel copies the fields back into the map. save encodes the map as a SaveSetting command
 * and sends it over the inherited helper; on success it returns the edited map and the unchanged
 * position to the caller with RESULT_OK.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

import java.util.HashMap;

public class ContactEditActivity extends BleDataBaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.numTv)
    EditView numTv;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.switchView2)
    SwitchView switchView2;
    @BindView(R.id.switchView3)
    SwitchView switchView3;
    @BindView(R.id.buttonView)
    ButtonView buttonView;
    /**
     * Row map received as the "map" extra. It is edited in place and sent back, so the caller gets
     * the same keys with new values.
     */
    private HashMap<String, String> map;
    /**
     * List index of the row, 0 when the extra is absent. It is echoed back untouched so the caller
     * knows which row to replace.
     */
    private int position;

    @Override
    protected int getContentView() {
        readEnable = false;
        map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        position = getIntent().getIntExtra("position", 0);
        return R.layout.activity_07b_contact_edit;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, R.string.edit_contact_number);
        numTv.init(getString(R.string.phone_number), getString(R.string.please_enter_the_number));
        switchView1.init(getString(R.string.authorized_number), false);
        // The authorized switch is set up and filled in updateUI but stays hidden, and its state
        // is never read back.
        switchView1.setVisibility(View.GONE);
        switchView2.init(getString(R.string.sms_switch), false);
        switchView3.init(getString(R.string.phone_switch), false);
        buttonView.init(getString(R.string.save), getString(R.string.contact_num_tips), this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.AuthorizeContacts};
    }

    @Override
    protected void updateUI() {
        String phone = map.get("EV07B_CMD_CONFIG_KEY30_NUMBER");
        // Each flag is stored as a decimal string. "0" gives off and any other integer, such as
        // "1" or "2", gives on; a missing or non-numeric value makes Integer.valueOf throw.
        boolean enable = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY30_ENABLE")) != 0;
        boolean sms = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY30_SMS")) != 0;
        boolean phoneCall = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY30_PHONE")) != 0;

        // A null or empty number leaves the field untouched, so its hint text stays visible.
        if (phone != null && !phone.isEmpty()) {
            numTv.setText(phone);
        }
        switchView1.setOn(enable);
        switchView2.setOn(sms);
        switchView3.setOn(phoneCall);

    }

    @Override
    protected void updateModel() {
        String phone = numTv.getText();
        // The enable flag is written as "1" whatever the hidden switch shows, so every saved
        // contact is marked enabled.
        String enable = "1";
        String sms = switchView2.isOn() ? "1" : "0";
        String phoneCall = switchView3.isOn() ? "1" : "0";

        map.put("EV07B_CMD_CONFIG_KEY30_NUMBER", phone);
        map.put("EV07B_CMD_CONFIG_KEY30_ENABLE", enable);
        map.put("EV07B_CMD_CONFIG_KEY30_SMS", sms);
        map.put("EV07B_CMD_CONFIG_KEY30_PHONE", phoneCall);

    }

    @Override
    protected void save() {
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.show();
        // Encodes whatever map holds at this moment, so the edited values must already have been
        // copied in by updateModel.
        byte[] datas = DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, getType(), map);
        helper.sendData(datas, (responseData, dataMapBySid, error) -> {
            // The progress indicator is dismissed on both outcomes. On error the screen stays open
            // with the user's edits still in the fields.
            hud.dismiss();
            if (error != null) {
                UIUtils.showToastSafe(error.getLocalizedMessage());
            } else {
                Intent intent = new Intent();
                // The result carries the same "map" and "position" keys that ContactsActivity
                // reads back in its onActivityResult.
                intent.putExtra("map", map);
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

}
