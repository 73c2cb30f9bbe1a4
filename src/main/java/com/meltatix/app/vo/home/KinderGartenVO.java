/*
 * Kindergarten attendance response: a list of records, each with the child's name and the
 * operation time, which KinderGardtenAdapter joins into one row.
 */
package com.meltatix.app.vo.home;

import com.meltatix.app.vo.BaseVO;

import java.util.List;

/**
 * 智慧幼儿园考勤
 */
public class KinderGartenVO extends BaseVO {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String childName;
        private String operTime;

        public String getChildName() {
            return childName;
        }

        public String getOperTime() {
            return operTime;
        }
    }
}
