/*
 * Result codes for a send attempt, passed to send(int); the default handler ignores them.
 */
package com.bellenix.blueui.datachannel;

public interface Send  {
    public final static int state_sendsuccess = 1;
    public final static int state_sendnoinit = -1;
    public final static int state_send_fail = 0;
    default void send(int state){

    }
}
