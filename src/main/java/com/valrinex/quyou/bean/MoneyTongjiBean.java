package com.valrinex.quyou.bean;

public class MoneyTongjiBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public String totalIncome;
        public String unsettled;
    }
}
