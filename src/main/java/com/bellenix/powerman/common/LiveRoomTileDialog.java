/*
 * Shows a Tile's view in a fixed 326 by 240 dp dialog at the bottom with a 2% vertical margin.
 * onCreate initialises the tile with the dialog's context and sets its view as content. It then
 * sizes, positions and animates the window.
 */
package com.bellenix.powerman.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.TM.inverter.R;
import com.mg.movie.tile.base.Tile;
import com.mg.movie.tile.util.UiUtils;

public class LiveRoomTileDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Tile vu;
    /**
     * Kept for the dp-to-pixel conversion in onCreate.
     */
    private Context context;

    public LiveRoomTileDialog(Context context, Tile vu) {
        super(context, R.style.VuDialogStyle);
        this.vu = vu;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vu.init(getContext());
        setContentView(vu.getView());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dp sizes become pixels through UiUtils.dp2px, using the context passed to the
        // constructor.
        lp.width = UiUtils.dp2px(326, context);
        lp.height = UiUtils.dp2px(240, context);
        // This is a fraction of the container height, and it raises the dialog from the bottom
        // edge.
        lp.verticalMargin = 0.02f;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.VuDialogStyle);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Registers itself; a listener set later replaces it, and the base dismissal tells it once.
        setOnDismissListener(this);
    }

    DialogInterface dialogInterface;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
