/*
 * Withdrawal-related response whose DataBean mirrors a member record but types nearly every field
 * as Object. openId, first, activityExpired, alipayPhone and alipayName are Strings; age, size,
 * current and startIndex are ints; and newRecord is a boolean. Every Object field needs a null
 * check and a type test before a cast, since its runtime type is whatever was assigned.
 */
package com.valrinex.quyou.bean;

public class WithdBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public Object mobilePhone;
        public Object password;
        public Object paymentPwd;
        public Object name;
        public Object nickname;
        public Object realNameStatus;
        public Object headPortraitUrl;
        public Object backgroundImageUrl;
        public Object sex;
        public Object birthday;
        public Object loginStatus;
        public String openId;
        public Object latestLoginTime;
        public int age;
        public Object agePermission;
        public Object workAddress;
        public Object workAddressShow;
        public Object signature;
        public Object education;
        public Object school;
        public Object trade;
        public Object job;
        public Object intro;
        public String first;
        public Object labelIds;
        public Object classifyId;
        public Object company;
        public Object constellations;
        public Object height;
        public Object heightPermission;
        public Object weight;
        public Object weightPermission;
        public Object circumference;
        public Object hipline;
        public Object waistline;
        public Object languageLabelIds;
        public Object hometown;
        public Object nationality;
        public Object nation;
        public Object city;
        public Object fans;
        public Object follows;
        public Object memberStatus;
        public Object firstAudit;
        public String activityExpired;
        public Object star;
        public Object sort;
        public Object creditExp;
        public Object loveForce;
        public Object praisePoints;
        public Object grade;
        public Object authState;
        public Object sourceId;
        public Object source;
        public Object isHot;
        public Object recordName;
        public Object registrationPlatform;
        public Object couponCount;
        public Object id;
        public Object createDate;
        public Object updateDate;
        public Object uid;
        public Object role;
        public Object whetherLogin;
        public Object isAddInteger;
        public Object memberInteger;
        public Object usableInteger;
        public Object userGrade;
        public Object memberGrade;
        public Object showStatus;
        public Object delFlag;
        public Object currentArea;
        public Object threeCirclesPermission;
        public boolean newRecord;
        public int size;
        public int current;
        public int startIndex;
        /**
         * alipayPhone and alipayName are Strings next to the Object-typed member fields, so they
         * can be read as text without a cast.
         */
        public String alipayPhone;
        public String alipayName;
    }
}
