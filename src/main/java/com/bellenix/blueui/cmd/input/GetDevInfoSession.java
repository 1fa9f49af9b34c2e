/*
 * Payload-free frame of type 0x81, so getCMD yields eight bytes.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

//获取设备信息
public class GetDevInfoSession extends BaseCmd {

    public GetDevInfoSession() {
        super.setType((byte) 0x81);
    }
}
