/*
 * Sets frame type 0x83 with no payload, so getCMD yields an eight-byte frame.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

/* 设备状态 */
public class GetDevStatusSession extends BaseCmd implements Runnable
{
    public GetDevStatusSession()
    {
        super.setType((byte)0x83);
    }

    @Override
    public void run() {

    }
}
