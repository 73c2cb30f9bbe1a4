/*
 * Unlike the list responses, data here is one string rather than a list of objects.
 */
package com.meltatix.app.vo.home;

import com.meltatix.app.vo.BaseVO;

/**
 * 课程安排，data 为 HTML
 */
public class ClassArrangeVO extends BaseVO {
    private String data;

    public String getData() {
        return data;
    }
}
