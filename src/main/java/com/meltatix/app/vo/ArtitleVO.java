/*
 * Article list response: BaseVO's state and error fields plus a data list of Artitle entries, a
 * type that NotificationVO and GrowSpaceVO reuse by extending it.
 */
package com.meltatix.app.vo;

import java.util.List;

/**
 * 文章列表
 */
public class ArtitleVO extends BaseVO {
    private List<Artitle> data;

    public List<Artitle> getData() {
        return data;
    }

    public static class Artitle {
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
