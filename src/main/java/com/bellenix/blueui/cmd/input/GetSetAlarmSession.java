/*
 * Builds the type 0x87 frame that turns the alarm on or off with six equal payload bytes: all 1 to
 * set it, all 0 to clear it, all 0xFF to cancel it.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

/*
 * 设置报警
 */
public class GetSetAlarmSession extends BaseCmd {

    public GetSetAlarmSession() {
        super.setType((byte) 0x87);
    }

    /*
     * setData 设置控制指令
     */
    public GetSetAlarmSession setData(boolean isAlarm) {
        // A six-byte payload makes getCMD produce a 14-byte frame.
        byte[] bs = new byte[6];
        if(isAlarm){
            bs[0] =  1;bs[1] =  1;bs[2] =  1;
            bs[3] =  1;bs[4] =  1;bs[5] =  1;
        }else {
            bs[0] =  0;bs[1] =  0;bs[2] =  0;
            bs[3] =  0;bs[4] =  0;bs[5] =  0;
        }
        super.setData(bs);
        return this;
    }
    /*
     * 取消报警，数据均为0xFF
     */
    public GetSetAlarmSession cancel() {
        // Six bytes, as setData sends.
        super.setData(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff});
        return this;
    }
}
