package com.bellenix.powerman.bean;

/**
 * One name/value row of the system list.
 */
public class SystemInfoBean extends DeviceInfoBean {
}
