/*
 * Wires the tvOk view of a TipBlueToOpen layout to onViewClicked, and unbind removes that
 * listener; no fields of the tile are assigned.
 */
package com.bellenix.powerman.tile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class TipBlueToOpen_ViewBinding implements Unbinder {
  private TipBlueToOpen target;

  /**
   * The OK view, kept so that unbind can detach its listener.
   */
  private View view2131230919;

  public TipBlueToOpen_ViewBinding(final TipBlueToOpen target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onViewClicked'");
    view2131230919 = view;
    // DebouncingOnClickListener drops taps that follow a handled tap too closely, so one press
    // opens settings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
