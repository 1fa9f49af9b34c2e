/*
 * Connects a TabTile to its inflated layout: the constructor looks up each of seventeen views by
 * id in source, checks its type and stores it in the matching TabTile field. unbind nulls the same
 * fields and releases the target. No click handlers are bound here; TabTile sets its own in
 * bindView and setVoltageView.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;
import com.bellenix.powerman.view.BatteryView;
import com.bellenix.powerman.view.CircularProgressView;

import pl.droidsonroids.gif.GifImageView;

public class TabTile_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private TabTile target;

  public TabTile_ViewBinding(TabTile target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, naming
    // the field in its message, so a layout mismatch fails here rather than later.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    target.cProgress = Utils.findRequiredViewAsType(source, R.id.c_Progress, "field 'cProgress'", CircularProgressView.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
    target.tv_v_ = Utils.findRequiredViewAsType(source, R.id.tv_v_, "field 'tv_v_'", TextView.class);
    target.tvPowers = Utils.findRequiredViewAsType(source, R.id.tv_powers, "field 'tvPowers'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWorking = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'tvWorking'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", GifImageView.class);
    target.ivProtect = Utils.findRequiredViewAsType(source, R.id.iv_protect, "field 'ivProtect'", GifImageView.class);
    target.bv = Utils.findRequiredViewAsType(source, R.id.bv, "field 'bv'", BatteryView.class);
    // The tv_names view is stored in tvTimeTips, the run-time label.
    target.tvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvTimeTips'", TextView.class);
    target.tvTempTips = Utils.findRequiredViewAsType(source, R.id.tv_temp_tips, "field 'tvTempTips'", TextView.class);
    target.tvAutoTips = Utils.findRequiredViewAsType(source, R.id.tv_auto_tips, "field 'tvAutoTips'", TextView.class);
    target.ivWarm = Utils.findRequiredViewAsType(source, R.id.iv_warm, "field 'ivWarm'", ImageView.class);
    target.ivProtectTips = Utils.findRequiredViewAsType(source, R.id.iv_protecttips, "field 'ivProtectTips'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabTile target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the TabTile no longer holds its views, and any of its methods that touch them
    // would throw.
    target.tvTime = null;
    target.tvTemp = null;
    target.tvAuto = null;
    target.cProgress = null;
    target.tvV = null;
    target.tv_v_ = null;
    target.tvPowers = null;
    target.tvTitle = null;
    target.tvWorking = null;
    target.ivDian = null;
    target.ivProtect = null;
    target.bv = null;
    target.tvTimeTips = null;
    target.tvTempTips = null;
    target.tvAutoTips = null;
    target.ivWarm = null;
    target.ivProtectTips = null;
  }
}
