/*
 * Shows a tile in a full-width popup with a transparent background. Its height is full screen, a
 * fixed height, or the content height. The constructor inits the tile and configures the popup at
 * once. A touch interceptor hides the soft keyboard when a press lands outside the focused text
 * field.
 */
package com.mg.movie.tile.bind;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mg.movie.tile.R;
import com.mg.movie.tile.base.Tile;

public class BaseTilePopWindow extends PopupWindow {

    private Tile vu;
    private Context mContext;
    private int mHeight;
    private boolean isFullScreen;//是否全屏展示

    public BaseTilePopWindow(Context context, Tile vu,boolean isFullScreen, int height) {
        this.vu = vu;
        mContext = context;
        // A height in pixels. It is used only when isFullScreen is false and the value is
        // positive.
        mHeight = height;
        this.isFullScreen= isFullScreen;
        initView();
    }

    private void initView() {
        vu.init(mContext);
        setContentView(vu.getView());
        setAnimationStyle(R.style.vuDialogAnim);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //初始化透明背景
        setBackgroundDrawable(new ColorDrawable(0));
        // Example: isFullScreen false with height 0 gives WRAP_CONTENT, and with height 600 gives
        // 600.
        if (isFullScreen) {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            if (mHeight > 0) {
                setHeight(mHeight);
            } else {
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press is checked. Returning false lets the popup handle the
                // touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // If nothing in the content has focus, findFocus gives null and the keyboard
                    // is hidden.
                    if (isShouldHideKeyboard(getContentView().findFocus(), event)) {
                        hideKeyboard(v.getWindowToken());
                    }
                }
                return false;
            }
        });
    }

    public int dialogHeight(){
        // Returns the height passed in, not the measured height, even in full-screen mode.
        return mHeight;
    }

    /**
     * 点击空白处，隐藏输入法键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //不属于点击输入框
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // A focused view that is not an EditText, or no focus at all, always asks to hide the
        // keyboard.
        return true;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A view without a window token has no window to hide the keyboard from, so the call is
        // skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
    }
}
