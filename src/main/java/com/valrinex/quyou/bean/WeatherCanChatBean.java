/*
 * Response whose DataBean holds a single boolean, concern, which reads false when data is filled
 * without a value.
 */
package com.valrinex.quyou.bean;

public class WeatherCanChatBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public boolean concern;
    }
}
