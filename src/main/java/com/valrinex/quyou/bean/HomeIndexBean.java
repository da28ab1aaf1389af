/*
 * A response envelope for the home page: data carries a list of ad slots, each with an image and a
 * type, and a list of member cards.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class HomeIndexBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public List<AdvposListBean> advposList;
        public List<MemberListBean> memberList;

        public static class AdvposListBean {

            public String image;
            public String type;
        }

        public static class MemberListBean {

            public String id;
            public String mainPhotoUrl;
            public String nickname;
            public String recordName;
            /**
             * showStatus is an int while userGrade here is a string.
             */
            public int showStatus;
            public String userGrade;
        }
    }
}
