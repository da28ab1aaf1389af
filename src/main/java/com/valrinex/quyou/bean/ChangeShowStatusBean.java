/*
 * A response envelope whose data is left untyped as an Object.
 */
package com.valrinex.quyou.bean;

public class ChangeShowStatusBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public Object data;
}
