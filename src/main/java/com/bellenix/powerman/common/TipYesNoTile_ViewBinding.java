/*
 * Connects TipYesNoTile to its layout by looking up the text view and the OK and No buttons and
 * storing them in the tile. Taps on either button go, with the clicked view, to onViewClicked,
 * which branches on its id. unbind later drops these references and listeners.
 */
package com.bellenix.powerman.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class TipYesNoTile_ViewBinding implements Unbinder {
  private TipYesNoTile target;

  private View tvOkView;
  private View tvNoView;

  public TipYesNoTile_ViewBinding(final TipYesNoTile target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field text if the id is absent.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The same handler serves both buttons, so passing clickedView is what lets onViewClicked tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = Utils.castView(view, R.id.tvNo, "field 'tvNo'", TextView.class);
    tvNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TipYesNoTile target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvOk = null;
    target.tvNo = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvNoView.setOnClickListener(null);
    tvNoView = null;
  }
}
