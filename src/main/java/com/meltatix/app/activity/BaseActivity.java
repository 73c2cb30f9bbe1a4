/*
 * Base screen for the app's activities. It keeps itself as mContext and offers helpers for the
 * title bar, the back button and long toasts. It sends POST requests through VolleyUtil tagged
 * with this screen, and onDestroy uses that tag to cancel whatever is still pending.
 */
package com.meltatix.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltatix.app.R;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.network.VolleyUtil;

import java.util.Map;

/**
 * 各页面的基类：标题栏、提示和以本页面为 tag 的网络请求
 */
public class BaseActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        // Runs before the superclass teardown and cancels by the same tag that doPost passes as
        // this.
        VolleyUtil.cancleRequest(this);
        super.onDestroy();
    }

    /**
     * Requires the current layout to hold a TextView with id title; otherwise findViewById returns
     * null and setText throws.
     */
    protected void setCenterTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * 显示返回按钮，点击关闭本页面
     */
    protected void setBackBtn() {
        View backImage = findViewById(R.id.backImage);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void doPost(Map<String, String> params, IHttpRequest iRequest) {
        VolleyUtil.doPost(params, this, mContext, iRequest);
    }
}
