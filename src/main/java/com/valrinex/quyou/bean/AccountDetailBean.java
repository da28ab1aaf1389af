/*
 * A response envelope holding code, message, version, server time and a list of account entries,
 * each with desc, date, status, amount and groupName as strings.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class AccountDetailBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String desc;
        public String date;
        public String status;
        public String amount;
        public String groupName;
    }
}
