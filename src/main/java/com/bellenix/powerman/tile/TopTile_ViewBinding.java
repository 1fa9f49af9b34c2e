/*
 * Binds a TopTile's sign, status, Bluetooth and settings views by id into its fields, and routes
 * settings taps to onViewClicked through a debouncing listener. unbind nulls the four fields and
 * detaches that listener.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class TopTile_ViewBinding implements Unbinder {
  private TopTile target;

  /**
   * Kept so that unbind can remove the settings click listener.
   */
  private View view2131230834;

  public TopTile_ViewBinding(final TopTile target, View source) {
    this.target = target;

    View view;
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivBlue = Utils.findRequiredViewAsType(source, R.id.iv_blue, "field 'ivBlue'", ImageView.class);
    // iv_set is looked up once as a plain View and then cast to ImageView, so the same view
    // receives both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TopTile target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSign = null;
    target.tvStatus = null;
    target.ivBlue = null;
    target.ivSet = null;

    view2131230834.setOnClickListener(null);
    view2131230834 = null;
  }
}
