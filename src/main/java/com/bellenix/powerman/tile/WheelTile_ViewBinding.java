/*
 * Butter Knife binding for WheelTile. The constructor looks up the four views inside source and
 * stores them in the tile's fields. It also routes clicks on cancel and confirm to onViewClicked
 * through debouncing listeners. unbind clears those fields and detaches both listeners.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;
import com.aigestudio.wheelpicker.WheelPicker;

public class WheelTile_ViewBinding implements Unbinder {
  private WheelTile target;

  /**
   * The cancel and confirm views are kept here so that unbind can remove their click listeners
   * later.
   */
  private View view7f0800ce;

  private View view7f0800cf;

  public WheelTile_ViewBinding(final WheelTile target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if a required view is missing from source or has a different type.
    target.wheelH = Utils.findRequiredViewAsType(source, R.id.wheel_H, "field 'wheelH'", WheelPicker.class);
    target.wheelM = Utils.findRequiredViewAsType(source, R.id.wheel_M, "field 'wheelM'", WheelPicker.class);
    target.tvHao = Utils.findRequiredViewAsType(source, R.id.tv_hao, "field 'tvHao'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    this.view7f0800ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    this.view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WheelTile target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelH = null;
    target.wheelM = null;
    target.tvHao = null;
    target.tvTip = null;

    view7f0800ce.setOnClickListener(null);
    view7f0800ce = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
