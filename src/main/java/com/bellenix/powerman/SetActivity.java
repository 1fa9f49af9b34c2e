/*
 * Settings screen whose views are bound by ButterKnife and whose rows are wired up in onCreate. A
 * back icon closes the screen, and one row opens an input dialog. The phoneAlarm switch and the
 * temperature row read and write boolean preferences. The InverterAarm switch sends a
 * GetSetAlarmSession command over the application-wide Bluetooth channel, and its initial state
 * comes from MainTile.baseCmd after a short delay rather than from preferences. The activity
 * registers itself with MyApplication so it can be finished in bulk.
 */
package com.bellenix.powerman;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TM.inverter.R;
import com.mg.movie.tile.util.HandlerUtil;
import com.mg.movie.tile.util.SharedPreferencesHelper;
import com.bellenix.blueui.cmd.input.GetSetAlarmSession;
import com.bellenix.powerman.app.MyApplication;
import com.bellenix.powerman.common.CommonDialog;
import com.bellenix.powerman.common.TipInputTile;
import com.bellenix.powerman.tile.MainTile;
import com.bellenix.powerman.view.SlideButton2;

public class SetActivity extends FragmentActivity {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.view_line2)
    View viewLine2;

    @BindView(R.id.cl_changename)
    ConstraintLayout clChangename;
    @BindView(R.id.cl_reconnect_bluetooth)
    ConstraintLayout clReconnectBluetooth;
    @BindView(R.id.InverterAarm)
    SlideButton2 InverterAarm;
    @BindView(R.id.cl_changename1)
    ConstraintLayout clChangename1;

    /**
     * Created anew on every showTips call, while tipTile is one instance reused by each new
     * dialog.
     */
    CommonDialog tipOkDialog;
    TipInputTile tipTile =new TipInputTile();

    @BindView(R.id.phoneAlarm)
    SlideButton2 phoneAlarm;
    @BindView(R.id.cl_changename2)
    ConstraintLayout clChangename2;


    @BindView(R.id.cl_other_product)
    ConstraintLayout Other;
    @BindView(R.id.cl_temp)
    ConstraintLayout clTemp;
    @BindView(R.id.iv_f)
    ImageView ivF;
    @BindView(R.id.iv_c)
    ImageView ivC;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tile_seeting);
        // Must follow setContentView because the binding looks the ids up in the window's decor
        // view; every listener below dereferences these fields, so they must be set first.
        ButterKnife.bind(this);
        // Adds this activity to MyApplication's list so destroy can finish it; onDestroy takes it
        // off again.
        MyApplication.getMyApplication().addActivity(this);


        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clChangename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTips();
            }
        });


        // A missing value defaults to true, so a fresh install shows the switch on; the write
        // listener is attached only after this initial restore.
        phoneAlarm.setChecked(SharedPreferencesHelper.getInstance().getBoolean("phoneAlarm",true));

        phoneAlarm.setOnCheckedListener(new SlideButton2.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean myChecked) {
                SharedPreferencesHelper.getInstance().setValue("phoneAlarm",myChecked);
            }
        });
        // Same default of true as the click handler below, so with no stored value ivF is shown
        // selected.
        boolean isF = SharedPreferencesHelper.getInstance().getBoolean("isF", true);

        if (isF) {
            ivF.setImageResource(R.drawable.icon_select);
            ivC.setImageResource(R.drawable.icon_unselect);
        }else{
            ivF.setImageResource(R.drawable.icon_unselect);
            ivC.setImageResource(R.drawable.icon_select);
        }
        clTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     // The current state is read from preferences on each tap rather than from a
                     // field, so the stored value is the single source of truth; e.g. stored true
                     // becomes false, which is written back and selects ivC.
                     boolean isF = !SharedPreferencesHelper.getInstance().getBoolean("isF", true);
                    SharedPreferencesHelper.getInstance().setValue("isF",isF);
                    if (isF) {
                        ivF.setImageResource(R.drawable.icon_select);
                        ivC.setImageResource(R.drawable.icon_unselect);
                    }else{
                        ivF.setImageResource(R.drawable.icon_unselect);
                        ivC.setImageResource(R.drawable.icon_select);
                    }
            }
        });

        InverterAarm.setOnCheckedListener(new SlideButton2.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean myChecked) {
                // Each change builds a fresh command carrying the new state and sends it with a
                // null second argument; nothing is stored locally.
                GetSetAlarmSession getSetAlarmSession =new GetSetAlarmSession();
                getSetAlarmSession.setData(myChecked);
                MyApplication.getMyApplication().getChannel().send(getSetAlarmSession.getCMD(),null);
            }
        });

        // Unlike phoneAlarm, this switch already has its listener attached when its initial value
        // is set, 100 ms after creation, from MainTile.baseCmd.isOpenAlarm.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                InverterAarm.setChecked(MainTile.baseCmd.isOpenAlarm);
            }
        },100);




        clReconnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this,ReConnectActivty.class));
            }
        });

        // Hidden at creation; its handler opens a fixed web address through whatever app handles
        // ACTION_VIEW.
        Other.setVisibility(View.GONE);
        Other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.product-site.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    /**
     * Initializes the shared tile with this activity, wraps it in a centered CommonDialog, then
     * gives the tile a reference to that dialog before showing it.
     */
    private void showTips() {
        tipTile.init(this);
        tipOkDialog=new CommonDialog(this,tipTile, Gravity.CENTER);
        tipTile.setDialogInterface(tipOkDialog);
        tipOkDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getMyApplication().removeActivity(this);
    }
}
