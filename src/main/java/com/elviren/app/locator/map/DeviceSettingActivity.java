/*
 * Reads and writes a tracker's settings through the server, using commands built by EV07Protocol.
 * On creation it sends a RequestStatus command for the tracker passed in the intent, parses the
 * reply into a key/value map and fills the three phone numbers, the fall-detection switch and the
 * interval seek bar. Each apply button builds one set command from a single widget and sends it
 * with setDeviceData, which reports the result only by toast. The seek bar holds steps 1 to 60 as
 * progress 0 to 59, and the helpers at the bottom convert between the two.
 */
package com.elviren.app.locator.map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.DeviceSettingApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07.EV07Protocol;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;

public class DeviceSettingActivity extends BaseActivity {

    /**
     * The interval is chosen in steps of 10 seconds from seek_min to seek_max, so the default step
     * 1 shows as 10 and step 60 shows as 600.
     */
    private static final int seek_default = 1;
    private static final int seek_max = 60;
    private static final int seek_min = 1;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_phoneA)
    CustomEditText tvPhoneA;
    @BindView(R.id.tv_phoneB)
    CustomEditText tvPhoneB;
    @BindView(R.id.tv_phoneC)
    CustomEditText tvPhoneC;
    @BindView(R.id.sw_fall)
    Switch swFall;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        ButterKnife.bind(this);
        // Widgets get their defaults first, so the screen shows step 1 until a device reply, if
        // one arrives, overwrites it.
        initWidgets();
        //获取上次保存的数据
        getLastSettingData();
    }

    private void initWidgets() {
        initNavigationItems();
        // Progress runs 0..59. setSeekBarProgress and getSeekBarProgress add or remove seek_min,
        // so the rest of the class works in steps 1..60.
        seekBar.setMax(seek_max - seek_min);

        setSeekBarProgress(seek_default);
        //设置滑杆进度文字
        setSeekBarProgressText();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with every change, including those made by
                // setSeekBarProgress and not only user drags.
                DeviceSettingActivity.this.setSeekBarProgressText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initNavigationItems() {
        navigationBar.setText(R.id.title, R.string.device_setting);
    }

    /**
     * The tracker comes from the "PageDataBean" extra. Without extras nothing is requested and the
     * defaults stay; with a missing bean only a toast is shown.
     */
    private void getLastSettingData() {
        if (getIntent().getExtras() != null) {
            pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
            if (pageDataBean == null) {
                UIUtils.showToastSafe(R.string.no_data);
                return;
            }
            String trackerIMEI = pageDataBean.getTrackerIMEI();
            String command = EV07Protocol.hexString(EV07Protocol.EV07Operation.RequestStatus, null, false);

            SVProgressHUD hud = new SVProgressHUD(this);
            UIUtils.setShowingHud(hud);
            hud.showWithStatus(getString(R.string.fetch_data));

            Retrofits.instance().deviceSettingRes(trackerIMEI, command).enqueue(new RequestCallBack<ApiModel<DeviceSettingApiModel>>() {
                @Override
                public void onSuc(Call<ApiModel<DeviceSettingApiModel>> call, ApiModel<DeviceSettingApiModel> response) {
                    super.onSuc(call, response);
                    // The reply text is turned into a map by EV07Protocol.parse, and updateUI
                    // reads the EV07_INQUIRE_* keys from it.
                    String returnData = response.getData().getReturnData();
                    HashMap<String, String> parse = EV07Protocol.parse(returnData);
                    updateUI(parse);
                }
            });
        }
    }

    /**
     * Sends one prepared command for the intent's tracker and toasts the outcome. The device
     * values are not read again, so the widgets keep what the user entered.
     */
    private void setDeviceData(String command) {
        String trackerIMEI = pageDataBean.getTrackerIMEI();

        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.showWithStatus(getString(R.string.setting));

        Retrofits.instance().deviceSettingRes(trackerIMEI, command).enqueue(new RequestCallBack<ApiModel<DeviceSettingApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<DeviceSettingApiModel>> call, ApiModel<DeviceSettingApiModel> response) {
                super.onSuc(call, response);
                // 结果解析
                String returnData = response.getData().getReturnData();
                HashMap<String, String> parse = EV07Protocol.parse(returnData);
                // Success means the parsed EV07_STATE_SUC entry equals "ok"; any other value shows
                // the failure toast.
                boolean success = parse.get("EV07_STATE_SUC").equals("ok");
                UIUtils.showToastSafe(success ? R.string.modify_suc : R.string.modify_failed);
            }
        });
    }

    /**
     * 用返回的值更新UI
     *
     * @param parse 解析后的数据
     */
    private void updateUI(HashMap<String, String> parse) {
        // 号码更新
        tvPhoneA.setText(parse.get("EV07_INQUIRE_NUM_A"));
        tvPhoneB.setText(parse.get("EV07_INQUIRE_NUM_B"));
        tvPhoneC.setText(parse.get("EV07_INQUIRE_NUM_C"));

        // 格式化当前switch状态
        int statusFlag = Integer.parseInt(parse.get("EV07_INQUIRE_FLAG"));
        // The switch is on only when every bit of the FallingDetection mask is set in the reported
        // flag; other bits in the flag are ignored.
        int targetFlag = EV07Protocol.EV07EnableControl.FallingDetection.getValue();
        boolean checked = ((statusFlag & targetFlag) == targetFlag);
        swFall.setChecked(checked);

        // 格式化当前时间
        int time = Integer.parseInt(parse.get("EV07_INQUIRE_INTERVAL"));
        setSeekBarProgressText();
        // The reported interval is divided by 10 to get a step, capped at 60. For example, 120
        // gives step 12, progress 11, and the label "120" through the change listener. A value
        // below 10 gives step 0, so progress -1, which SeekBar clamps to 0.
        setSeekBarProgress(Math.min(time / 10, seek_max));// 防越界（服务器返回的大于最大值的值
    }

    @SuppressLint("DefaultLocale")
    private void setSeekBarProgressText() {
        // The label is (progress + seek_min) * 10 followed by the R.string.sec text, so progress 5
        // shows "60".
        String text = String.format("%d %s", (seekBar.getProgress() + seek_min) * 10, getString(R.string.sec));
        tvTime.setText(text);
    }

    private void setSeekBarProgress(int step) {
        seekBar.setProgress(step - seek_min);
    }

    private int getSeekBarProgress() {
        return seekBar.getProgress() + seek_min;
    }

    /**
     * Each apply button reads one widget and builds its own command. A tap on the parent view only
     * hides the keyboard and leaves command null, so nothing is sent.
     */
    @OnClick({R.id.apply1, R.id.apply2, R.id.apply3, R.id.apply4, R.id.apply5, R.id.parent})
    public void onViewClicked(View view) {
        String command = null;
        switch (view.getId()) {
            case R.id.apply1:
                String phoneA = tvPhoneA.getText().toString();
                if (!checkFormat(phoneA)) return;
                command = EV07Protocol.hexString(EV07Protocol.EV07Operation.SetNumberA, phoneA, true);
                break;
            case R.id.apply2:
                String phoneB = tvPhoneB.getText().toString();
                if (!checkFormat(phoneB)) return;
                command = EV07Protocol.hexString(EV07Protocol.EV07Operation.SetNumberB, phoneB, true);
                break;
            case R.id.apply3:
                String phoneC = tvPhoneC.getText().toString();
                if (!checkFormat(phoneC)) return;
                command = EV07Protocol.hexString(EV07Protocol.EV07Operation.SetNumberC, phoneC, true);
                break;
            case R.id.apply4:
                // The switch state itself is passed as the flag argument, with no value string.
                command = EV07Protocol.hexString(EV07Protocol.EV07Operation.FallingDetection, null, swFall.isChecked());
                break;
            case R.id.apply5:
                int progress = getSeekBarProgress();
                // Sends the step rather than seconds, zero-padded to three digits: step 12 becomes
                // "012". This is the same scale updateUI gets by dividing the reported interval by
                // 10.
                String timeStr = String.format(Locale.getDefault(), "%03d", progress);
                command = EV07Protocol.hexString(EV07Protocol.EV07Operation.DataTransmissionInterval, timeStr, true);
                break;
            case R.id.parent:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
        }

        if (command != null) setDeviceData(command);
    }

    private boolean checkFormat(String phone) {
        // StringUtils.isLegalPhoneNum returns -1 for an illegal number; any other return is
        // accepted.
        if (StringUtils.isLegalPhoneNum(phone) == -1) {
            UIUtils.showToastSafe(R.string.phone_error_tip);
            return false;
        }
        return true;
    }
}
