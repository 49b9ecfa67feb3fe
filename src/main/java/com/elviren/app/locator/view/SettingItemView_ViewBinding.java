/*
 * Assigns SettingItemView's four child view fields from its inflated layout. Construction fails
 * with the field name if an id is missing or has the wrong view type. unbind sets the fields back
 * to null and throws if called a second time.
 */
package com.elviren.app.locator.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class SettingItemView_ViewBinding implements Unbinder {
  private SettingItemView target;

  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target) {
    this(target, target);
  }

  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target, View source) {
    // The target is kept only so that unbind can clear its fields.
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the expected class before
    // assigning it.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.rightItem = Utils.findRequiredViewAsType(source, R.id.rightItem, "field 'rightItem'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
    target.rightItem = null;
    target.parent = null;
  }
}
