/*
 * Builds the type 0x85 frame that sets automatic turning, with a four-byte payload holding two
 * direction durations, each written low byte first.
 */
package com.bellenix.blueui.cmd.input;

import com.bellenix.blueui.cmd.BaseCmd;

/*
 * 自动转向
 * */
public class GetDevAuoTrunSession extends BaseCmd {

    public GetDevAuoTrunSession() {
        super.setType((byte) 0x85);
    }

    /*
     * setData 设置控制指令
     * 前2字节为A方向的转向时长，后两字节为B方向的转向时长，0xFFFF表示不转向。
     * first 为 true 时A方向为0xFFFF、B方向为data，否则A方向为data、B方向为0xFFFF
     * */
    public GetDevAuoTrunSession setData(boolean first, short data) {
        byte[] bs = new byte[4];

        byte[] b1 =  BaseCmd.shortToByteArray(data);
        if(first){
            bs[0] = (byte)0xFF;
            bs[1] = (byte)0xFF;
            // Low byte first: with first true, data 0x0102 gives FF FF 02 01.
            bs[2] = b1[1];
            bs[3] = b1[0];
        }else {
            bs[0] = b1[1];
            bs[1] = b1[0];
            bs[2] = (byte)0xFF;
            bs[3] = (byte)0xFF;
        }
        super.setData(bs);
        return this;
    }
    /*
     * 取消自动转向，两个方向均为0xFFFF
     */
    public GetDevAuoTrunSession cancel() {
        // Returns this, so a cancelled command can be chained straight into getCMD.
        super.setData(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff});
        return this;
    }
}
