/*
 * Payload-free frame of type 0x86, so getCMD yields eight bytes.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

//获转身状态
public class GetDevTurnStatusSession extends BaseCmd {

    public GetDevTurnStatusSession() {
        super.setType((byte) 0x86);
    }
}
