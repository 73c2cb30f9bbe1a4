/*
 * Stand-in for the IM SDK's kit: its login service records who logged in, and its conversation
 * and chat intents open StandInActivity, which shows what was asked for.
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWIMKit {
    private final Context context;
    /** user id of the last login through getLoginService(), null before any */
    public String loginUserId;

    YWIMKit(Context context) {
        this.context = context;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                // Unlike the IM SDK, which logs in with its server, this calls onSuccess at once
                // with no result.
                loginUserId = param.userId;
                callback.onSuccess();
            }
        };
    }

    public Intent getConversationActivityIntent() {
        return StandInActivity.intent(context, "conversations");
    }

    public Intent getChattingActivityIntent(String target) {
        return StandInActivity.intent(context, "chat with " + target);
    }
}
