/*
 * Butter Knife binding for DeviceItem. The constructor finds the name and value text views and the
 * root ConstraintLayout in source. unbind sets all three fields back to null.
 */
package com.bellenix.powerman.tile.item;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class DeviceItem_ViewBinding implements Unbinder {
  private DeviceItem target;

  public DeviceItem_ViewBinding(DeviceItem target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    // The root layout is bound as a field so that DeviceItem can attach its row click listener to
    // it.
    target.clroot = Utils.findRequiredViewAsType(source, R.id.clroot, "field 'clroot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DeviceItem target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
    target.clroot = null;
  }
}
