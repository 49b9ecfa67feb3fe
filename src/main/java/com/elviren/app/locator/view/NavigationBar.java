/*
 * Inflates a bar with a left item, a title and a right item, and lets callers change any of those
 * child views by id. The constructor attaches the layout to this view, and ButterKnife.bind then
 * runs the matching binding class to fill the three fields and hook up the left-item click. Each
 * setter looks the id up inside this bar and treats the result as a TextView.
 */
package com.elviren.app.locator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;

public class NavigationBar extends RelativeLayout {

    /**
     * Kept so a tap on the left item can close the hosting activity.
     */
    private Context mContext;

    public NavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_navigation_bar, this, true);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.left_item)
    protected void onLeftItemClicked() {
        // Only an Activity context can be finished; for any other context the tap does nothing.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Places the drawable on the left side of the text at its intrinsic size, and clears the other
     * three sides.
     */
    public void setIcon(int iconViewId, Drawable drawable) {
        TextView iconView = findViewById(iconViewId);
        iconView.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null);
    }

    public void setIcon(int iconViewId, @DrawableRes int drawableId) {
        TextView iconView = findViewById(iconViewId);
        iconView.setCompoundDrawablesWithIntrinsicBounds(
                drawableId, 0, 0, 0);
    }

    public void setText(int textViewId, String text) {
        TextView textView = findViewById(textViewId);
        textView.setText(text);
    }

    public void setText(int textViewId, @StringRes int textId) {
        TextView textView = findViewById(textViewId);
        textView.setText(textId);
    }

    /**
     * This overload targets a child view by id; the inherited one-argument setOnClickListener
     * still sets the listener on the bar itself.
     */
    public void setOnClickListener(int viewId, OnClickListener onClickListener) {
        TextView view = findViewById(viewId);
        view.setOnClickListener(onClickListener);
    }

    public void setEnabled(int viewId, Boolean state) {
        TextView view = findViewById(viewId);
        view.setEnabled(state);
    }

    public void setTextColor(int viewId, @ColorRes int colorId) {
        TextView view = findViewById(viewId);
        // colorId is a color resource id, resolved through UIUtils.
        view.setTextColor(UIUtils.getColor(colorId));
    }

    public void setVisibility(int viewId, int visibility) {
        TextView view = findViewById(viewId);
        view.setVisibility(visibility);
    }

    /**
     * Filled by the binding class during the constructor and set back to null by unbind.
     */
    @BindView(R.id.left_item)
    TextView leftItem;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_item)
    TextView rightItem;
}
