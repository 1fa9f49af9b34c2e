/*
 * A callback that passes a value together with its item position in a list.
 */
package com.mg.movie.tile.base;

public interface ItemCallBack<T> {

    void callBackData(T data, int position);
}
