/*
 * Payload-free frame of type 0x88, the same type that GetQueryDevInfoSession uses.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

//获取报警信息
 public class GetDevWarnStatusSession extends BaseCmd {

    public GetDevWarnStatusSession() {
        super.setType((byte) 0x88);
    }
}
