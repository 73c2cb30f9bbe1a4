/*
 * Banner response: a list whose entries each carry only an image URL string, alongside BaseVO's
 * state and error fields.
 */
package com.meltatix.app.vo.home;

import com.meltatix.app.vo.BaseVO;

import java.util.List;

/**
 * 首页顶部图片
 */
public class BannerListVO extends BaseVO {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String bannerHttpUrl;

        public String getBannerHttpUrl() {
            return bannerHttpUrl;
        }
    }
}
