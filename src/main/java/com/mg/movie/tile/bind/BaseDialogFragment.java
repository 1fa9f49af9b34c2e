/*
 * Shows a tile as a bottom-anchored, full-width dialog fragment. onCreateView builds the tile by
 * reflection, using either the class given to setVuClass or the type argument of the subclass. It
 * styles the dialog window in beforeInit, then inits the tile and returns its view. Later
 * lifecycle and visibility calls are forwarded to the tile, and the tile is destroyed and dropped
 * with the view.
 */
package com.mg.movie.tile.bind;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.mg.movie.tile.R;
import com.mg.movie.tile.base.Tile;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseDialogFragment<V extends Tile> extends DialogFragment {

    public final String TAG = getClass().getSimpleName();
    public V vu;
    private Class<V> vuClass;

    /**
     * 局部重构使用，这样Vu也可以在Fragment中使用，类似Acitivty
     */
    public BaseDialogFragment setVuClass(Class<V> clazz) {
        // Must be called before the view is created. It returns this so it can be chained after
        // the constructor.
        vuClass = clazz;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 在该方法中完成Vu的构建及初始化
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (null != vuClass) {
                // The Tile class needs a public no-argument constructor, otherwise the exception
                // is thrown on below.
                vu = vuClass.newInstance();
                // Runs before vu.init so the window is styled before the content exists. It reads
                // getDialog(), so the fragment must be shown as a dialog.
                beforeInit();
                vu.init(inflater, container);
                return vu.getView();
            } else {
                // For class MyDialog extends BaseDialogFragment<MyTile>, this yields MyTile. A
                // subclass declared without a type argument gets no tile and a null view.
                Type superClass = getClass().getGenericSuperclass();
                if (superClass instanceof ParameterizedType) {
                    ParameterizedType type = (ParameterizedType) superClass;
                    Class<?> tClass = (Class<?>) type.getActualTypeArguments()[0];
                    //noinspection unchecked
                    vuClass = (Class<V>) tClass;
                    // The class found here is cached in vuClass, so later view creations skip the
                    // generic lookup.
                    vu = vuClass.newInstance();
                    beforeInit();
                    vu.init(inflater, container);
                    return vu.getView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection or init failure is rethrown unchecked, so a tile that cannot be built
            // crashes instead of showing an empty dialog.
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    public final void onDestroyView() {
        if (vu != null) {
            // Clearing vu here means onDestroy later finds null and does not destroy the tile
            // twice.
            vu.onDestroy();
            vu = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vu != null) {
            vu.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subclass hook runs before the tile resumes, so it can prepare state the tile reads
        // in onResume.
        beforeResume();
        if (vu != null) {
            vu.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vu != null) {
            vu.onDestroy();
            vu = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (vu != null) {
            vu.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * 设置DialogFragment属性
     */
    public void beforeInit() {
        //设置无标题
        Dialog dialog=getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        //去掉边框
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The settings below make the window full width, as tall as its content, pinned to the
        // bottom, and with no dimming behind it.
        WindowManager.LayoutParams attr = window.getAttributes();
        //设置宽满屏
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置高度自适应
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;
        //设置动画
        attr.windowAnimations = R.style.BottomDialogAnimation;
        //去掉背景遮罩
        attr.dimAmount = 0;
        window.setAttributes(attr);
        // A ColorDrawable with no color is transparent, so only the tile's own view shows.
        window.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 在resume之前被调用
     */
    public void beforeResume() {
    }
}
