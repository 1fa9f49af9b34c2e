/*
 * Looks up MainTile's top and content frames by id when the tile's view is bound, throwing if
 * either is missing or is not a FrameLayout. unbind clears both fields once and throws on a second
 * call.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;

public class MainTile_ViewBinding implements Unbinder {
  private MainTile target;

  @UiThread
  public MainTile_ViewBinding(MainTile target, View source) {
    this.target = target;

    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", FrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.content = null;
  }
}
