/*
 * Order confirmation response that nests one OrderBean under data.order. Its fields largely match
 * ReturnMoneyBean's OrderformBean, but the two classes are separate types, so an instance of one
 * cannot be passed where the other is expected.
 */
package com.valrinex.quyou.bean;

public class SureOrderBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public OrderBean order;

        public static class OrderBean {

            public boolean newRecord;
            public String id;
            public int size;
            public int current;
            public String createDate;
            public String updateDate;
            public String orderType;
            public String sellMid;
            public String buyMid;
            public String orderNo;
            public int startIndex;
            public String beginDate;
            public String endDate;
            public String delFlag;
            public double orderMoney;
            public String userName;
            public String areaName;
            public String companionTime;
            /**
             * unitPrice, platformCollectMoney and couponMoney are doubles, as in ReturnMoneyBean,
             * so fractional amounts such as 12.5 are read.
             */
            public double unitPrice;
            public double totalPrice;
            public String userMobile;
            /**
             * payType, finishTime, tradeNo, payTime, msg, inOrderStatus and couponId are Objects,
             * so each needs a type check before use.
             */
            public Object payType;
            public String orderStatus;
            public String overdueTime;
            public Object finishTime;
            public Object tradeNo;
            public Object payTime;
            public double platformCollectMoney;
            /**
             * userPayMoney is a double here but an Object in ReturnMoneyBean, so code shared
             * between the two cannot assume one type for it.
             */
            public double userPayMoney;
            public String orderPhoto;
            public Object msg;
            public String sellNickname;
            public Object inOrderStatus;
            public Object couponId;
            public double couponMoney;
        }
    }
}
