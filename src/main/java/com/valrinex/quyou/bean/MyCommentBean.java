package com.valrinex.quyou.bean;

import java.util.List;

public class MyCommentBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String publisherId;
        public String enickname;
        public String createDate;
        public String content;
        public List<ReplyCommentBean> replyCommentsList;

        public static class ReplyCommentBean {

            public String id;
            public String publisherId;
            public String content;
        }
    }
}
