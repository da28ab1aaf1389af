/*
 * Login response whose DataBean carries an int msgCode, a String token and a MemberInfoBean. Many
 * member fields are typed Object, while role, age, the integer counters, userGrade and the paging
 * fields are ints. Readers must check data and memberInfo for null before use. Each Object field
 * also needs a type test before a cast.
 */
package com.valrinex.quyou.bean;

public class WxLoginBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        /**
         * msgCode is an int defaulting to 0, separate from the envelope's String code, so the two
         * are compared differently.
         */
        public int msgCode;
        public MemberInfoBean memberInfo;
        /**
         * token sits in DataBean beside memberInfo rather than inside it.
         */
        public String token;

        public static class MemberInfoBean {

            public String id;
            public Object birthday;
            public Object name;
            public String nickname;
            public String headPortraitUrl;
            public String source;
            public Object signature;
            public Object trade;
            public Object sort;
            public Object education;
            public Object school;
            public Object company;
            public Object job;
            public Object hometown;
            public Object star;
            public Object city;
            public Object loveForce;
            public Object height;
            public Object weight;
            public Object circumference;
            public Object waistline;
            public Object hipline;
            public Object labelIds;
            public Object classifyId;
            public Object sourceId;
            public String createDate;
            public String updateDate;
            public Object uid;
            public int role;
            public String whetherLogin;
            public String openId;
            public String threeCirclesPermission;
            public Object authState;
            public String registrationPlatform;
            public Object praisePoints;
            public Object paymentPwd;
            public Object workAddress;
            public int age;
            public String agePermission;
            public String weightPermission;
            public String heightPermission;
            public Object intro;
            public Object languageLabelIds;
            public Object backgroundImageUrl;
            public Object constellations;
            public Object couponCount;
            public String memberStatus;
            public int creditExp;
            public int isAddInteger;
            public int memberInteger;
            public int usableInteger;
            public Object realNameStatus;
            /**
             * userGrade is an int here but a String in MySelfInfoBean's MemberBean, so code shared
             * between the two cannot treat them alike.
             */
            public int userGrade;
            public String memberGrade;
            public int showStatus;
            public String delFlag;
            public Object currentArea;
            public String first;
            public String activityExpired;
            public String firstAudit;
            public Object fans;
            public Object follows;
            public int isHot;
            public String latestLoginTime;
            public int size;
            public int current;
            public int startIndex;
            public boolean newRecord;
            public String password;
            public Object grade;
            public Object nation;
            public Object nationality;
            public Object sex;
            public Object mobilePhone;
            public Object workAddressShow;
            public Object loginStatus;
            public String recordName;


        }
    }
}
