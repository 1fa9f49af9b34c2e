/*
 * A single-method callback that passes one value of type T back to the caller.
 */
package com.mg.movie.tile.base;

public interface CallBack<T> {

    void callBackData(T data);
}
