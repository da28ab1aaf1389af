package com.valrinex.quyou.bean;

public class MyInfoBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public String headPortraitUrl;
        public int showStatus;
        public int bePraised;
        public int role;
        public String mobilePhone;
        public String nickname;
        public int age;
        public int sex;
        public String signature;
        public int couponCount;
        public String recordName;
        public String fans;
        public String follows;
        public String birthday;
        public String nationality;
        public String circumference;
        public String waistline;
        public String hipline;
        public String height;
        public String weight;
    }
}
