/*
 * Draws a progress ring centred in the largest square the view holds: a full grey circle first,
 * then the coloured arc over it. Both setters clamp or resolve their input, then invalidate so
 * that onDraw repaints.
 */
package com.bellenix.powerman.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A grey ring with an arc over it, from the top clockwise, as long as the progress (0–100), in a
 * colour given as a colour resource.
 */
public class CircularProgressView extends View {

    private int progress;
    private int progColor = Color.GREEN;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100, so the arc never sweeps past a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgColor(int colorRes) {
        progColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15f;
        // Centres the square and insets it by half the stroke, so the ring's outer edge touches
        // the square.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progColor);
        // A start of -90 is twelve o'clock, because Android angles run clockwise from three
        // o'clock; a progress of 25 sweeps 90°, ending at the right side.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
