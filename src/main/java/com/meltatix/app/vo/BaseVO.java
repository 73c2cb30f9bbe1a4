/*
 * Adds the state flag to ErrorVO's error fields, so every response type carries both.
 */
package com.meltatix.app.vo;

/**
 * 所有接口返回的公共部分，state 为 1 表示成功
 */
public class BaseVO extends ErrorVO {
    private int state;

    public int getState() {
        return state;
    }
}
