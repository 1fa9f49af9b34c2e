/*
 * Copies views from a root view into SetActivity's package-visible fields by id, and clears those
 * fields again on unbind. Each id here matches a @BindView annotation in SetActivity, so adding a
 * bound field there needs a matching lookup and a matching null assignment here. Lookups fail with
 * an exception naming the quoted field if the id is absent or the view has the wrong type.
 */
package com.bellenix.powerman;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TM.inverter.R;
import com.bellenix.powerman.view.SlideButton2;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound marker: null means unbind has already run.
     */
    private SetActivity target;

    public SetActivity_ViewBinding(SetActivity target) {
        // The decor view is the root of the whole window, so this constructor only finds views
        // after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        // These two are bound as plain View with no type check, since their fields are declared as
        // View.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
        target.clChangename = Utils.findRequiredViewAsType(source, R.id.cl_changename, "field 'clChangename'", ConstraintLayout.class);
        target.clReconnectBluetooth = Utils.findRequiredViewAsType(source, R.id.cl_reconnect_bluetooth, "field 'clReconnectBluetooth'", ConstraintLayout.class);
        target.InverterAarm =  Utils.findRequiredViewAsType(source, R.id.InverterAarm, "field 'InverterAarm'",SlideButton2.class);

        target.clChangename1 = Utils.findRequiredViewAsType(source, R.id.cl_changename1, "field 'clChangename1'", ConstraintLayout.class);
        target.phoneAlarm =  Utils.findRequiredViewAsType(source, R.id.phoneAlarm, "field 'phoneAlarm'",SlideButton2.class);
        target.clChangename2 = Utils.findRequiredViewAsType(source, R.id.cl_changename2, "field 'clChangename2'", ConstraintLayout.class);

        target.Other = Utils.findRequiredViewAsType(source, R.id.cl_other_product, "field 'Other'", ConstraintLayout.class);

        target.clTemp = Utils.findRequiredViewAsType(source, R.id.cl_temp, "field 'clTemp'", ConstraintLayout.class);
        target.ivF = Utils.findRequiredViewAsType(source, R.id.iv_f, "field 'ivF'", ImageView.class);
        target.ivC = Utils.findRequiredViewAsType(source, R.id.iv_c, "field 'ivC'", ImageView.class);
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any SetActivity listener that still touches these fields sees null.
        target.ivBack2 = null;
        target.tvStatus = null;
        target.ivSign = null;
        target.viewLine1 = null;
        target.viewLine2 = null;
        target.clChangename = null;
        target.clReconnectBluetooth = null;
        target.InverterAarm=null;

        target.clChangename1=null;
        target.phoneAlarm=null;
        target.clChangename2 = null;

        target.Other = null;
        target.clTemp=null;
        target.ivF=null;
        target.ivC=null;

    }
}
