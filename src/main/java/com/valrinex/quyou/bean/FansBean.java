/*
 * A response envelope listing fans, each with an id, nickname, avatar, signature, sex and
 * fansStatus, all as strings.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class FansBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String nickname;
        public String headPortraitUrl;
        public String signature;
        public String sex;
        public String fansStatus;
    }
}
