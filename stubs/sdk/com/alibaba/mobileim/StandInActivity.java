/*
 * Stand-in for the IM SDK's conversation list and chat screens: a plain screen that shows
 * which one was asked for.
 */
package com.alibaba.mobileim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class StandInActivity extends Activity {
    public static final String EXTRA_TARGET = "target";

    static Intent intent(Context context, String target) {
        return new Intent(context, StandInActivity.class).putExtra(EXTRA_TARGET, target)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("IM stand-in: " + getIntent().getStringExtra(EXTRA_TARGET));
        setContentView(text);
    }
}
