/*
 * Builds an SOS-settings SMS from two steppers and a loop choice. setUpUI fills the steppers and
 * makes a picker over dataList that writes its choice into textView; tapping that label opens the
 * picker. getMessage reads the label back and turns its position in list into the loop and
 * callback commands. The label's text is the only record of the choice, so it has to stay one of
 * list's entries.
 */
package com.elviren.app.locator.sms.more;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * SOS option by SMS: the ring time and the holding talking time ("SOSCALL20S,600S"), and the loop
 * of calling: infinitely is "loop1", a number of times is "loop0" and "callback" with that number.
 */
public class SosOptionActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar) NavigationBar navigationBar;
    @BindView(R.id.stepperView1) StepperView stepperView1;
    @BindView(R.id.stepperView2) StepperView stepperView2;
    @BindView(R.id.textView) TextView textView;
    @BindView(R.id.buttonView) ButtonView buttonView;

    /**
     * Built once in setUpUI and reused on each tap on the label.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Fixed-size list view of dataList created in setUpUI; the picker shows it and getMessage
     * looks positions up in it.
     */
    private List<String> list;

    /**
     * The position in this array is the number of loops, 0 being infinite looping.
     */
    private final String[] dataList = {
            UIUtils.getString(R.string.loop_infinitely), UIUtils.getString(R.string.loop_once),
            UIUtils.getString(R.string.loop_twice), UIUtils.getString(R.string.loop_three_times),
            UIUtils.getString(R.string.loop_four_times), UIUtils.getString(R.string.loop_five_times),
            UIUtils.getString(R.string.loop_six_times), UIUtils.getString(R.string.loop_seven_times),
            UIUtils.getString(R.string.loop_eight_times), UIUtils.getString(R.string.loop_nine_times),
            UIUtils.getString(R.string.loop_ten_times)};

    /**
     * Position 1, "loop once", is both the picker's first selection and the label's first text.
     */
    private final int selectedIndex = 1;

    @Override protected int getContentView() { return R.layout.activity_07b_sos_option; }

    @Override protected void setUpUI() {
        list = Arrays.asList(dataList);

        navigationBar.setText(R.id.title, getString(R.string.sos_option));

        // Holding time runs from 0 to 65535 seconds and starts at 600; ring time runs from 1 to 60
        // and starts at 20.
        stepperView1.init(getString(R.string.holding_talking_time), 0, 65535, 600, getString(R.string.sec));
        stepperView2.init(getString(R.string.ring_tone_time), 1, 60, 20, getString(R.string.sec));

        // options1 is the picked row; the other two columns stay unused because setPicker gets a
        // single list.
        optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
            textView.setText(list.get(options1))
        ).setTextColorCenter(UIUtils.getColor(R.color.colorPrimaryDark))
                .setCancelColor(UIUtils.getColor(R.color.colorPrimary))
                .setSubmitColor(UIUtils.getColor(R.color.colorPrimary))
                .setSelectOptions(selectedIndex).build();
        optionsPickerView.setPicker(list);

        textView.init(getString(R.string.loop_of_calling), list.get(selectedIndex), v -> {
            // Opens on the label's current entry, so the wheel shows the last choice rather than
            // the starting one.
            optionsPickerView.setSelectOptions(list.indexOf(textView.getText()));
            optionsPickerView.show();
        }, 1);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override protected String getMessage() {
        // Position 0 means infinite looping. For example, "three times" is position 3 and gives
        // setSosLoop(0) plus setCallBack("3"), while "infinitely" gives setSosLoop(1) and null in
        // place of a callback command.
        int loops = list.indexOf(textView.getText());
        // Ring time goes first and holding time second, the reverse of the steppers' order on
        // screen; the defaults give setSosCall(20, 600).
        return smsHelper.pack(smsHelper.setSosCall(stepperView2.getValue(), stepperView1.getValue()),
                smsHelper.setSosLoop(loops == 0 ? 1 : 0),
                loops == 0 ? null : smsHelper.setCallBack(String.valueOf(loops)));
    }
}
