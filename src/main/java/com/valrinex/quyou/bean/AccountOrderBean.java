/*
 * A response envelope whose data holds two total strings plus a list of entries, each with desc,
 * date and amount.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class AccountOrderBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        /**
         * The totals are strings, so any arithmetic on them needs parsing first.
         */
        public String getMoneyTotal;
        public String useMoneyTotal;
        public List<ListBean> list;

        public static class ListBean {

            public String desc;
            public String date;
            public String amount;
        }
    }
}
