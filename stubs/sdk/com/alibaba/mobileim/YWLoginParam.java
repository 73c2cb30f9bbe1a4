/*
 * Stand-in for the IM SDK's login parameters.
 */
package com.alibaba.mobileim;

public class YWLoginParam {
    final String userId;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    /** the stand-in checks no password: only the user id is kept */
    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }
}
