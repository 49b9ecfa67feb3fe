/*
 * Implements Unbinder for SeekBarView. It assigns tv1, sb, tv2 and separator from views found by
 * id in a source view, and nulls all four on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class SeekBarView_ViewBinding implements Unbinder {
  private SeekBarView target;

  @UiThread
  public SeekBarView_ViewBinding(SeekBarView target) {
    // The one-argument form uses the target view as the root of the search.
    this(target, target);
  }

  @UiThread
  public SeekBarView_ViewBinding(SeekBarView target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has another type, naming the field
    // in the message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SeekBar.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", android.widget.TextView.class);
    // separator is looked up without a type check because the field is a plain View.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekBarView target = this.target;
    // Guards against unbinding twice; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.sb = null;
    target.tv2 = null;
    target.separator = null;
  }
}
