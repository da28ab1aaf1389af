/*
 * A response envelope whose data is a plain int, which is 0 if the field is absent.
 */
package com.valrinex.quyou.bean;

public class CouponUseableBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public int data;
}
