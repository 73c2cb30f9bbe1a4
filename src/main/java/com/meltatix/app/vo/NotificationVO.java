/*
 * Notification adds no fields to Artitle, so code that reads articles reads notifications the same
 * way.
 */
package com.meltatix.app.vo;

import java.util.List;

/**
 * 通知列表，每条与文章一样有标题、内容和时间
 */
public class NotificationVO extends BaseVO {
    private List<Notification> data;

    public List<Notification> getData() {
        return data;
    }

    public static class Notification extends ArtitleVO.Artitle {
    }
}
