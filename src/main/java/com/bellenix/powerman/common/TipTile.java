/*
 * A single-button tip dialog body whose text comes from setTips, which may run before or after
 * view binding. Tapping OK does up to three things in order. It sends a cancel command built by
 * GetDevAuoTrunSession through mainTile when one is set, opens Bluetooth when type is 3 and the
 * inherited context exists, and dismisses the dialog when dialogInterface is set.
 */
package com.bellenix.powerman.common;

import android.content.DialogInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.blueui.cmd.input.GetDevAuoTrunSession;
import com.bellenix.powerman.tile.MainTile;

public class TipTile extends BaseMvpAutoTile {

    @BindView(R.id.textView)
    TextView textView;

    private DialogInterface dialogInterface;
    MainTile mainTile;

    public MainTile getMainTile() {
        return mainTile;
    }

    public void setMainTile(MainTile mainTile) {
        this.mainTile = mainTile;
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @OnClick({R.id.tvOk})
    public void onViewClicked() {
        if (mainTile != null) {
            GetDevAuoTrunSession session = new GetDevAuoTrunSession();
            session.cancel();
            mainTile.send(session.getCMD());
        }
        if (type == 3 && context != null) {
            BlueUtils.openBlue();
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Kept so that text set before binding still appears, because bindView copies it into
     * textView.
     */
    String tips;

    @Override
    public void bindView() {
        super.bindView();
        textView.setText(tips);
    }

    public void setTips(String tips) {
        this.tips = tips;
        // textView is null until binding, so before then only the stored value is updated.
        if (textView != null) {
            textView.setText(tips);
        }
    }


    @BindView(R.id.tvOk)
    TextView tvOk;

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_tips;
    }
}
