/*
 * Connects the six @BindView fields of AddCircleGeofenceActivity to their views by id, using
 * findRequiredViewAsType, which requires every view to be present and of the declared type. unbind
 * clears those fields once and rejects any later call.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.SeekBarView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AddCircleGeofenceActivity_ViewBinding implements Unbinder {
	private AddCircleGeofenceActivity target;

	@UiThread
	public AddCircleGeofenceActivity_ViewBinding(AddCircleGeofenceActivity target) {
		// Without an explicit root, views are looked up in the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AddCircleGeofenceActivity_ViewBinding(AddCircleGeofenceActivity target, View source) {
		this.target = target;

		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomEditText.class);
		target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", SegmentedGroup.class);
		target.segState = Utils.findRequiredViewAsType(source, R.id.seg_state, "field 'segState'", SegmentedGroup.class);
		target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
		target.seekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarView, "field 'seekBarView'", SeekBarView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AddCircleGeofenceActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of silently repeating.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigationBar = null;
		target.tvName = null;
		target.segment = null;
		target.segState = null;
		target.checkBox = null;
		target.seekBarView = null;
	}
}
