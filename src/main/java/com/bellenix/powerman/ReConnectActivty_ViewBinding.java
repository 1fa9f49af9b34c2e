/*
 * Binds ReConnectActivty's annotated fields to views by id and clears them on unbind. The lookup
 * starts from the window's decor view, so setContentView must have run first. Every view is
 * required, so a missing view or one of the wrong type throws with the field name in the message.
 * unbind sets the fields to null and throws if called a second time.
 */
package com.bellenix.powerman;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class ReConnectActivty_ViewBinding implements Unbinder {
  private ReConnectActivty target;

  @UiThread
  public ReConnectActivty_ViewBinding(ReConnectActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReConnectActivty_ViewBinding(ReConnectActivty target, View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", FrameLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ConstraintLayout.class);
    target.blueNmae = Utils.findRequiredViewAsType(source, R.id.blueNmae, "field 'blueNmae'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", ConstraintLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReConnectActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.top = null;
    target.line1 = null;
    target.blueNmae = null;
    target.line2 = null;
    target.content = null;
  }
}
