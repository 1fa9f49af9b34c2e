/*
 * Builds and parses the device's byte frames: two header bytes, a version, a type, a two-byte
 * little-endian length, the data, an XOR check byte and the end byte 0x0E. Subclasses fix the type
 * in their constructors and fill data through setData. getCMD then produces the frame to send,
 * while read parses a reply into the same fields, so one object holds either an outgoing command
 * or the last incoming one.
 */
package com.bellenix.blueui.cmd;

public class BaseCmd {

    protected byte ver = 0;
    protected byte type = 0;
    protected short length = 0;
    protected  byte[] lenBytes = new byte[2];
    protected  byte[] data = null;
    protected  byte check = 0;
    protected  byte end = 0x0E;
    public byte[] reply;


    public void setType(byte type) {
        this.type = type;
    }


    /**
     * data must not be null, because its length is read at once.
     */
    public BaseCmd setData(byte[] data) {
        this.data = data;
        this.length = (short) data.length;
        return this;
    }


    public byte[] getCMD() {
        // Eight fixed bytes plus the data; e.g. type 0x81 with no data and ver 0 gives 50 54 00 81
        // 00 00 85 0E, where 0x85 is the XOR of the first six bytes.
        byte[] cmd = new byte[8 + this.length];
        cmd[0] = 0x50;   // 'P'
        cmd[1] = 0x54;   // 'T'

        cmd[2] = ver;
        cmd[3] = type;

        byte[] lens = BaseCmd.shortToByteArray(this.length);
        // Low byte first: shortToByteArray returns big-endian bytes, so index 1 holds the low
        // byte.
        cmd[4] = lens[1];
        cmd[5] = lens[0];

        if(data != null) {
            System.arraycopy(data, 0, cmd, 6, this.length);
        }

        // The check byte covers every byte before it, header included.
        byte[] toXor = new byte[6 + this.length];
        System.arraycopy(cmd, 0, toXor, 0, 6 + this.length);

        cmd[8 + this.length-2] = getXor(toXor);
        cmd[8 + this.length-1] = end;
        return cmd;
    }

    public static byte getXor(byte[] bytes)
    {
        byte result = bytes[0];
        for(int i = 1; i < bytes.length; i++) {
            result = (byte) (result ^ bytes[i]);
        }
        return result;
    }

    public static short bytesToShort(byte[] bytes)
    {
        short addr = 0;
        for(int i=0;i<2;i++) {
            // Big-endian; the narrowing in += makes FF FF come out as -1.
            addr += (bytes[i] & 0xFF) <<(8*(1-i));
        }
        return addr;
    }

    /**
     * Big-endian: byte 0 is the highest of the four.
     */
    public static int bytesToInt(byte[] bytes) {
        int addr = bytes[3] & 0xFF;
        addr |= ((bytes[2] << 8) & 0xFF00);
        addr |= ((bytes[1] << 16) & 0xFF0000);
        addr |= ((bytes[0] << 24) & 0xFF000000);
        return addr;
    }

    public synchronized BaseCmd read(byte[] reply)
    {
        this.reply = reply;
        // Only the minimum size and the declared length are checked; the header, check byte and
        // end byte are not examined, and reply is kept even when null is returned.
        if(reply.length < 6)
            return null;
        this.type = reply[3];

        // Swapped back into big-endian order for bytesToShort; e.g. bytes 4 and 5 of 03 00 give
        // length 3, so the reply needs at least 11 bytes.
        lenBytes[0] = reply[5];
        lenBytes[1] = reply[4];
        this.length = bytesToShort(lenBytes);

        if(this.length + 8 > reply.length)
            return null;
        // With a length of 0 the reply has no data.
        if(this.length > 0) {
            this.data = new byte[this.length];
            System.arraycopy(reply, 6, this.data, 0, this.length);
        } else {
            this.data = null;
        }

        return this;
    }

    public byte getType()
    {
        return this.type;
    }

    public byte[] getData()
    {
        return this.data;
    }

    public static byte[] shortToByteArray(short s) {
        byte[] targets = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (targets.length - 1 - i) * 8;
            // Big-endian: 0x1234 gives {0x12, 0x34}.
            targets[i] = (byte) ((s >>> offset)&0xff);
        }
        return targets;
    }


}
