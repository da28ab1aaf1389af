/*
 * Video list response. The envelope carries its own mid beside data, and each DataBean entry also
 * has a mid, so the two values can differ.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class UserVideoBean {

    public String code;
    public String message;
    public String version;
    public String mid;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String nickname;
        public String headPortraitUrl;
        public String albumId;
        /**
         * countPraise, countShare and countComments are ints starting at 0; isPraise and isFans
         * are ints as well, so readers compare them with numbers rather than using them as
         * booleans.
         */
        public int countPraise;
        public int countShare;
        public int countComments;
        public int isPraise;
        public String sex;
        public String signature;
        public String intro;
        public String createDate;
        public String reason;
        public String status;
        public String url;
        public String mid;
        public int isFans;
        public String content;
        public String address;

    }
}
