/*
 * A response envelope listing likes, each with the liker's id, mid, nickname and avatar, plus the
 * album url, albumId and create_date.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class LikeBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String mid;
        public String nickname;
        public String userHeadUrl;
        public String albumUrl;
        public String albumId;
        public String create_date;
    }
}
