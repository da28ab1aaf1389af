/*
 * Order response that nests one OrderformBean under data.orderform. The order holds buyer and
 * seller ids, dates, status text and money amounts. Readers have to check data and orderform for
 * null before touching the order fields.
 */
package com.valrinex.quyou.bean;

public class ReturnMoneyBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public OrderformBean orderform;

        public static class OrderformBean {

            public boolean newRecord;
            public String id;
            public int size;
            public int current;
            public String createDate;
            public String updateDate;
            public Object recordName;
            public String delFlag;
            public String sellMid;
            public String buyMid;
            public String orderNo;
            public int startIndex;
            public String beginDate;
            public String endDate;
            public String userName;
            public String areaName;
            public String companionTime;
            /**
             * unitPrice, totalPrice, returnMoney, platformCollectMoney, couponMoney and orderMoney
             * are doubles that default to 0.0, while userPayMoney is an Object here.
             */
            public double unitPrice;
            public double totalPrice;
            public String userMobile;
            /**
             * payType and the other Object fields, including finishTime, tradeNo, payTime and
             * couponId, have no fixed type and are null until assigned.
             */
            public Object payType;
            public String orderStatus;
            public String overdueTime;
            public Object finishTime;
            public Object tradeNo;
            public Object payTime;
            public String buyStartTime;
            public Object buyEndTime;
            public String sellStartTime;
            public Object sellEndTime;
            /**
             * returnMoney is a plain double, so a value such as 12.5 is read directly, with no
             * parsing from text.
             */
            public double returnMoney;
            public double platformCollectMoney;
            public Object userPayMoney;
            public String orderPhoto;
            public String sellNickname;
            public Object msg;
            public Object inOrderStatus;
            public Object couponId;
            public double couponMoney;
            public double orderMoney;
            public String orderType;
        }
    }
}
