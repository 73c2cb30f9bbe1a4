/*
 * Error part shared by all responses: a code, a message and a list of sub-errors that each carry
 * only a message, all exposed through getters alone.
 */
package com.meltatix.app.vo;

import java.util.List;

/**
 * 业务错误：code、message 以及子错误
 */
public class ErrorVO {
    private String code;
    private String message;
    private List<SubErrors> subErrors;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SubErrors> getSubErrors() {
        return subErrors;
    }

    public static class SubErrors {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
