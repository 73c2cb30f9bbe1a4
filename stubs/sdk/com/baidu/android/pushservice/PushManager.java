/*
 * Stand-in for the push SDK: startWork only records that push was started, and with which key.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    /** the api key of the last startWork, null before any */
    public static String startedWithApiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        // Unlike the push SDK, this starts no push service: it only keeps the key and ignores
        // context and loginType.
        startedWithApiKey = apiKey;
    }
}
