/*
 * Draws a battery gauge from the view's size alone: the right tenth of the width is the cap, the
 * rest is the body, and the stroke grows with the height. Both setters clamp or resolve their
 * input, then invalidate so that onDraw repaints.
 */
package com.bellenix.powerman.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A battery outline with a cap on the right, filled from the left to the level in percent, in a
 * colour given as a colour resource.
 */
public class BatteryView extends View {

    private int color = Color.GREEN;
    private int battery;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int colorRes) {
        color = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setBattery(int battery) {
        // Clamps to 0–100, so 150 fills the body and -5 leaves it empty.
        this.battery = Math.max(0, Math.min(100, battery));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float cap = getWidth() / 10f;
        float body = getWidth() - cap;
        // The stroke is at least 2 px, so a 48 px tall view gets 4 px.
        float stroke = Math.max(2f, h / 12f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half the stroke so that it stays inside the view.
        canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body, h / 3, getWidth(), h * 2 / 3, paint);
        paint.setColor(color);
        float inner = body - stroke * 2;
        // The fill starts at the outline's inner edge. For example, at width 100 and height 48 the
        // body is 90, the stroke 4 and the inner width 82, so 50 % ends at x = 45.
        canvas.drawRect(stroke, stroke, stroke + inner * battery / 100f, h - stroke, paint);
    }
}
