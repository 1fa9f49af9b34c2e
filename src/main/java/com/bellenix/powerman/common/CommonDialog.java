/*
 * Shows a Tile's view inside a themed dialog with a chosen size, gravity and optional vertical
 * margin. A constructor stores the tile and layout values. onCreate then initialises the tile,
 * sets its view as content, and applies those values with flags and an animation to the window.
 * The dialog registers itself as its own dismiss listener, which does nothing.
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

public class CommonDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Tile vu;
    private Context context;
    int gravity = Gravity.BOTTOM;
    float verticalMargin = 0;
    int width;
    int height;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses a default size of 326 by 146 dp converted to pixels, and verticalMargin stays 0.
     */
    public CommonDialog(Context context, Tile vu, int gravity) {
        super(context, R.style.VuDialogStyle);
        this.vu = vu;
        this.context = context;
        this.gravity = gravity;
        this.width = UiUtils.dp2px(326, context);
        this.height = UiUtils.dp2px(146, context);
    }

    /**
     * Width and height are pixel values written straight into the layout parameters, and only this
     * form adds the margin.
     */
    public CommonDialog(Context context, Tile vu, int gravity, int width, int height) {
        super(context, R.style.VuDialogStyle);
        this.vu = vu;
        this.context = context;
        this.gravity = gravity;
        this.width = width;
        this.height = height;
        this.verticalMargin = 0.02f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // init must run before getView so the tile is set up with the dialog's context before its
        // view becomes the content.
        vu.init(getContext());
        setContentView(vu.getView());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = width;
        lp.height = height;
        // The margin is a fraction of the container height, so 0.02 moves the dialog in from its
        // gravity edge by 2%.
        if (verticalMargin != 0) {
            lp.verticalMargin = 0.02f;
        }
        window.setAttributes(lp);
        // This later call takes effect over the false set at the start of onCreate.
        setCanceledOnTouchOutside(true);
        window.setGravity(gravity);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setWindowAnimations(R.style.VuDialogStyle2);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
