/*
 * Response whose DataBean gives isflag with unitPrice and totalPrice as doubles and longTime as an
 * int. All four fall back to false or 0 when never assigned.
 */
package com.valrinex.quyou.bean;

public class WeatherCanOrderBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public boolean isflag;
        public double unitPrice;
        public int longTime;
        public double totalPrice;
    }
}
