/*
 * Shows a tile inside a dialog that covers the whole window and that the user cannot cancel.
 * onCreate inits the tile with the dialog's context, sets its view as content, and widens the
 * window with translucent system bars. It registers itself as the dismiss listener, whose handler
 * is empty.
 */
package com.mg.movie.tile.bind;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mg.movie.tile.R;
import com.mg.movie.tile.base.Tile;

/**
 * 描述：VU框架Dialog基类
 */
public class BaseTileDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Tile vu;
    private Context context;

    public BaseTileDialog(Context context, Tile vu) {
        super(context, R.style.VuDialogStyle);
        this.vu = vu;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so code must call dismiss.
        setCancelable(false);
        // Uses the dialog's themed context, not the context passed to the constructor.
        vu.init(getContext());
        setContentView(vu.getView());
        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions fill the window, so the bottom gravity below matters only if the content
        // is smaller.
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // With translucent status and navigation bars, the content can extend behind them.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
