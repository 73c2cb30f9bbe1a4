/*
 * Plain mutable holder for one list entry with a title, content and time. Implementing
 * Serializable lets it be put into an intent extra or a bundle, and ListAdapter reads only its
 * title and time.
 */
package com.meltatix.app.adapter.holder;

import java.io.Serializable;

/**
 * 列表中的一条：标题、内容、时间
 */
public class TitleDetail implements Serializable {
    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
