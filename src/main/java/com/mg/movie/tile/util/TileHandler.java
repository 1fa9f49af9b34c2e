/*
 * Handler that keeps only a weak reference to its target, so getRef returns null once the target
 * is garbage collected.
 */
package com.mg.movie.tile.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class TileHandler<T> extends Handler {

    protected WeakReference<T> ref;

    public TileHandler(T t) {
        ref = new WeakReference<>(t);
    }

    /**
     * 获取工作中的引用
     */
    public T getRef() {
        return ref != null ? ref.get() : null;
    }
}
