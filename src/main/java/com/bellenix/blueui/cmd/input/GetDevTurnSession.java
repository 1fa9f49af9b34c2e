/*
 * Builds a type 0x85 frame with a two-byte payload; unlike GetDevAuoTrunSession, its bytes stay
 * high byte first.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

/*设备控制，自动转向命令
* */
public class GetDevTurnSession extends BaseCmd {

    /**
     * Package-private, so only classes in this package can create it.
     */
    GetDevTurnSession() {
        super.setType((byte) 0x85);
    }

    /*
     * setData 设置控制指令
     */
    public void setData(short data) {
        byte[] b = BaseCmd.shortToByteArray(data);
        super.setData(b);
    }

}
