/*
 * Wallet response whose code is an int, unlike the String code in the sibling beans, so it is
 * compared with == rather than equals. The balances in DataBean are Strings, while redPackgetMoney
 * and couponNum are ints defaulting to 0.
 */
package com.valrinex.quyou.bean;

public class MyWalletBean {

    public int code;
    public String message;
    public String version;
    public DataBean data;

    public static class DataBean {

        public String mid;
        public String avaBalance;
        public String froBalance;
        public String talBalance;
        public int redPackgetMoney;
        public int couponNum;


    }
}
