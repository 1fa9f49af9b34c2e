/*
 * Base for outgoing command types; initData is an overridable hook that does nothing here.
 */
package com.bellenix.blueui.cmd.out;

import com.bellenix.blueui.cmd.BaseCmd;

public  class BaseOutCmd extends BaseCmd {

    public void initData(){
    }
}
