/*
 * Decodes reply frames from the device into readable fields, picking a byte layout in initData by
 * the value of getType(), and exposes the results through getters, mostly as display strings. The
 * payload bytes are read from index diff onward. Multi-byte values are handed to bytesToShort or
 * bytesToInt with their bytes in reverse of their order in reply. status is static, so every
 * instance writes and reads one shared value, and isWarmCmd reports on whichever frame set it
 * last.
 */
package com.bellenix.blueui.cmd.out;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DevInfoSession extends BaseOutCmd {

    public final static byte status_close = (byte) 0xff;
    public final static byte status_normal = (byte) 0x00;//正常
    public final static byte status_duanlu = (byte) 0x01;//短路
    public final static byte status_guozai = (byte) 0x02;//过载
    public final static byte status_guowen = (byte) 0x03;//过温
    public final static byte status_guoya = (byte) 0x04;//过压
    public final static byte status_qianyaguanduan= (byte) 0x05;//欠压关断
    public final static byte status_noblue_open = (byte) 0xfd;//未连接，开机
    public final static byte status_noblue_close = (byte) 0xfe;//未连接，关机
    /**
     * Shared by all instances and starts at status_close; the status, 0x0a and 0x0b frames
     * overwrite it.
     */
    public static byte status = status_close;
    private short currentPower = 0;//当前输出
    private short currentTem = 0;//当前温度
    private short currentInputVoltage = 0;//当前输入电压
    private short currentOutVoltage = 0;//当前输出电压
    /**
     * Battery percentage derived from input voltage and kept within 0 to 100; see initData.
     */
    public int currentElectric = 0;//当前电量百分比
    private int currentOpenTime = 0;//已经工作的时间
    public static final int AutoNoSet = 0xFFFF;
    public int autoOpen = 0;//自动开机时间
    public int autoClose = 0;//自动关机时间
    public int hz = 0;
    public boolean isOpenAlarm = true;//是否启动报警
    /**
     * Offset added to every payload index.
     */
    int diff = 6;
    public int zhengxuanbo = 0;
    public int Power = 0;//功率
    public int OutVoltage = 0;//输出电压
    public int InputVoltage = 0;//输入电压



    @Override
    public synchronized void initData() {
        if ( getType() == OutType.type_status) {
            // Status layout after the offset: status at 0, power at 1-2, temperature at 3, input
            // voltage at 4-5, output voltage at 6-7 and run time at 8-11.
            status = reply[0+diff];
            // The two bytes are passed higher index first, the reverse of their order in reply;
            // every multi-byte field below follows the same pattern.
            currentPower = bytesToShort(new byte[]{reply[2+diff], reply[1+diff]});
            currentTem = reply[3+diff];
            currentInputVoltage = bytesToShort(new byte[]{reply[5+diff], reply[4+diff]});
            currentOutVoltage = bytesToShort(new byte[]{reply[7+diff], reply[6+diff]});
            currentOpenTime = bytesToInt(new byte[]{reply[11+diff], reply[10+diff], reply[9+diff], reply[8+diff]});
            // Example: a raw input of 120 gives (12.0 - 9.5) / 3.5 * 100 = 71; a raw 95 or less
            // clamps to 0, and 130 or more gives 100.
            currentElectric = (int)(((currentInputVoltage / 10d - 9.5) / 3.5) * 100);
            if(currentElectric>100) currentElectric=100;
            if(currentElectric<0) currentElectric=0;
        }else if (getType() == 0x06){
            // When all four timer bytes are 0xff, neither timer is set and both read as 0.
            if(reply[1+diff]==(byte)0xff&&reply[0+diff]==(byte)0xff&&reply[2+diff]==(byte)0xff&&reply[3+diff]==(byte)0xff){
                autoOpen = 0;
                autoClose = 0;
            }else {
                autoOpen = bytesToShort(new byte[]{reply[1 + diff], reply[0 + diff]});
                // A decoded open time of 3713 is also reduced to 0, the same as the unset case.
                if(autoOpen==3713)autoOpen = 0;
                autoClose = bytesToShort(new byte[]{reply[3 + diff], reply[2 + diff]});
            }
        }else if (getType() == 0x0a){
            // Reads the first data byte. A nonzero byte sets status_close and zero sets
            // status_normal; the 0x0b branch inverts this test.
            status = 0 != reply[0+diff] ? status_close : status_normal;
        }else if (getType() == 0x0b){
            status = 0 == reply[0+diff] ? status_close : status_normal;
    }else if (getType() == 0x05){
    }else if (getType() == 0x01){
            // Layout after the offset: zhengxuanbo at 0, Power at 1-2, OutVoltage at 3-4, hz at 5
            // and InputVoltage at 6-7.
            zhengxuanbo =  reply[0+diff];
            Power =  bytesToShort(new byte[]{reply[2+diff], reply[1+diff]});
            OutVoltage =  bytesToShort(new byte[]{reply[4+diff], reply[3+diff]});
            InputVoltage =  bytesToShort(new byte[]{reply[7+diff], reply[6+diff]});
            hz =  reply[5+diff];
        }else if (getType() == 0x08){
            // The alarm counts as enabled only when all six payload bytes equal 0x01; any other
            // value disables it.
            if(reply[0+diff]==0x01&&reply[1+diff]==0x01&&reply[2+diff]==0x01&&reply[3+diff]==0x01&&reply[4+diff]==0x01&&reply[5+diff]==0x01){
                isOpenAlarm = true;
            }else {
                isOpenAlarm = false;
            }
        }else if (getType() == 136 ){
            Log.e("","");

        }

    }

    public String getVoltage(){


        return String.valueOf(currentOutVoltage);
    }

    public String getCurrentPower() {
        // Readings below 30 are written back as 0, so the field keeps the zeroed value after this
        // call.
        if (currentPower<30) currentPower = 0;
        return String.valueOf(currentPower);
    }

    public String getCurrentTem() {

            // Converts the stored Celsius reading to Fahrenheit and truncates the result; for
            // example, 25 becomes 77.
            return String.valueOf((int)(currentTem*1.8+32));

    }

    /**
     * @return 摄氏度
     */
    public String getCurrentTemC() {
        return String.valueOf(currentTem);
    }

    public short getCurrentInputVoltage() {
        return currentInputVoltage;
    }

    public short getCurrentOutVoltage() {
        return currentOutVoltage;
    }

    public int getCurrentElectric() {
          // Recomputes the percentage from currentInputVoltage, using the same formula and
          // clamping as initData, instead of reading the public currentElectric field.
          int electric = (int)(((currentInputVoltage / 10d - 9.5) / 3.5) * 100);
         if(electric<0) electric=0;
          if(electric>100) electric=100;
        return electric;
    }

    public String getCurrentOpenTime() {
        return getDate(currentOpenTime);
    }
    /**
     * Formats a count of seconds as zero-padded HH:mm:ss; for example, 3725 gives 01:02:05. Hours
     * above 99 print in full without wrapping, and a null t throws on unboxing.
     */
    public static String getDate(Integer t) {
        int h,m,s;
        h = t/3600;
        m = (t%3600)/60;
        s = (t%3600)%60;

        return (h<10?"0"+h:String.valueOf(h))+":"+(m<10?"0"+m:String.valueOf(m))+":"+(s<10?"0"+s:String.valueOf(s));
    }

    /**
     * Adds t minutes to the current clock time and formats the result as HH:mm; for example, 30 at
     * 10:50 gives 11:20. A null t counts as zero.
     */
    public static String getDate2(Integer t) {
        if(t==null) t = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, t);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        return dateFormat.format(calendar.getTime());
    }

    public boolean isWarmCmd() {
        // Returns true only for the five fault codes from status_duanlu through
        // status_qianyaguanduan. status_close, status_normal, the not-connected codes and any
        // unknown byte all give false.
        switch (status) {
            case status_close:
                return false;
            case status_normal:
                return false;
            case status_duanlu:
            case status_guowen:
            case status_guozai:
            case status_guoya:
            case status_qianyaguanduan:
                return true;
        }
        return false;
    }
}
