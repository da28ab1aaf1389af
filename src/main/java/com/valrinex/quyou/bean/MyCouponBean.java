package com.valrinex.quyou.bean;

import java.util.List;

public class MyCouponBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public double discount;
        public String orderAmount;
        public String beginTime;
        public String endTime;
        public boolean select;
    }
}
