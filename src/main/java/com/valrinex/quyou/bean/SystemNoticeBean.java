/*
 * Notice list response: data is a List of DataBean entries rather than a single object, so an
 * empty list and a null data are both possible results to handle.
 */
package com.valrinex.quyou.bean;

import java.util.List;

public class SystemNoticeBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean {

        public boolean newRecord;
        public String id;
        public int size;
        public int current;
        public String createDate;
        public String updateDate;
        public String delFlag;
        public String sendUserId;
        public String receiveUserId;
        public String noticeType;
        /**
         * readStatus is a String, so comparing it with a value needs equals rather than ==.
         */
        public String readStatus;
        public String type;
        public String businessId;
        public String businessType;
        public String theme;
        public String content;
        /**
         * imageUrl and urlAddress are Objects and are null until assigned.
         */
        public Object imageUrl;
        public Object urlAddress;
        public int startIndex;
    }
}
