/*
 * Edits the device's SOS options over Bluetooth. Two steppers hold the hold/talking time and the
 * ring tone time in seconds, and a text row opens a picker of call-loop labels. The base activity
 * drives the cycle: request names the SosOption configuration, updateUI copies the received string
 * map into the widgets, and updateModel writes the widget values back into the same map under the
 * same three keys. The loop choice is stored as its position in dataList.
 */
package com.elviren.app.locator.bluetooth.more;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.TextView;

import java.util.Arrays;
import java.util.List;

public class SosOptionActivity extends BleDataBaseActivity {
    @BindView(R.id.navigationBar) NavigationBar navigationBar;
    @BindView(R.id.stepperView1) StepperView stepperView1;
    @BindView(R.id.stepperView2) StepperView stepperView2;
    @BindView(R.id.textView) com.elviren.app.locator.view.view_07b.TextView textView;
    @BindView(R.id.buttonView) ButtonView buttonView;

    private OptionsPickerView optionsPickerView;
    private List<String> list;

    /**
     * Order matters: a stored cycle value is a position in this array, so entry 0 is the infinite
     * label and entries 1 to 10 are the counted labels. Reordering changes what updateModel writes
     * and what updateUI shows.
     */
    private final String[] dataList = {
            UIUtils.getString(R.string.loop_infinitely), UIUtils.getString(R.string.loop_once),
            UIUtils.getString(R.string.loop_twice), UIUtils.getString(R.string.loop_three_times),
            UIUtils.getString(R.string.loop_four_times), UIUtils.getString(R.string.loop_five_times),
            UIUtils.getString(R.string.loop_six_times), UIUtils.getString(R.string.loop_seven_times),
            UIUtils.getString(R.string.loop_eight_times), UIUtils.getString(R.string.loop_nine_times),
            UIUtils.getString(R.string.loop_ten_times)};

    /**
     * Position 1, the once label, is shown and preselected before any configuration has been read.
     */
    private final int selectedIndex = 1;

    @Override protected int getContentView() { return R.layout.activity_07b_sos_option; }

    @Override protected void setUpUI() {
        // list is backed by dataList in the same order, so an indexOf on it gives the same
        // positions that updateUI uses on the array.
        list = Arrays.asList(dataList);

        navigationBar.setText(R.id.title, getString(R.string.sos_option));

        stepperView1.init(getString(R.string.holding_talking_time), 0, 65535, 600, getString(R.string.sec));
        stepperView2.init(getString(R.string.ring_tone_time), 1, 60, 20, getString(R.string.sec));

        // On confirm, the picker's first-column position picks the label shown in textView;
        // updateModel later turns that label back into an index.
        optionsPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) ->
            textView.setText(list.get(options1))
        ).setTextColorCenter(UIUtils.getColor(R.color.colorPrimaryDark))
                .setCancelColor(UIUtils.getColor(R.color.colorPrimary))
                .setSubmitColor(UIUtils.getColor(R.color.colorPrimary))
                .setSelectOptions(selectedIndex).build();
        optionsPickerView.setPicker(list);

        // Each tap re-selects the row that matches the current label before showing, so the picker
        // opens on the value last read or chosen rather than on its initial one.
        textView.init(getString(R.string.loop_of_calling), list.get(selectedIndex), v -> {
            optionsPickerView.setSelectOptions(list.indexOf(textView.getText()));
            optionsPickerView.show();
        }, 1);
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[] {Constant.BTConfiguration.SosOption};
    }

    @Override protected void updateUI() {
        // Integer.valueOf throws NumberFormatException when a key is missing (null) or its text is
        // not a number.
        int holdTime = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY32_HOLD_TIME"));
        int ringsTime = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY32_RINGS_TIME"));
        int cycle = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY32_CYCLE"));

        stepperView1.setValue(holdTime);
        stepperView2.setValue(ringsTime);
        // The modulo keeps the index inside the eleven labels; for example, a cycle of 13 gives 13
        // % 11 = 2 and shows the twice label.
        textView.setText(dataList[cycle % dataList.length]);
    }

    @Override protected void updateModel() {
        String holdTime = String.valueOf(stepperView1.getValue());
        String ringsTime = String.valueOf(stepperView2.getValue());
        // indexOf maps the shown label back to its position, so the twice label gives "2"; a label
        // not in list would give "-1".
        String cycle = String.valueOf(list.indexOf(textView.getText()));

        // These are the keys read in updateUI, so saved values come back unchanged on the next
        // updateUI.
        map.put("EV07B_CMD_CONFIG_KEY32_HOLD_TIME", holdTime);
        map.put("EV07B_CMD_CONFIG_KEY32_RINGS_TIME", ringsTime);
        map.put("EV07B_CMD_CONFIG_KEY32_CYCLE", cycle);
    }
}
