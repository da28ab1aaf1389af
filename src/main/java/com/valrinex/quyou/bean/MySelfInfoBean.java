/*
 * Holds the current member's own profile. A response envelope of code, message, version and
 * serviceTime wraps a DataBean, which groups one MemberBean with two label lists and lists of
 * personal photos and videos. The classes have public fields and no methods, so whatever fills
 * them assigns the fields directly, and readers go from data to member or to the lists. Reference
 * fields stay null when never assigned, and primitives fall back to 0 or false.
 */
package com.valrinex.quyou.bean;

import java.io.Serializable;
import java.util.List;

public class MySelfInfoBean implements Serializable {

    public String code;
    public String message;
    public String version;
    /**
     * serviceTime is a long, so values past the int range, such as 3,000,000,000, fit without
     * overflow.
     */
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public MemberBean member;
        /**
         * This fans flag sits beside member and is a separate field from member.fans, so the two
         * can hold different values.
         */
        public boolean fans;
        /**
         * languageLabels and labels share LabelsBean, so code that renders items of one list can
         * render the other.
         */
        public List<LabelsBean> languageLabels;
        public List<LabelsBean> labels;
        public List<PersonalPhotoBean> personalPhoto;
        public List<PersonalVideoBean> personalVideo;

        /**
         * PersonalPhotoBean and PersonalVideoBean have the same four String fields but are
         * distinct types, so a List of one cannot be assigned to a List of the other without
         * copying.
         */
        public static class PersonalPhotoBean {
            public String id;
            public String url;
            public String fileType;
            public String mid;
        }

        public static class PersonalVideoBean {
            public String id;
            public String url;
            public String fileType;
            public String mid;
        }

        public static class LabelsBean {

            public String id;
            public String label;
            public String classifyId;
            public String sequence;
            /**
             * state is typed Object, so its runtime type depends on what was assigned; test it
             * with instanceof before casting.
             */
            public Object state;
            public String color;
        }

        public static class MemberBean {

            public String id;
            public String birthday;
            public String name;
            public String nickname;
            public String headPortraitUrl;
            public String source;
            public String signature;
            public String trade;
            /**
             * sort and the other Object-typed member fields carry no fixed type; callers must
             * check for null and test the type before use.
             */
            public Object sort;
            public Object education;
            public String school;
            public String company;
            public String job;
            public String hometown;
            public Object star;
            public String city;
            /**
             * loveForce, height, weight and the body measures are Strings, so numeric use needs
             * parsing, and Integer.parseInt on text such as "170cm" throws NumberFormatException.
             */
            public String loveForce;
            public String height;
            public String weight;
            public String circumference;
            public String waistline;
            public String hipline;
            public String labelIds;
            public Object sourceId;
            public String createDate;
            public String updateDate;
            public Object uid;
            /**
             * role, age, the integer counters and the paging fields are ints that default to 0, so
             * a value of 0 cannot be told apart from one never set.
             */
            public int role;
            public String whetherLogin;
            public Object openId;
            public String threeCirclesPermission;
            public String authState;
            public Object registrationPlatform;
            public Object praisePoints;
            public Object paymentPwd;
            public String workAddress;
            public int age;
            public String agePermission;
            public String weightPermission;
            public String heightPermission;
            public String intro;
            public Object languageLabelIds;
            public String backgroundImageUrl;
            public String constellations;
            public String memberStatus;
            public int creditExp;
            public int isAddInteger;
            public int memberInteger;
            public int usableInteger;
            public Object realNameStatus;
            public String userGrade;
            public String memberGrade;
            public int showStatus;
            /**
             * show_status is a separate field from showStatus; assigning one leaves the other at
             * 0, so readers must use whichever one was filled.
             */
            public int show_status;
            public String delFlag;
            public String first;
            public String activityExpired;
            public String firstAudit;
            public int isHot;
            public String latestLoginTime;
            public int size;
            public int current;
            public boolean newRecord;
            public String password;
            public String nation;
            public String nationality;
            public String sex;
            public String mobilePhone;
            public String workAddressShow;
            public int loginStatus;
            public String recordName;
            public int startIndex;
            public String classifyId;
            public Object grade;
            public boolean fans;
            public Object follows;
        }
    }
}
