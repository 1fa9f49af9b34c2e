/*
 * Wires TipInputTile's views and clicks. The constructor finds each required view in the inflated
 * source, stores it in the tile's fields and routes taps on OK and No to onViewClicked. unbind
 * reverses this once, nulling the fields and removing the listeners.
 */
package com.bellenix.powerman.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class TipInputTile_ViewBinding implements Unbinder {
  private TipInputTile target;

  private View tvOkView;
  private View tvNoView;

  /**
   * The findRequired calls throw IllegalStateException naming the field if the layout lacks the
   * id.
   */
  public TipInputTile_ViewBinding(final TipInputTile target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener filters rapid repeated taps so they reach onViewClicked once.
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
    TipInputTile target = this.target;
    // A second unbind throws, because the first one sets target to null.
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
