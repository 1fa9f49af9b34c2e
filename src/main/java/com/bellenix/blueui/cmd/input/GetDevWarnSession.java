/*
 * Builds a type 0x87 frame whose six payload bytes are set's arguments in order;
 * GetSetAlarmSession uses the same type and payload length.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

/*设备控制,手机端设置报警
* */
public class GetDevWarnSession extends BaseCmd {

    public GetDevWarnSession() {
        super.setType((byte) 0x87);
    }

    /*
    *     设置6个字节的报警参数
    * */
    public void set(byte scpId,byte haoWei,byte segId,byte groupid,byte personid ,byte masterid) {
        super.setData(new byte[] {scpId,haoWei,segId,groupid,personid ,masterid});
    }
}
