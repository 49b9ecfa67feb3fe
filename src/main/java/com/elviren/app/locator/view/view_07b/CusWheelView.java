/*
 * A titled, looping wheel picker of UTC offsets counted in quarter hours. On construction the
 * fixed quarters array becomes a list of TimeZone items, whose toString gives each row's label,
 * and that list backs the wheel's adapter. setQuarter maps an offset to its list position through
 * TimeZone.equals, and getQuarter maps the wheel's current position back to an offset. Both rely
 * on tzs keeping the order of quarters.
 */
package com.elviren.app.locator.view.view_07b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.elviren.app.locator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 07B的控件-显示标题,一个滚轴的带标题的滚轴
 */
public class CusWheelView extends RelativeLayout {

    @BindView(R.id.titleTv)
    android.widget.TextView titleTv;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    /**
     * Offsets in 15-minute units: positive values rise from 0 to 56, then negatives run from -48
     * up to -4. With cyclic scrolling, -4 wraps back to 0.
     */
    private int[] quarters = {0, 4, 8, 12, 14, 16, 18, 20, 22, 23, 24, 26,
            28, 32, 36, 38, 40, 42, 44, 46, 48, 51, 52, 56,
            -48, -44, -40, -38, -36, -32, -28, -24, -20, -16, -14, -12, -8, -4};
    private List<TimeZone> tzs;

    public CusWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.item_07b_wheel, this, true);
        ButterKnife.bind(this, mView);
        // The wheel data is built in the constructor, so tzs is non-null before init, setQuarter
        // or getQuarter can run.
        initWheelView();
    }

    private void initWheelView() {
        initWheelData();
        wheelView.setCyclic(true);
        ArrayWheelAdapter<TimeZone> tzAdapter = new ArrayWheelAdapter<>(tzs);
        wheelView.setAdapter(tzAdapter);
    }

    private void initWheelData() {
        tzs = new ArrayList<>();
        for (int quarter : quarters) {
            tzs.add(new TimeZone(quarter));
        }
    }

    /**
     * 初始化.
     */
    public void init(String title, int quarter) {
        titleTv.setText(title);
        setQuarter(quarter);
    }

    /**
     * 设置时区.
     */
    public void setQuarter(int quarter) {
        TimeZone timeZone = new TimeZone(quarter);
        // indexOf compares with TimeZone.equals, so a new TimeZone with the same quarter finds the
        // list entry; for example, quarter 32 is found at index 13.
        int currentItem = tzs.indexOf(timeZone);
        wheelView.setCurrentItem(currentItem);
    }

    /**
     * 获取selectTimeZone.
     */
    public int getQuarter() {
        int currentItem = wheelView.getCurrentItem();
        // Reads the offset at the wheel's position; for example, position 9 gives 23.
        return tzs.get(currentItem).quarter;
    }

    /**
     * 时区数据.
     * UTC时间偏移量是 quarter*15/60 小时.
     */
    public class TimeZone {

        private int quarter;

        public TimeZone(int quarter) {
            this.quarter = quarter;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            // 整小时部分与剩余的15分钟单位
            int hou = Math.abs(quarter / 4);
            // % keeps the sign of quarter, so abs is needed: -14 % 4 is -2, which gives 30 minutes
            // and the label "+UTC -03:30".
            int min = Math.abs(quarter % 4) * 15;
            String label = String.format("+UTC %s%02d",
                    getSymbol(quarter), hou);
            // Minutes are added only for non-whole hours, so 32 renders "+UTC +08" and 23 renders
            // "+UTC +05:45".
            if (min != 0) {
                label += String.format(":%02d", min);
            }
            return label;
        }

        private String getSymbol(int q) {
            String sym;
            if (q == 0) {
                // Zero is neither ahead of nor behind UTC, so it gets ± and renders "+UTC ±00".
                sym = "±";
            } else if (q > 0) {
                sym = "+";
            } else {
                sym = "-";
            }
            return sym;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof TimeZone) {
                TimeZone t = (TimeZone) obj;
                // Equality depends only on quarter, which is what the indexOf lookup in setQuarter
                // relies on.
                return quarter == t.quarter;
            }
            return false;
        }
    }
}
