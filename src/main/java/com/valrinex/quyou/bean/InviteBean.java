/*
 * A response envelope whose data wraps a list of invited users, each with an avatar url, nickname
 * and createDate.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class InviteBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {

            public String headUrl;
            public String nickName;
            public String createDate;
        }
    }
}
