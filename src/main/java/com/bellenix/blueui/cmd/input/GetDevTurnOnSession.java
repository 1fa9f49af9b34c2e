/*
 * Payload-free frame of type 0x8A, the same type that GetDevOpenSession sends.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

//开机指令
public class GetDevTurnOnSession extends BaseCmd {

    public GetDevTurnOnSession() {
        super.setType((byte) 0x8A);
    }
}
