/*
 * Response whose data is a single String rather than a nested object.
 */
package com.valrinex.quyou.bean;

public class WithdMoneyBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public String data;
}
