/*
 * Stand-in for the IM SDK's process helper: there is no separate TCMS service process here.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    public static void setApplication(Application app) {
        // nothing to keep: the stand-in needs no application
    }

    public static boolean isTCMSServiceProcess(Context context) {
        // Always false here; the IM SDK answers true inside its TCMS service process.
        return false;
    }
}
