/*
 * Payload-free frame of type 0x8A, the same type that GetDevTurnOnSession sends.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

//开机指令
public class GetDevOpenSession extends BaseCmd {

    public GetDevOpenSession() {
        super.setType((byte) 0x8A);
    }
}
