/*
 * Reads and updates the signed-in user's record, kept as one JSON string under the key
 * "key_login_info" through SharedPreferencesUtil. Each getter reloads that string, parses it with
 * GsonUtil into a LoginBean and reads a field under data or data.memberInfo, with nothing cached
 * between calls. Writes go the other way: setUserName loads the bean, changes the nickname and
 * hands it to updateUser, which serialises it with JSONUtils and saves it under the same key.
 */
package com.valrinex.quyou.util;

import android.text.TextUtils;

import com.valrinex.quyou.MyApplication;
import com.valrinex.quyou.bean.LoginBean;

public class UserHelper {

    /**
     * 标识用户是否登陆的方法
     *
     * @return
     */
    public static boolean hasLogin() {
        // The "" default makes getData return a String, and login counts as present whenever any
        // non-empty string is stored, without parsing it.
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            return true;
        }
        return false;
    }


    /**
     * 获取用户标识
     *
     * @return
     */
    public static String getUserToken() {
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        // A null bean gives ""; otherwise data.token is returned as stored.
        LoginBean userInfo = GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
        if (userInfo != null) {
            return userInfo.data.token;
        }
        return "";
    }
    /**
     * 获取用户ID
     *
     * @return
     */

    public static String getUserId() {
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        LoginBean userInfo = GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
        if (userInfo != null) {
            return userInfo.data.memberInfo.id;
        }
        return "";
    }

    /**
     * 获取用户的recordName
     *
     * @return recordName的整数值
     */

    public static int getRecordName() {
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        LoginBean info = GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
        String recordNames = info.data.memberInfo.recordName;
        // Integer.valueOf turns the stored text into an int, so "12" gives 12 and non-numeric text
        // throws NumberFormatException.
        return Integer.valueOf(recordNames);
    }


    /**
     * 获取用户名称
     *
     * @return
     */
    public static String getUserName() {
        String userName = "";
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        LoginBean userInfo = GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
        if (userInfo != null) {
                // A nickname TextUtils reports empty, whether null or "", leaves userName as "",
                // so a parsed bean with no nickname still returns "".
                if (!TextUtils.isEmpty(userInfo.data.memberInfo.nickname))
                userName = userInfo.data.memberInfo.nickname;
            return userName;
        }
        return "";
    }

    /**
     * 获取用户个性签名
     *
     * @return
     */
    public static String getUserSign() {
        String userSign = "";
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        LoginBean userInfo = GsonUtil.parseJsonWithGson(userInfoJson,LoginBean.class);
        if (userInfo != null) {
            // Same pattern as getUserName: a missing or zero-length signature returns "".
            if (!TextUtils.isEmpty(userInfo.data.memberInfo.signature))
                userSign = userInfo.data.memberInfo.signature;
            return userSign;
        }
        return "";
    }

    /**
     * 更新用户昵称
     *
     * @param nickName
     */
    public static void setUserName(String nickName) {
        // Loads the current stored bean so only nickname changes; every other field is written
        // back as loaded.
        LoginBean userInfo = UserHelper.getUserBean();
        userInfo.data.memberInfo.nickname = nickName;
        UserHelper.updateUser(userInfo);
    }


    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getUserHead() {
        String userHead = "";
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        // Checks both the stored string and memberInfo before reading, giving "" when either is
        // missing; a null headPortraitUrl is returned as null.
        if (!TextUtils.isEmpty(userInfoJson)) {
            LoginBean userInfo = GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
            if (userInfo != null && userInfo.data.memberInfo != null) {
                userHead = userInfo.data.memberInfo.headPortraitUrl;
            }
        }
        return userHead;
    }

    /**
     * 更新用户数据
     */
    public static void updateUser(LoginBean userBean) {
        // Serialised with JSONUtils while every read parses with GsonUtil, so both must agree on
        // the LoginBean JSON shape for a saved user to read back.
        String json = JSONUtils.toJson(userBean);
        SharedPreferencesUtil.saveData(MyApplication.getContext(), "key_login_info", json);
    }

    public static LoginBean getUserBean() {
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        // Returns the parsed bean as is, so setUserName works on whatever GsonUtil yields for the
        // stored text.
        return GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
    }

    public static String getMobile() {
        String userInfoJson = (String) SharedPreferencesUtil.getData(MyApplication.getContext(), "key_login_info", "");
        LoginBean info = GsonUtil.parseJsonWithGson(userInfoJson, LoginBean.class);
        return info.data.memberInfo.mobilePhone;
    }

}
