/*
 * Binds TipTile's text view and OK button, and routes OK taps through a debouncing listener to the
 * no-argument onViewClicked. unbind clears the fields and the listener, and throws if run twice.
 */
package com.bellenix.powerman.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class TipTile_ViewBinding implements Unbinder {
  private TipTile target;

  private View tvOkView;

  public TipTile_ViewBinding(final TipTile target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming the field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is dropped, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TipTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeat unbind fail at the check above.
    this.target = null;

    target.textView = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
