/*
 * Edits one hardware button's settings (trigger mode, task, press time, feedback and an on/off
 * switch) for the ButtonModel passed in the intent. getContentView loads that model, setUpUI
 * builds the rows around one shared option picker, and updateUI fills the views from the model
 * rather than from the map. updateModel turns each label back into its array index, rebuilds the
 * model and writes five KEY2x entries, where x is the button id. save sends the map to the device
 * and, only on success, hands the new model back to the caller with RESULT_OK.
 */
package com.elviren.app.locator.bluetooth.more;

import android.annotation.SuppressLint;
import android.content.Intent;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.protocol.EV07B.DataHelper;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ButtonEditActivity extends BleDataBaseActivity {
    /**
     * Press time is stored in tenths of a second. The float keeps the formatter's division
     * fractional, so 25 shows as "2.5s" rather than "2s".
     */
    private static final float scale = 10;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.modeTv)
    TextView modeTv;
    @BindView(R.id.taskTv)
    TextView taskTv;
    @BindView(R.id.seekBar)
    SeekBarView seekBar;
    @BindView(R.id.feedTv)
    TextView feedTv;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;
    private ButtonsActivity.ButtonModel buttonModel;
    private OptionsPickerView<String> optionsPickerView;
    private ArrayList<String> arrayList;

    @Override
    protected int getContentView() {
        // 禁止读取数据
        readEnable = false;
        // setUpUI, request, updateUI and updateModel all dereference buttonModel, so it has to be
        // loaded before any of them runs. ButtonsActivity puts it under this same key.
        buttonModel = getIntent().getParcelableExtra("ButtonModel");
        return R.layout.activity_07b_button_edit;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, buttonModel.getTitle() + getString(R.string.button_setting));

        // One picker serves all three text rows. Each row's click handler swaps arrayList and the
        // picker data before calling show(row), and this callback writes arrayList.get(options1)
        // into the view passed to show. That way the chosen label always comes from the list of
        // the row that opened the picker.
        optionsPickerView = new OptionsPickerBuilder(this,
                (options1, options2, options3, v) ->
                        ((TextView) v).setText(arrayList.get(options1))
        )
                .setTextColorCenter(UIUtils.getColor(R.color.colorPrimaryDark))
                .setCancelColor(UIUtils.getColor(R.color.colorPrimary))
                .setSubmitColor(UIUtils.getColor(R.color.colorPrimary))
                .setSelectOptions(0)
                .build();

        modeTv.init(getString(R.string.trigger_mode) + ":", ButtonsActivity.triggerModes[0],
                v -> {
                    arrayList = new ArrayList<>(Arrays.asList(ButtonsActivity.triggerModes));
                    optionsPickerView.setPicker(arrayList);
                    // Preselects the row's current label. The task and feedback rows follow the
                    // same pattern.
                    optionsPickerView.setSelectOptions(arrayList.indexOf(modeTv.getText()));
                    optionsPickerView.show(modeTv);
                }, 1);

        taskTv.init(getString(R.string.task) + ":", ButtonsActivity.tasks[1],
                v -> {
                    // The task list depends on which button is being edited; see getTaskList.
                    arrayList = getTaskList();
                    optionsPickerView.setPicker(arrayList);
                    optionsPickerView.setSelectOptions(arrayList.indexOf(taskTv.getText()));
                    optionsPickerView.show(taskTv);
                }, 1);

        // Example: with scale 10, a progress of 20 displays as "2.0s", while the stored value
        // stays the integer 20.
        seekBar.init(getString(R.string.time) + ":", 10, 100, 20,
                (progress) -> String.format("%.1fs", progress / scale), 0);

        feedTv.init(getString(R.string.feedback) + ":", ButtonsActivity.feedbacks[0],
                v -> {
                    arrayList = new ArrayList<>(Arrays.asList(ButtonsActivity.feedbacks));
                    optionsPickerView.setPicker(arrayList);
                    optionsPickerView.setSelectOptions(arrayList.indexOf(feedTv.getText()));
                    optionsPickerView.show(feedTv);
                }, 1);

        switchView.init(getString(R.string._switch), false);
        buttonView.init(getString(R.string.save), null, this);
    }

    /**
     * Button 0, the SOS button in titles, gets all twelve tasks. Buttons 1 and 2 lose the last
     * entry, the SOS task, so only button 0 can be given it.
     */
    private ArrayList<String> getTaskList() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(ButtonsActivity.tasks));
        if (buttonModel.id == 0) return list;
        else {
            list.remove(list.size() - 1);
            return list;
        }
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        // Picks the edited button's single configuration group: id 0, 1 and 2 select the SOS,
        // Call1 and Call2 settings. Any other id throws ArrayIndexOutOfBoundsException.
        return new Constant.BTConfiguration[]{(new Constant.BTConfiguration[]{
                Constant.BTConfiguration.SosButtonSetting,
                Constant.BTConfiguration.Call1ButtonSetting,
                Constant.BTConfiguration.Call2ButtonSetting})[buttonModel.id]};
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void updateUI() {
        // Views are filled from the model passed in by the list screen, not from map.
        modeTv.setText(buttonModel.getMode());
        // The device code for the SOS task is 15, but its label sits at index 11 of tasks. The
        // model keeps the index while editing, and updateModel turns it back into 15.
        if (buttonModel.task == 15) {
            buttonModel.task = 11;
        }
        taskTv.setText(buttonModel.getTask());
        // time is the raw tenths value; the formatter set up in setUpUI turns it into seconds for
        // display.
        seekBar.setValue(buttonModel.time);
        feedTv.setText(buttonModel.getFeedback());
        switchView.setOn(buttonModel.enable != 0);
    }

    @Override
    protected void updateModel() {
        // Each value is the label's position in the shared arrays, which is also the device code
        // except for the SOS task. A label missing from its array gives -1.
        int mode = Arrays.asList(ButtonsActivity.triggerModes).indexOf(modeTv.getText());
        int task = Arrays.asList(ButtonsActivity.tasks).indexOf(taskTv.getText());
        // 15 = sos task
        if (task == 11) task = 15;
        int time = seekBar.getValue();
        int feedback = Arrays.asList(ButtonsActivity.feedbacks).indexOf(feedTv.getText());
        int enable = switchView.isOn() ? 1 : 0;

        // A fresh model with the same id replaces the old one, so the model that save returns
        // matches what is written to the map.
        buttonModel = new ButtonsActivity.ButtonModel(buttonModel.id, enable, mode, task, time, feedback);

        // Only the block matching the id writes anything. Ids 0, 1 and 2 use KEY20, KEY21 and
        // KEY22, the same keys ButtonsActivity reads.
        if (buttonModel.id == 0) {
            map.put("EV07B_CMD_CONFIG_KEY20_MODE", String.valueOf(buttonModel.mode));
            map.put("EV07B_CMD_CONFIG_KEY20_TASK", String.valueOf(buttonModel.task));
            map.put("EV07B_CMD_CONFIG_KEY20_TIME", String.valueOf(buttonModel.time));
            map.put("EV07B_CMD_CONFIG_KEY20_FEEDBACK", String.valueOf(buttonModel.feedback));
            map.put("EV07B_CMD_CONFIG_KEY20_ENABLE", String.valueOf(buttonModel.enable));
        }

        if (buttonModel.id == 1) {
            map.put("EV07B_CMD_CONFIG_KEY21_MODE", String.valueOf(buttonModel.mode));
            map.put("EV07B_CMD_CONFIG_KEY21_TASK", String.valueOf(buttonModel.task));
            map.put("EV07B_CMD_CONFIG_KEY21_TIME", String.valueOf(buttonModel.time));
            map.put("EV07B_CMD_CONFIG_KEY21_FEEDBACK", String.valueOf(buttonModel.feedback));
            map.put("EV07B_CMD_CONFIG_KEY21_ENABLE", String.valueOf(buttonModel.enable));
        }

        if (buttonModel.id == 2) {
            map.put("EV07B_CMD_CONFIG_KEY22_MODE", String.valueOf(buttonModel.mode));
            map.put("EV07B_CMD_CONFIG_KEY22_TASK", String.valueOf(buttonModel.task));
            map.put("EV07B_CMD_CONFIG_KEY22_TIME", String.valueOf(buttonModel.time));
            map.put("EV07B_CMD_CONFIG_KEY22_FEEDBACK", String.valueOf(buttonModel.feedback));
            map.put("EV07B_CMD_CONFIG_KEY22_ENABLE", String.valueOf(buttonModel.enable));
        }
    }

    @Override
    protected void save() {
        SVProgressHUD hud = new SVProgressHUD(this);
        hud.show();
        // Encodes the whole map as a SaveSetting command for this device type. It carries whatever
        // updateModel last wrote.
        byte[] bytes = DataHelper.getInstance().configuration(Constant.BTOperation.SaveSetting, getType(), map);
        helper.sendData(bytes, (responseData, dataMapBySid, error) -> {
            hud.dismiss();
            // On failure the screen stays open with its edits and sets no result, so the user can
            // retry.
            if (error != null) {
                UIUtils.showToastSafe(error.getLocalizedMessage());
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("ButtonModel", buttonModel);
            // RESULT_OK is the value ButtonsActivity checks for.
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
