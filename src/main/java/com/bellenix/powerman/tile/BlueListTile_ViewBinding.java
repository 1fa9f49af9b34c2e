/*
 * Binds BlueListTile's list, refresh row and refresh icon from the inflated layout, and routes
 * debounced clicks on the refresh row to onViewClicked. unbind clears those references and the
 * listener and may run only once.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class BlueListTile_ViewBinding implements Unbinder {
  private BlueListTile target;

  private View ilFreshView;

  public BlueListTile_ViewBinding(BlueListTile target, View source) {
    this.target = target;

    target.reView = Utils.findRequiredViewAsType(source, R.id.reView, "field 'reView'", RecyclerView.class);
    View view;
    // One lookup serves both the ilFresh field and the click listener; the view is kept so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.il_fresh, "field 'ilFresh' and method 'onViewClicked'");
    target.ilFresh = Utils.castView(view, R.id.il_fresh, "field 'ilFresh'", LinearLayout.class);
    ilFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivFresh = Utils.findRequiredViewAsType(source, R.id.iv_fresh, "field 'ivFresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlueListTile target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reView = null;
    target.ilFresh = null;
    target.ivFresh = null;

    ilFreshView.setOnClickListener(null);
    ilFreshView = null;
  }
}
