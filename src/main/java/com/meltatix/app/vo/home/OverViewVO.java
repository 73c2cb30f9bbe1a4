/*
 * Overview response whose data object carries two URL strings. HomeTest shows them ending up in
 * Constant.getEStudyUrl and getAnalysisUrl, and shows that an empty value leaves the stored one in
 * place.
 */
package com.meltatix.app.vo.home;

import com.meltatix.app.vo.BaseVO;

/**
 * 各项接口地址
 */
public class OverViewVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String eYouXueRedirectUrl;
        private String doofenUrl;

        public String geteYouXueRedirectUrl() {
            return eYouXueRedirectUrl;
        }

        public String getDoofenUrl() {
            return doofenUrl;
        }
    }
}
