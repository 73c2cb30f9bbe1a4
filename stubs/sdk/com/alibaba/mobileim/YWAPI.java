/*
 * Stand-in for the IM SDK's entry point (the real SDK can't be had here). It keeps the
 * application and hands out one YWIMKit, whose screens are the plain StandInActivity.
 */
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    private static YWIMKit imKit;

    public static void init(Application application, String appKey) {
        // appKey is ignored here, while the IM SDK's init uses it to set the SDK up.
        imKit = new YWIMKit(application);
    }

    public static YWIMKit getIMKitInstance() {
        return imKit;
    }
}
