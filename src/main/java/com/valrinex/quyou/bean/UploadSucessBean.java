/*
 * Upload response whose DataBean holds two String fields, urlphoto0 and url0; either may be null.
 */
package com.valrinex.quyou.bean;

public class UploadSucessBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public String urlphoto0;
        public String url0;
    }
}
