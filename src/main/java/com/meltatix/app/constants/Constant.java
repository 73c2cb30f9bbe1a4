/*
 * Static getters over values saved in SharedPreferencesUtil after login, one key per getter and no
 * caching, so every call sees the latest stored value. The token doubles as the login flag. The
 * two URL getters return whatever the home screen stored from the overview response, as HomeTest
 * checks.
 */
package com.meltatix.app.constants;

import android.text.TextUtils;

import com.meltatix.app.util.SharedPreferencesUtil;

/**
 * 读取登录后保存的信息
 */
public class Constant {

    public static String getToken() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.LoginSP.token);
    }

    public static boolean hasLogined() {
        // TextUtils.isEmpty treats both a null and an empty token as not logged in.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getLoginType() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.LoginSP.userType);
    }

    //学情分析
    public static String getAnalysisUrl() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.doofenUrl);
    }

    //e优教
    public static String getEStudyUrl() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.eYouXueRedirectUrl);
    }

    public static String getRealName() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.UserInfoSP.realName);
    }

    public static String getGender() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.UserInfoSP.gender);
    }

    public static String getAddr() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.UserInfoSP.address);
    }

    public static String getTags() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.UserInfoSP.tags);
    }

    public static String getIntrudoction() {
        return SharedPreferencesUtil.getSharedPreferences(SharedPreferencesUtil.UserInfoSP.introduction);
    }
}
