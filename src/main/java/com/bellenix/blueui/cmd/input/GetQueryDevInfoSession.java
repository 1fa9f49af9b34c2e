/*
 * Payload-free frame of type 0x88, the same type that GetDevWarnStatusSession uses.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

//查询设备信息
public class GetQueryDevInfoSession extends BaseCmd {

    public GetQueryDevInfoSession() {
        super.setType((byte) 0x88);
    }
}
