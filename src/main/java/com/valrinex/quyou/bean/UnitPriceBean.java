/*
 * Response carrying one unitPrice as a double, which defaults to 0.0 when data is filled without a
 * value.
 */
package com.valrinex.quyou.bean;

public class UnitPriceBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public double unitPrice;
    }
}
