/*
 * Growth-space response: each entry reuses Artitle's title, content and createTime and adds a list
 * of Media objects that each hold one image URL.
 */
package com.meltatix.app.vo.home;

import com.meltatix.app.vo.ArtitleVO;
import com.meltatix.app.vo.BaseVO;

import java.util.List;

/**
 * 成长空间：日志（文字）与图片
 */
public class GrowSpaceVO extends BaseVO {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 标题、内容和时间同文章，图片记录另有 medias
     */
    public static class Data extends ArtitleVO.Artitle {
        private List<Media> medias;

        public List<Media> getMedias() {
            return medias;
        }
    }

    public static class Media {
        private String mediaUrl;

        public String getMediaUrl() {
            return mediaUrl;
        }
    }
}
