package com.meltatix.app.vo.home;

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

    public static class Data {
        private String title;
        private String content;
        private String createTime;
        private List<Media> medias;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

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
