/*
 * Login response: BaseVO's fields plus a data object with the user id, name, session token,
 * numeric user type, mobile number and a state of its own. That state is separate from the
 * response-level state inherited from BaseVO.
 */
package com.meltatix.app.vo;

public class LoginVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long userId;
        private String userName;
        private int state;
        private String token;
        private int userType;
        private String mobileNumber;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getState() {
            return state;
        }

        public String getToken() {
            return token;
        }

        public int getUserType() {
            return userType;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }
    }
}
