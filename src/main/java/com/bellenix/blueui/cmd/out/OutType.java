/*
 * Holds the reply type code that DevInfoSession decodes as a status frame.
 */
package com.bellenix.blueui.cmd.out;

public class OutType {
    public static final byte type_status = (byte)0x03;
}
