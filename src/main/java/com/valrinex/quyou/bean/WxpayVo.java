package com.valrinex.quyou.bean;

public class WxpayVo {

    private WxpayItemVo result;

    public WxpayItemVo getResult() {
        return result;
    }
}
