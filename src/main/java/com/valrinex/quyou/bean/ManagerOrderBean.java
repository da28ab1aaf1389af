/*
 * A response envelope whose data wraps a list of orders, each with ids, buyer name and photo,
 * order number, status, several time strings and a double totalPrice.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class ManagerOrderBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String buyMid;
            public String userName;
            public String orderNo;
            public String orderUserPhoto;
            public String orderStatus;
            public String sellStartTime;
            public String buyStartTime;
            public String companionTime;
            /**
             * The only numeric field; the status and all the times are strings.
             */
            public double totalPrice;
            public String updateDate;
        }
    }
}
