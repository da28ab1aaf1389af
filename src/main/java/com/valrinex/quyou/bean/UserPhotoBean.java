/*
 * Photo list response. Both the envelope and DataBean implement Serializable, so the bean can go
 * through Java serialization when the List held in data is serializable too.
 */
package com.valrinex.quyou.bean;

import java.io.Serializable;
import java.util.List;

public class UserPhotoBean implements Serializable {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public boolean newRecord;
        public String id;
        public int size;
        public int current;
        public String createDate;
        /**
         * updateDate is an Object here, while createDate is a String, so the two need different
         * handling.
         */
        public Object updateDate;
        public String delFlag;
        public String status;
        public String url;
        public String fileType;
        public String mid;
        public String content;
        public String photoUrl;
        public String address;
        public int startIndex;
        /**
         * isFans is an int rather than a boolean, so readers compare it with a number and it
         * starts at 0.
         */
        public int isFans;
    }
}
