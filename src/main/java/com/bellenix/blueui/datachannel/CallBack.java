/*
 * Listener for received data; callback does nothing unless an implementation overrides it.
 */
package com.bellenix.blueui.datachannel;

public interface CallBack {

    /**
     * 接收数据
     */
    default void callback(Object object){

    }



}
