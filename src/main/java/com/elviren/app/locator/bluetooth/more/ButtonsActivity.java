/*
 * Lists the device's three hardware buttons (SOS, Call1, Call2) and opens an editor for each.
 * updateUI reads fifteen KEY20 to KEY22 entries from the inherited map into three ButtonModel rows
 * whose list position equals their id. It then sets up the list with a divider and a click handler
 * that starts ButtonEditActivity with that row's model. When the editor returns RESULT_OK for
 * request code 101, the returned model replaces the row at its id. The static label arrays hold
 * the choices; a stored code is the index into its array, except task 15, which the getters map to
 * index 11.
 */
package com.elviren.app.locator.bluetooth.more;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.ev07b.ButtonsAdapter;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ButtonsActivity extends BleDataBaseActivity {

    /**
     * All label arrays are resolved through UIUtils once, when the class is first initialized, and
     * are not refreshed afterwards. In titles, the index is the button id.
     */
    public static String[] titles = new String[]{
            UIUtils.getString(R.string.sos),
            UIUtils.getString(R.string.call1),
            UIUtils.getString(R.string.call2)
    };

    public static String[] triggerModes = {
            UIUtils.getString(R.string.long_press),
            UIUtils.getString(R.string.double_press)
    };

    /**
     * For codes 0 to 10 the index is the task code. The last entry, index 11, stands for device
     * code 15.
     */
    public static String[] tasks = {
            UIUtils.getString(R.string.no_task),
            UIUtils.getString(R.string.dial_1st_authorized_number),
            UIUtils.getString(R.string.dial_2nd_authorized_number),
            UIUtils.getString(R.string.dial_3rd_authorized_number),
            UIUtils.getString(R.string.dial_4th_authorized_number),
            UIUtils.getString(R.string.dial_5th_authorized_number),
            UIUtils.getString(R.string.dial_6th_authorized_number),
            UIUtils.getString(R.string.dial_7th_authorized_number),
            UIUtils.getString(R.string.dial_8th_authorized_number),
            UIUtils.getString(R.string.dial_9th_authorized_number),
            UIUtils.getString(R.string.dial_10th_authorized_number),
            UIUtils.getString(R.string.sos_task)
    };

    /**
     * The index equals the feedback code, 0 to 3.
     */
    public static String[] feedbacks = {
            UIUtils.getString(R.string.no_feedback),
            UIUtils.getString(R.string.moto),
            UIUtils.getString(R.string.voice),
            UIUtils.getString(R.string.moto_and_voice)
    };
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private ButtonsAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.buttons));
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{
                Constant.BTConfiguration.SosButtonSetting,
                Constant.BTConfiguration.Call1ButtonSetting,
                Constant.BTConfiguration.Call2ButtonSetting,
        };
    }

    @Override
    protected void updateUI() {
        // The layout manager, adapter and divider are created here, once the values are loaded,
        // because the rows are built from map.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ButtonsAdapter(getDataList());
        // Passes the row's model plus this screen's type and imei on to the editor. The request
        // code 101 is the one matched in onActivityResult.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ButtonEditActivity.class);
            intent.putExtra("ButtonModel", (ButtonModel) adapter.getItem(position));
            intent.putExtra("type", type);
            intent.putExtra("imei", imei);
            startActivityForResult(intent, 101);
        });
        recycleView.setItemAnimator(null);
        recycleView.setAdapter(adapter);

        InsetDivider insetDivider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(UIUtils.dip2px(15), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(insetDivider);
    }

    /**
     * Left empty: this screen has no editable fields, and each button is saved from
     * ButtonEditActivity.
     */
    @Override
    protected void updateModel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancel or back leaves the row unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ButtonModel buttonModel = data.getParcelableExtra("ButtonModel");
            // setData takes the id as the row position. This holds because getDataList adds ids 0,
            // 1 and 2 in that order.
            adapter.setData(buttonModel.id, buttonModel);
        }
    }

    private List<ButtonModel> getDataList() {
        // Each entry must be an integer string, or Integer.valueOf throws NumberFormatException.
        // Tasks stay as raw device codes, so 15 may appear here; getTask maps it.
        int enable0 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY20_ENABLE"));
        int mode0 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY20_MODE"));
        int task0 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY20_TASK"));
        int time0 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY20_TIME"));
        int feedback0 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY20_FEEDBACK"));

        int enable1 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY21_ENABLE"));
        int mode1 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY21_MODE"));
        int task1 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY21_TASK"));
        int time1 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY21_TIME"));
        int feedback1 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY21_FEEDBACK"));

        int enable2 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY22_ENABLE"));
        int mode2 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY22_MODE"));
        int task2 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY22_TASK"));
        int time2 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY22_TIME"));
        int feedback2 = Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY22_FEEDBACK"));

        ButtonModel b0 = new ButtonModel(0, enable0, mode0, task0, time0, feedback0);
        ButtonModel b1 = new ButtonModel(1, enable1, mode1, task1, time1, feedback1);
        ButtonModel b2 = new ButtonModel(2, enable2, mode2, task2, time2, feedback2);

        List<ButtonModel> list = new ArrayList<>();
        list.add(b0);
        list.add(b1);
        list.add(b2);
        return list;
    }

    /**
     * Six ints describing one button. id (0 to 2) picks the title and the config keys, any
     * non-zero enable means on, and mode, task, time and feedback are device codes. The model
     * travels between the two activities as a Parcelable.
     */
    public static class ButtonModel implements Parcelable {
        public int id;
        public int enable;
        public int mode;
        public int task;
        public int time;
        public int feedback;

        public ButtonModel(int id, int enable, int mode, int task, int time, int feedback) {
            this.id = id;
            this.enable = enable;
            this.mode = mode;
            this.task = task;
            this.time = time;
            this.feedback = feedback;
        }

        /**
         * Must read the fields in the same order writeToParcel writes them: id, enable, mode,
         * task, time, feedback.
         */
        protected ButtonModel(Parcel in) {
            id = in.readInt();
            enable = in.readInt();
            mode = in.readInt();
            task = in.readInt();
            time = in.readInt();
            feedback = in.readInt();
        }

        /**
         * getParcelableExtra uses this to rebuild the model on the receiving side.
         */
        public static final Creator<ButtonModel> CREATOR = new Creator<ButtonModel>() {
            @Override
            public ButtonModel createFromParcel(Parcel in) {
                return new ButtonModel(in);
            }

            @Override
            public ButtonModel[] newArray(int size) {
                return new ButtonModel[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares that the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(id);
            parcel.writeInt(enable);
            parcel.writeInt(mode);
            parcel.writeInt(task);
            parcel.writeInt(time);
            parcel.writeInt(feedback);
        }

        /**
         * These getters index the static arrays directly; task 15, the SOS task, gives the last
         * label, index 11. Another out-of-range value throws ArrayIndexOutOfBoundsException.
         */
        public String getTitle() {
            return titles[id];
        }

        public String getMode() {
            return triggerModes[mode];
        }

        public String getTask() {
            return tasks[task == 15 ? 11 : task];
        }

        public String getFeedback() {
            return feedbacks[feedback];
        }
    }
}
