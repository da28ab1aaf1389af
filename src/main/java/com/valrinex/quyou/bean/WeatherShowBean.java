/*
 * Response whose data is a plain boolean rather than a nested object, so it reads false when never
 * assigned.
 */
package com.valrinex.quyou.bean;

public class WeatherShowBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public boolean data;
}
