package com.bellenix.powerman.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A settings switch, drawn as the power switch. A tap flips it and tells the listener the new
 * state; setChecked from code does not.
 */
public class SlideButton2 extends SlideButton {

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    private SlideButtonOnCheckedListener listener;

    public SlideButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onCheckedChangeListener(isChecked());
        }
        return handled;
    }
}
