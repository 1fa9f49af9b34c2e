/*
 * Builds a type 0x84 frame whose two-byte payload is the short given to setData, high byte first;
 * e.g. 0x0102 gives 01 02.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

// 设备控制须立即上传
public class GetDevUploadSession extends BaseCmd {

    public GetDevUploadSession() {
        super.setType((byte) 0x84);
    }

    /*
    * setData 设置控制指令
    * */
   public void setData(short data) {
       byte[] b = BaseCmd.shortToByteArray(data);
       super.setData(b);
   }
}
