/*
 * Comment list response: data is a List of DataBean entries, each with reply links, an author and
 * content.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class VideoCommentBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String evaluatorsId;
        public String evaluatorsName;
        public String headUrl;
        public String replyId;
        /**
         * parentId, publisherName and commentsTag are Objects, while replyId and publisherId are
         * Strings, so the link fields are not typed alike.
         */
        public Object parentId;
        public String replyEvaluatorsId;
        public Object publisherName;
        public String publisherId;
        public String delFlag;
        public String createDate;
        public String content;
        public String replyEvaluatorsName;
        /**
         * countReply is an int that starts at 0 when never assigned.
         */
        public int countReply;
        public Object commentsTag;
        public String albumId;
    }
}
