/*
 * Sets up process-wide singletons when the application starts: the instance itself, a shared
 * Volley request queue, and the IM SDK kit. The IM kit is initialised only outside the SDK's TCMS
 * service process. Static getters hand these to the rest of the app, so they return null until
 * onCreate has run, and getYWMKit also stays null in the TCMS process.
 */
package com.meltatix.app.activity;

import android.app.Application;
import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.wxlib.util.SysUtil;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.androidannotations.annotations.EApplication;

@EApplication
public class App extends Application {
    private static App instance;
    private static RequestQueue mVolleyQueue;
    private static YWIMKit mIMKit;
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = (App_) getApplicationContext();
        //创建请求队列
        mVolleyQueue = Volley.newRequestQueue(this);
        SysUtil.setApplication(this);
        // 只在非TCMSSERVICE进程中做OpenIMSDK的初始化
        if (!SysUtil.isTCMSServiceProcess(this)) {
            /**
             * 初始化sdk
             */
            YWAPI.init(instance, "YOUR_OPENIM_APP_KEY");
            mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
        }
    }

    /**
     * 返回IM SDK的YWIMKit实例
     */
    public static YWIMKit getYWMKit() {
        return mIMKit;
    }

    public static synchronized Context getAppContext() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        // Lazily builds a queue from the stored application context if none exists yet.
        if (mVolleyQueue == null) {
            mVolleyQueue = Volley.newRequestQueue(getAppContext());
        }
        return mVolleyQueue;
    }

}
