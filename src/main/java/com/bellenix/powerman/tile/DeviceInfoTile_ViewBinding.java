/*
 * Looks up the RecyclerView with id reView in the tile's layout and assigns it to
 * DeviceInfoTile.reView. unbind nulls that field, and a second unbind throws IllegalStateException
 * because the target is already cleared.
 */
package com.bellenix.powerman.tile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class DeviceInfoTile_ViewBinding implements Unbinder {
  private DeviceInfoTile target;

  public DeviceInfoTile_ViewBinding(DeviceInfoTile target, View source) {
    this.target = target;

    target.reView = Utils.findRequiredViewAsType(source, R.id.reView, "field 'reView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reView = null;
  }
}
