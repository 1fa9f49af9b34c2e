/*
 * Stand-in for the WheelPicker library (not served by any registry), written from this project's
 * caller WheelTile: a View holding a list of items (shown as strings) and the selected position.
 * It draws the selected item in the middle with its neighbours above and below, and a vertical
 * drag moves the selection by one item for each item height dragged.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<?> data = new ArrayList<>();
    private int selected;
    private int visibleItemCount = 5;
    /** Lines above and below the selected item. */
    private boolean indicator;
    /** A shaded band behind the selected item. */
    private boolean curtain;
    /** Items fade with their distance from the middle. */
    private boolean atmospheric;
    /** Items flatten with their distance from the middle, as on a turning drum. */
    private boolean curved;
    /** The last item is followed by the first. */
    private boolean cyclic;
    private float lastY;
    private float dragOffset;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        itemHeight = paint.getTextSize() * 2;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        selected = normalise(selected);
        invalidate();
    }

    public void setData(List<?> data) {
        this.data = data;
        selected = normalise(selected);
        requestLayout();
        invalidate();
    }

    /** Selects at once; there is no scrolling animation to show. */
    public void setSelectedItemPosition(int position, boolean animated) {
        selected = normalise(position);
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /** Wraps a position onto the data when cyclic, else keeps it within the data. */
    private int normalise(int position) {
        int size = data.size();
        if (size == 0) {
            return 0;
        }
        return cyclic ? (position % size + size) % size : Math.max(0, Math.min(position, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) widest * 2 + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        if (curtain) {
            paint.setAlpha(40);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        if (indicator) {
            paint.setAlpha(255);
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
        int half = visibleItemCount / 2;
        // One more item on each side comes into view while dragging.
        for (int offset = -half - 1; offset <= half + 1; offset++) {
            int position = selected + offset;
            if (cyclic) {
                position = normalise(position);
            } else if (position < 0 || position >= data.size()) {
                continue;
            }
            float y = centerY + offset * itemHeight + dragOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > half + 0.5f) {
                continue;
            }
            float share = distance / (half + 1);
            paint.setAlpha(atmospheric ? (int) (255 * (1 - share)) : 255);
            canvas.save();
            if (curved) {
                canvas.scale(1, (float) Math.cos(share * Math.PI / 2), x, y);
            }
            canvas.drawText(String.valueOf(data.get(position)), x, y - (paint.ascent() + paint.descent()) / 2, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging up brings the following items into the middle.
                int steps = (int) (dragOffset / itemHeight);
                if (steps != 0) {
                    selected = normalise(selected - steps);
                    dragOffset -= steps * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the item nearest the middle.
                selected = normalise(selected - Math.round(dragOffset / itemHeight));
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
