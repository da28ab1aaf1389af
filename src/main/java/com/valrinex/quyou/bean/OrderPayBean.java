/*
 * Order payment response whose DataBean carries orderMoney, naming and timing text, and a list of
 * PayConfigBean entries. Each entry has an id, a type, a status and a paramJson string.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class OrderPayBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        /**
         * orderMoney is a double, so a fractional amount such as 99.9 is kept without parsing.
         */
        public double orderMoney;
        public String name;
        public String recordName;
        public String lastPayTime;
        public String renewTime;
        public List<PayConfigBean> payConfig;

        public static class PayConfigBean {

            public boolean newRecord;
            public String id;
            public int size;
            public int current;
            public int startIndex;
            public String createDate;
            public String updateDate;
            public String type;
            public String name;
            /**
             * paramJson is a single String, so any structure inside it has to be parsed separately
             * by the reader.
             */
            public String paramJson;
            public String status;
        }
    }
}
