package com.meltatix.app.vo;

import java.util.List;

/**
 * 通知列表
 */
public class NotificationVO extends BaseVO {
    private List<Notification> data;

    public List<Notification> getData() {
        return data;
    }

    public static class Notification {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
