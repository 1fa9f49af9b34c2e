/*
 * Binds SysListTile's RecyclerView by id, throwing if it is missing or of another type. unbind
 * clears the field once and throws if called again.
 */
package com.bellenix.powerman.tile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class SysListTile_ViewBinding implements Unbinder {
  private SysListTile target;

  @UiThread
  public SysListTile_ViewBinding(SysListTile target, View source) {
    this.target = target;

    target.reView = Utils.findRequiredViewAsType(source, R.id.reView, "field 'reView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysListTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reView = null;
  }
}
