/*
 * A yes/no tip dialog body showing text from setTips. OK sends a cancel command built by
 * GetDevAuoTrunSession through mainTile when one is set, then cancels the dialog, while No only
 * cancels. setDialogInterface must be called before either button is tapped.
 */
package com.bellenix.powerman.common;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.blueui.cmd.input.GetDevAuoTrunSession;
import com.bellenix.powerman.tile.MainTile;

public class TipYesNoTile extends BaseMvpAutoTile {

    @BindView(R.id.textView)
    TextView textView;

    private DialogInterface dialogInterface;
    MainTile mainTile;

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @OnClick({R.id.tvOk, R.id.tvNo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                if (mainTile != null) {
                    GetDevAuoTrunSession session = new GetDevAuoTrunSession();
                    // cancel is called before getCMD, so the command sent reflects the cancelled
                    // session.
                    session.cancel();
                    mainTile.send(session.getCMD());
                }
                dialogInterface.cancel();
                break;
            case R.id.tvNo:
                dialogInterface.cancel();
                break;
        }
    }

    @Override
    public void bindView() {
        super.bindView();

        // Applies the text stored by an earlier setTips, and if none was set, tips is null and the
        // view shows nothing.
        textView.setText(tips);
    }

    public MainTile getMainTile() {
        return mainTile;
    }

    public void setMainTile(MainTile mainTile) {
        this.mainTile = mainTile;
    }

    String tips;

    public void setTips(String tips) {
        this.tips = tips;
        // Before binding only the field is stored, and bindView applies it later.
        if (textView != null) {
            textView.setText(tips);
        }
    }

    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tvNo)
    TextView tvNo;

    @Override
    public int getLayoutId() {
        return R.layout.title_tips_yes_no;
    }
}
