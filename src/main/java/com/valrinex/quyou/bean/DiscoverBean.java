/*
 * A response envelope listing feed posts with their author, text, location and creation date
 * fields.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class DiscoverBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String url;
        public String albumId;
        public String headPortraitUrl;
        public String nickname;
        public String signature;
        public String intro;
        public String content;
        public String address;
        public String createDate;
        /**
         * The counters and the isPraise and isFans flags are ints, so an absent value reads as 0.
         */
        public int countPraise;
        public int countComments;
        public int countShare;
        public int isPraise;
        public int isFans;
    }
}
