package com.valrinex.quyou.bean;

public class WxpayItemVo {

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String timestamp;
    private String nonce_str;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }
}
