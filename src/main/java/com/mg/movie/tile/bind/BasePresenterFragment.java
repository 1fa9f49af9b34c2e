/*
 * Embeds a tile in a plain fragment. onCreateView builds the tile from the class given to
 * setVuClass, or else from the subclass's generic type argument. It calls beforeInit, inits the
 * tile against the container, and returns its view. Lifecycle and visibility calls are forwarded
 * while vu exists, and the tile is destroyed with the view.
 */
package com.mg.movie.tile.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mg.movie.tile.base.Tile;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>描述：Vu基类 Fragment</p>
 *
 */
public class BasePresenterFragment<V extends Tile> extends Fragment {

    public final String TAG = getClass().getSimpleName();
    public V vu;
    private Class<V> vuClass;

    /**
     * 局部重构使用，这样Vu也可以在Fragment中使用，类似Acitivty
     */
    public BasePresenterFragment setVuClass(Class<V> clazz) {
        // Takes effect only if called before onCreateView. It returns this for chaining.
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
                vu = vuClass.newInstance();
                // The subclass hook runs after the tile instance exists but before its layout is
                // inflated.
                beforeInit();
                vu.init(inflater, container);
                return vu.getView();
            } else {
                Type superClass = getClass().getGenericSuperclass();
                if (superClass instanceof ParameterizedType) {
                    ParameterizedType type = (ParameterizedType) superClass;
                    @SuppressWarnings("unchecked") Class<V> tClass = (Class<V>) type.getActualTypeArguments()[0];
                    // The class is cached so a recreated view reuses it without another generic
                    // lookup.
                    vuClass = tClass;
                    vu = vuClass.newInstance();
                    beforeInit();
                    vu.init(inflater, container);
                    return vu.getView();
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed. The fragment then returns null and shows no
            // content.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onDestroyView() {
        if (vu != null) {
            // Destroyed with the view, so vu is null between onDestroyView and the next
            // onCreateView.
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
        // Runs before the tile resumes.
        beforeResume();
        if (vu != null) {
            vu.onResume();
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
     * 在{@link #vu}创建之后
     */
    public void beforeInit() {
    }

    /**
     * 在resume之前被调用
     */
    public void beforeResume() {
    }
}
