/*
 * A response envelope carrying three int order counters: total, today and waiting.
 */
package com.valrinex.quyou.bean;

public class ManagerOrderNumBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public int totalCount;
        public int todayCount;
        public int waitCount;
    }
}
