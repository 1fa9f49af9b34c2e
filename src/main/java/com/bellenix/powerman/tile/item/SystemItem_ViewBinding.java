/*
 * Butter Knife binding for SystemItem. The constructor finds the name and value text views in
 * source and assigns them to the item. unbind sets both fields back to null.
 */
package com.bellenix.powerman.tile.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class SystemItem_ViewBinding implements Unbinder {
  private SystemItem target;

  public SystemItem_ViewBinding(SystemItem target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemItem target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
