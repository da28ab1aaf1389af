package com.valrinex.quyou.bean;

import java.util.List;

public class MyOrderBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String sellMid;
            public String sellNickname;
            public String orderNo;
            public String orderPhoto;
            public double orderMoney;
            public String companionTime;
            public String createDate;
            public String orderStatus;
            public String buyStartTime;
            public String sellStartTime;
            public String recordName;
            public String overdueTime;
            public double userPayMoney;
        }
    }
}
