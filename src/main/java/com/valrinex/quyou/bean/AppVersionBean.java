/*
 * A response envelope for version info: an int versionCode, a string isForce flag, a download url
 * and intro text.
 */
package com.valrinex.quyou.bean;

public class AppVersionBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public int versionCode;
        public String isForce;
        public String url;
        public String introduce;
    }
}
