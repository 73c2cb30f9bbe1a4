/*
 * Attendance response: a list of records, each giving a student name and an operation time, on top
 * of BaseVO's state and error fields.
 */
package com.meltatix.app.vo.home;

import com.meltatix.app.vo.BaseVO;

import java.util.List;

/**
 * 平安考勤
 */
public class AttendanceVO extends BaseVO {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String studentName;
        private String operTime;

        public String getStudentName() {
            return studentName;
        }

        public String getOperTime() {
            return operTime;
        }
    }
}
