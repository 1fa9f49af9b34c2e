/*
 * Hosts a tile as an Activity's whole content. onCreate first calls beforeCreate, where a subclass
 * may supply a tile through setVuClass. Otherwise it creates one from the generic type argument.
 * It then calls beforeInit, inits the tile with no root, and sets its view as content. Pause,
 * resume, destroy, back, activity-result and focus events are forwarded while vu is non-null.
 */
package com.mg.movie.tile.bind;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mg.movie.tile.base.Tile;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>描述：Vu框架基类Activity</p>
 */
public class BasePresenterActivity<V extends Tile> extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();
    protected V vu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass can call setVuClass here. A tile built that way takes priority over the
        // generic type argument.
        beforeCreate();
        if (null != vu) {
            beforeInit();
            vu.init(getLayoutInflater(), null);
            // A tile with layout id 0 has no view, and then no content view is set.
            if (vu.getView() != null) {
                setContentView(vu.getView());
            }
            return;
        }
        try {
            Type superClass = getClass().getGenericSuperclass();
            // An unparameterised subclass gets no tile, and every forwarded call becomes a no-op.
            if (superClass instanceof ParameterizedType) {
                ParameterizedType type = (ParameterizedType) superClass;
                @SuppressWarnings("unchecked") Class<V> tClass = (Class<V>) type.getActualTypeArguments()[0];
                vu = tClass.newInstance();
                beforeInit();
                vu.init(getLayoutInflater(), null);
                if (vu.getView() != null) {
                    setContentView(vu.getView());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Creation failures are rethrown, so the Activity fails at startup instead of running
            // without a tile.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vu != null) {
            vu.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vu != null) {
            vu.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vu != null) {
            vu.onDestroy();
            vu =null;
        }
    }

    protected Class<V> getVuClass() {
        // Reads the first type argument of the direct superclass. It throws ClassCastException
        // when the subclass does not declare one.
        return  (Class<V>)((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }


    protected void setVuClass(Class<? extends Tile> clazz) {
        try {
            // If creation fails, vu is reset to null, so onCreate falls back to the generic type
            // argument.
            this.vu = (V)clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            this.vu = null;
        }
    }

    public void beforeCreate() {
    }

    public void beforeInit() {
    }

    @Override
    public void onBackPressed() {
        if (vu != null) {
            vu.onBackPressed();
        }
        // The Activity finishes after the tile handles back, whatever the tile does.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands the result on to the result registry and the attached fragments.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != vu)
            vu.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus is forwarded, and always as true. Losing focus is not passed on.
        if ((vu != null) && hasFocus) {
            vu.onWindowFocusChanged(true);
        }
    }
}
