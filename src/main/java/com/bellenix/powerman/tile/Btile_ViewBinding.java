/*
 * Looks up the BatteryView with id bv in the tile's layout and stores it in Btile.content; unbind
 * nulls that field and throws IllegalStateException if called a second time.
 */
package com.bellenix.powerman.tile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;
import com.bellenix.powerman.view.BatteryView;

public class Btile_ViewBinding implements Unbinder {
  private Btile target;

  public Btile_ViewBinding(Btile target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.bv, "field 'content'", BatteryView.class);
  }

  @Override
  public void unbind() {
    Btile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
