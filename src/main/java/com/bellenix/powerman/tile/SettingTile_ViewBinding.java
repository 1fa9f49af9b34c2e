/*
 * Fills SettingTile's five view fields from the bound layout, with one required lookup per field.
 * Each lookup throws if the id is absent or the view is not of the declared type, and the
 * exception message names the field. unbind nulls all five fields and marks the binding spent, so
 * a second call throws IllegalStateException.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;
import com.bellenix.powerman.view.SlideButton2;

public class SettingTile_ViewBinding implements Unbinder {
  private SettingTile target;

  @UiThread
  public SettingTile_ViewBinding(SettingTile target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'ivBack'", ImageView.class);
    target.clChangename = Utils.findRequiredViewAsType(source, R.id.cl_changename, "field 'clChangename'", ConstraintLayout.class);
    target.clReconnectBluetooth = Utils.findRequiredViewAsType(source, R.id.cl_reconnect_bluetooth, "field 'clReconnectBluetooth'", ConstraintLayout.class);
    target.InverterAarm = Utils.findRequiredViewAsType(source, R.id.InverterAarm, "field 'InverterAarm'", SlideButton2.class);
    target.phoneAlarm = Utils.findRequiredViewAsType(source, R.id.phoneAlarm, "field 'phoneAlarm'", SlideButton2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches any repeat call.
    this.target = null;

    target.ivBack = null;
    target.clChangename = null;
    target.clReconnectBluetooth = null;
    target.InverterAarm = null;
    target.phoneAlarm = null;
  }
}
