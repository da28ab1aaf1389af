/*
 * A response envelope for login: data holds a token string and a memberInfo object with id,
 * nickname, avatar, signature, mobilePhone and recordName.
 */
package com.valrinex.quyou.bean;

public class LoginBean {

    public String code;
    public String message;
    public String version;
    public long serviceTime;
    public DataBean data;

    public static class DataBean {

        public String token;
        public MemberInfoBean memberInfo;

        public static class MemberInfoBean {

            public String id;
            public String nickname;
            public String headPortraitUrl;
            public String signature;
            public String mobilePhone;
            public String recordName;
        }
    }
}
