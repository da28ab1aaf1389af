package com.valrinex.quyou.bean;

public class MyCardBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public String data;
}
