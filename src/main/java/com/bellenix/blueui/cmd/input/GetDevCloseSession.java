/*
 * Payload-free frame of type 0x8b, so getCMD yields eight bytes.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

/*
* 关机指令
* */
public class GetDevCloseSession extends BaseCmd {

    public GetDevCloseSession() {
        super.setType((byte) 0x8b);
    }
}
