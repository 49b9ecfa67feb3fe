/*
 * Edits one of two device buttons and turns the choice into an SMS command. The position extra
 * picks the screen: 0 shows a trigger-mode picker and a time seek bar for the SOS button, and 1
 * shows a task picker and the same seek bar for the call button. Both text rows share one options
 * picker, whose list is swapped in just before it opens. getMessage reads the chosen text back as
 * an index into the ButtonsActivity arrays and packs it with the seek bar value through smsHelper.
 */
package com.elviren.app.locator.sms.more;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.more.ButtonsActivity;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ButtonEditActivity extends SmsBaseActivity{
    /**
     * Used for display only: a raw seek bar value of 25 shows as 2.5s, while getMessage sends the
     * raw 25.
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
    @BindView(R.id.buttonView)
    ButtonView buttonView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    private int position;
    /**
     * Holds the list currently shown in the picker. Each click listener replaces it before show,
     * so the submit callback's options1 indexes the same list the user saw.
     */
    private ArrayList<String> arrayList;
    private OptionsPickerView<String> optionsPickerView;

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0, so an intent without the extra opens the SOS screen.
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void setUpUI() {
        // The submit callback writes the chosen entry into whichever row opened the picker, since
        // that row is the view passed to show.
        optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            ((TextView)v).setText(arrayList.get(options1));
            if (position == 1) {// the first task hides the time seek bar
                seekBar.setVisibility(options1 == 0 ? View.GONE : View.VISIBLE);
            }
        })
                .setTextColorCenter(UIUtils.getColor(R.color.colorPrimaryDark))
                .setCancelColor(UIUtils.getColor(R.color.colorPrimary))
                .setSubmitColor(UIUtils.getColor(R.color.colorPrimary))
                .setSelectOptions(0)
                .build();

        if (position == 0) {
            navigationBar.setText(R.id.title,getString(R.string.sos_button_setting));
            modeTv.init(getString(R.string.trigger_mode), ButtonsActivity.triggerModes[0],v -> {
                arrayList = new ArrayList<>(Arrays.asList(ButtonsActivity.triggerModes));
                optionsPickerView.setPicker(arrayList);
                optionsPickerView.setSelectOptions(arrayList.indexOf(modeTv.getText()));
                optionsPickerView.show(modeTv);
            },1);
            taskTv.setVisibility(View.GONE);
            seekBar.init(getString(R.string.time),10,100,20, value -> String.format("%.1fs", (float)value / scale),0);
            feedTv.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
        } else if(position == 1){
            navigationBar.setText(R.id.title,getString(R.string.call1_button_setting));
            modeTv.setVisibility(View.GONE);
            taskTv.init(getString(R.string.task), ButtonsActivity.tasks[1],v -> {
                arrayList = getTaskList();
                optionsPickerView.setPicker(arrayList);
                optionsPickerView.setSelectOptions(arrayList.indexOf(taskTv.getText()));
                optionsPickerView.show(taskTv);
            },1);
            seekBar.init(getString(R.string.time),10,100,20, value -> String.format("%.1fs", (float)value / scale),0);
            feedTv.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
        }
        buttonView.init(null,this);
    }

    private ArrayList<String> getTaskList(){
        ArrayList<String> list = new ArrayList<>(Arrays.asList(ButtonsActivity.tasks));
        // Drops the last task for any position but 0. Only the last entry is removed, so the
        // remaining indices still match ButtonsActivity.tasks, which getMessage searches.
        if (position != 0) list.remove(list.size()-1);
        return list;
    }

    @Override
    protected String getMessage() {
        // The mode code is one-based, so the first trigger mode gives 1. Text not found in the
        // array gives -1 + 1 = 0.
        int mode = Arrays.asList(ButtonsActivity.triggerModes).indexOf(modeTv.getText()) + 1;
        int time = seekBar.getValue();
        // This index is zero-based, unlike mode; with the row's starting text tasks[1] it gives 1.
        int task = Arrays.asList(ButtonsActivity.tasks).indexOf(taskTv.getText());
        if (position == 0) {
            return smsHelper.pack(smsHelper.setSosMode(mode, time));
        }
        if (position == 1) {
            return smsHelper.pack(smsHelper.setSideButton(task, time));
        }
        // Any other position yields no message.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_button_edit;
    }
}
