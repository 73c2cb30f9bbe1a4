/*
 * User profile response whose data object holds one numeric id and otherwise only strings,
 * birthday and place names included, so no parsing or checking happens here. Constant's profile
 * getters read SharedPreferencesUtil keys named like several of these fields, such as realName and
 * address, and do not read this object.
 */
package com.meltatix.app.vo.me;

import com.meltatix.app.vo.BaseVO;

/**
 * 用户详细信息
 */
public class UserInfoVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A primitive long, so an id absent from the response reads as 0 rather than null.
         */
        private long userId;
        private String realName;
        private String gender;
        private String jobNumber;
        private String tags;
        private String introduction;
        private String icon;
        private String birthday;
        private String mobileNumber;
        private String address;
        private String province;
        private String city;
        private String district;

        public long getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getGender() {
            return gender;
        }

        public String getJobNumber() {
            return jobNumber;
        }

        public String getTags() {
            return tags;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIcon() {
            return icon;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
