package com.bellenix.powerman.bean;

/**
 * One name/value row of the system list.
 */
public class SystemInfoBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
