/*
 * Two login roles and their string codes; for example, PARENT.getType() returns 2.
 */
package com.meltatix.app.enums;

/**
 * 登录类型，getType() 即请求中的 loginType
 */
public enum ELoginType {
    TEACHER("1"), PARENT("2");

    private final String type;

    ELoginType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
