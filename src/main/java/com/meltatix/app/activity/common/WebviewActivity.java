/*
 * Web page screen: AndroidAnnotations fills title and url from the intent extras before initViews
 * runs, and initViews then shows the title and a back button that closes the screen and loads url
 * into the WebView.
 */
package com.meltatix.app.activity.common;

import android.webkit.WebView;

import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 以标题 title 打开网页 url
 */
@EActivity(R.layout.activity_webview)
public class WebviewActivity extends BaseActivity {
    @Extra
    String title;
    @Extra
    String url;
    @ViewById
    WebView webView;

    @AfterViews
    void initViews() {
        setCenterTitle(title);
        setBackBtn();
        webView.loadUrl(url);
    }
}
