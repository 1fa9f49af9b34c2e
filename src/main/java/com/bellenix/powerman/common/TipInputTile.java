/*
 * Lets the user rename the connected Bluetooth device. bindView fills the field with its saved
 * display name or, if there is none, its device name, both looked up by the connected MAC. OK
 * stores non-empty text as the new display name and cancels the dialog, while No only cancels.
 */
package com.bellenix.powerman.common;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.blueui.blue.BlueUtils;

public class TipInputTile extends BaseMvpAutoTile {

    @BindView(R.id.textView)
    EditText textView;

    private DialogInterface dialogInterface;

    /**
     * Must be called before any button is tapped, because both click branches call cancel on it.
     */
    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @OnClick({R.id.tvOk, R.id.tvNo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                // Empty text saves nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    BlueUtils.setConnectBlueDisPlayName(BlueUtils.getConnectBlueMac(), textView.getText().toString());
                    dialogInterface.cancel();
                }
                break;
            case R.id.tvNo:
                dialogInterface.cancel();
                break;
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        String nickName = BlueUtils.getConnectBlueDisPlayName(BlueUtils.getConnectBlueMac());
        if (!TextUtils.isEmpty(nickName)) {
            textView.setText(nickName);
        } else {
            textView.setText(BlueUtils.getConnectBlueName(BlueUtils.getConnectBlueMac()));
        }

    }

    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tvNo)
    TextView tvNo;

    @Override
    public int getLayoutId() {
        return R.layout.title_changername;
    }
}
