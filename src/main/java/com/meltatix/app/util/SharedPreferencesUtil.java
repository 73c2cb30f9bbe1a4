/*
 * Reads and writes plain string values in the single private preferences file SHARED_PRE, under
 * the key names held in the fields and nested classes below. Writes use commit, so they are saved
 * before the call returns.
 */
package com.meltatix.app.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.meltatix.app.activity.App;

public class SharedPreferencesUtil {

	public static final String FILE_NAME = "SHARED_PRE";// SharedPreferences
														// 文件名
	public static String eYouXueRedirectUrl="eYouXueRedirectUrl";//eYouXueRedirectUrl
	public static String doofenUrl="doofenUrl";//url
	/**
	 * LoginSP and UserInfoSP both use the strings userId and mobileNumber, so the two groups read
	 * and write the same entries.
	 */
	public static class LoginSP{//登录
		public static String userId="userId";//用户ID
		public static String userName="userName";//用户名
		public static String token="token";//token
		public static String userType="userType";//用户类型
		public static String mobileNumber="mobileNumber";//手机号
		public static String state="state";//登录状态
	}
	
	public static class UserInfoSP{//用户详细信息
		public static String userId="userId";//用户ID
		public static String realName="realName";//真实姓名
		public static String gender="gender";//性别
		public static String jobNumber="jobNumber";
		public static String tags="tags";//标签
		public static String introduction="introduction";//简介
		public static String icon="icon";//头像
		public static String birthday="birthday";//生日
		public static String mobileNumber="mobileNumber";//手机号
		public static String address="address";//详细地址
		public static String province="province";//省
		public static String city="city";//市
		public static String district="district";//区
	}
	// 读
	public static String getSharedPreferences(String key) {
		SharedPreferences mySharedPreferences = App.getAppContext().getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		// A missing key reads as an empty string, never null.
		return mySharedPreferences.getString(key, "");
	}

	// 写
	public static void putSharedPreferences(String key, String value) {
		SharedPreferences mySharedPreferences = App.getAppContext().getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 清空登录信息
	public static void clearLoginInfo() {
		SharedPreferences mySharedPreferences = App.getAppContext().getSharedPreferences(FILE_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// clear removes every key in the file, including user details and the two URL entries, not
		// only the login keys.
		editor.clear();
		editor.commit();
	}
}
