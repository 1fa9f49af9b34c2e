/*
 * Connects a FucTitle to the views of its inflated layout and routes clicks back to it. The
 * constructor looks up each required view by id and stores it in the matching FucTitle field. For
 * the eight clickable icons and labels it also installs a listener that passes the clicked view to
 * FucTitle.onViewClicked, which must tell them apart by the view it receives. unbind reverses this
 * once: it clears FucTitle's fields, detaches each listener and drops the binding's own view
 * references.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TM.inverter.R;
import com.bellenix.powerman.view.SlideButton;

public class FucTitle_ViewBinding implements Unbinder {
  private FucTitle target;

  /**
   * Each of these view fields holds a clickable view only so that unbind can remove its listener
   * later.
   */
  private View view7f080066;

  private View view7f080064;

  private View view7f080065;

  private View view7f080074;

  private View view7f0800cb;

  private View view7f0800c9;

  private View view7f0800ca;

  private View view7f0800c8;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong type, throws during
   * construction, and the quoted field description appears in the exception message.
   */
  @UiThread
  public FucTitle_ViewBinding(FucTitle target, View source) {
    this.target = target;

    View view;
    // content is only looked up and gets no listener.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_Voltage, "field 'ivVoltage' and method 'onViewClicked'");
    target.ivVoltage = Utils.castView(view, R.id.iv_Voltage, "field 'ivVoltage'", ImageView.class);
    view7f080066 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener captures the constructor's target parameter, not the field. Clearing
        // this.target later therefore does not stop these calls, so unbind must also remove the
        // listener.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Power, "field 'ivPower' and method 'onViewClicked'");
    target.ivPower = Utils.castView(view, R.id.iv_Power, "field 'ivPower'", ImageView.class);
    view7f080064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Timing, "field 'ivTiming' and method 'onViewClicked'");
    target.ivTiming = Utils.castView(view, R.id.iv_Timing, "field 'ivTiming'", ImageView.class);
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_syslist, "field 'ivSyslist' and method 'onViewClicked'");
    target.ivSyslist = Utils.castView(view, R.id.iv_syslist, "field 'ivSyslist'", ImageView.class);
    view7f080074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // sbTrun is bound without a click listener.
    target.sbTrun = Utils.findRequiredViewAsType(source, R.id.sb_trun, "field 'sbTrun'", SlideButton.class);
    view = Utils.findRequiredView(source, R.id.tv_Voltage, "field 'tvVoltage' and method 'onViewClicked'");
    target.tvVoltage = Utils.castView(view, R.id.tv_Voltage, "field 'tvVoltage'", TextView.class);
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Power, "field 'tvPower' and method 'onViewClicked'");
    target.tvPower = Utils.castView(view, R.id.tv_Power, "field 'tvPower'", TextView.class);
    view7f0800c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Timing, "field 'tvTiming' and method 'onViewClicked'");
    target.tvTiming = Utils.castView(view, R.id.tv_Timing, "field 'tvTiming'", TextView.class);
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Info, "field 'tvInfo' and method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_Info, "field 'tvInfo'", TextView.class);
    view7f0800c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Single use: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FucTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ivVoltage = null;
    target.ivPower = null;
    target.ivTiming = null;
    target.ivSyslist = null;
    target.sbTrun = null;
    target.tvVoltage = null;
    target.tvPower = null;
    target.tvTiming = null;
    target.tvInfo = null;

    // Detaching matters because each listener still holds FucTitle through its captured target,
    // even after the fields above are cleared.
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080064.setOnClickListener(null);
    view7f080064 = null;
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
    view7f080074.setOnClickListener(null);
    view7f080074 = null;
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
    view7f0800c9.setOnClickListener(null);
    view7f0800c9 = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
  }
}
