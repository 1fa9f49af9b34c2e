package com.bellenix.powerman.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dashboard's power switch: a rounded track with a round knob, green with the knob on the
 * right when checked, grey with the knob on the left when not. A tap toggles it and calls the
 * click listener.
 */
public class SlideButton extends View {

    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /**
     * The click listener runs before the toggle, so it reads the state the user tapped: a tap on a
     * checked switch is a request to turn off.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        setChecked(!checked);
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#02DE93") : Color.parseColor("#6D6D6D"));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
