package com.elviren.app.locator.bluetooth;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the EV07B settings screens. The intent's "type" picks the way to the tracker (0
 * Bluetooth LE, 1 the platform with "imei"). On open the configurations of request() are read into
 * map, unless the screen clears readEnable in getContentView(); the ButtonView's save (onClick)
 * checks, updates and saves map.
 */
public abstract class BleDataBaseActivity extends BaseActivity implements View.OnClickListener {

    /** Configurations of which a tracker holds several: kept in map as a list. */
    private static final List<Constant.BTConfiguration> LISTS = Arrays.asList(Constant.BTConfiguration.AuthorizeContacts,
            Constant.BTConfiguration.AlertGEO, Constant.BTConfiguration.AlarmClock);

    protected int type;
    protected String imei;
    protected EV07BDataTransfer helper;
    protected boolean readEnable = true;
    /**
     * The values read, by their EV07B_CMD_CONFIG_KEYxx_* names; a list configuration sits as an
     * ArrayList of one map per entry under String.valueOf(its value).
     */
    protected HashMap<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        imei = getIntent().getStringExtra("imei");
        helper = type == 0 ? EV07BManager.getInstance() : new EV07BHelper(1, imei);
        setContentView(getContentView());
        ButterKnife.bind(this);
        setUpUI();
        if (readEnable) {
            read();
        } else {
            updateUI();
        }
    }

    protected abstract int getContentView();

    protected abstract void setUpUI();

    /** The configurations the screen shows. */
    protected abstract Constant.BTConfiguration[] request();

    /** Shows map. */
    protected abstract void updateUI();

    /** Writes the views into map. */
    protected abstract void updateModel();

    /** Whether the views hold values that can be saved; a screen toasts why not. */
    protected boolean checkFormat() {
        return true;
    }

    /** The configurations of request() as a mask, bit ordinal(). */
    protected long getType() {
        long type = 0;
        for (Constant.BTConfiguration configuration : request()) {
            type |= 1L << configuration.ordinal();
        }
        return type;
    }

    private void read() {
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.showWithStatus(getString(R.string.fetch_data));
        byte[] data = DataHelper.getInstance().configuration(Constant.BTOperation.ReadSetting, getType(), map);
        helper.sendData(data, (responseData, dataMapBySid, ex) -> {
            hud.dismiss();
            if (ex != null) {
                UIUtils.showToastSafe(ex.getLocalizedMessage());
                return;
            }
            fill(dataMapBySid);
            updateUI();
        });
    }

    /** Puts the parsed reply into map. */
    @SuppressWarnings("unchecked")
    private void fill(SparseArray values) {
        for (Constant.BTConfiguration configuration : request()) {
            Object value = values == null ? null : values.get(configuration.getValue());
            if (LISTS.contains(configuration)) {
                ArrayList<Object> list = new ArrayList<>();
                if (value instanceof List) list.addAll((List) value);
                else if (value != null) list.add(value);
                ((Map) map).put(String.valueOf(configuration.getValue()), list);
            } else if (value != null) {
                map.putAll((Map<String, String>) value);
            }
        }
    }

    /** Sends map as the save of the screen's configurations. */
    protected void save() {
        helper.sendDataWithToast(DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, getType(), map),
                getString(R.string.modify_suc));
    }

    @Override
    public void onClick(View v) {
        if (!checkFormat()) return;
        updateModel();
        save();
    }
}
