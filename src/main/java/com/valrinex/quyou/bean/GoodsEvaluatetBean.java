/*
 * A response envelope whose data wraps a list of comments, each with content, three rating strings
 * and enickname.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class GoodsEvaluatetBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public List<CommentsListBean> commentsList;

        public static class CommentsListBean {

            public String content;
            /**
             * The ratings are strings, not numbers, so any math on them needs parsing first.
             */
            public String imagePoints;
            public String servcePoints;
            public String satisfied;
            public String enickname;
        }
    }
}
