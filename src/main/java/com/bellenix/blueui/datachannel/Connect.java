/*
 * State codes passed to connect(int) as a connection progresses; the default handler ignores them.
 */
package com.bellenix.blueui.datachannel;

public interface Connect {
    public static int state_connect_start = 0;//连接中
    public static int state_connect_fail = 1;//连接失败
    public static int state_connect_success = 2;//连接成功
    public static int state_connect_interrupt = 3;//连接中断
    public static int state_disconnect = 4;//断开连接

    default  void connect(int state){}
}
