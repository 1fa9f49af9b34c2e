/*
 * Maps a type code to a command: 0x01 returns cmd cast to DevInfoSession, which throws if cmd is
 * another class, and every other type gives null.
 */
package com.bellenix.blueui.cmd.out;

import com.bellenix.blueui.cmd.BaseCmd;

public class Sessionfactory {

    public BaseCmd getCmd(byte type,BaseCmd cmd){
        BaseCmd baseCmd = null;
        switch (type){
            case 0x01:
                baseCmd = (DevInfoSession)cmd;
                break;
            default:
                break;
        }

        return baseCmd;
    }
}
