/*
 * Binds NoConnectTile's connect label and forwards its clicks, debounced, to the no-argument
 * onViewClicked. The listener captures the constructor's target, so unbind removes the listener as
 * well as clearing the field and the stored view. Calling unbind twice throws.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class NoConnectTile_ViewBinding implements Unbinder {
  private NoConnectTile target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View view7f0800d0;

  @UiThread
  public NoConnectTile_ViewBinding(NoConnectTile target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'tvConnect' and method 'onViewClicked'");
    target.tvConnect = Utils.castView(view, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    view7f0800d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoConnectTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnect = null;

    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
  }
}
