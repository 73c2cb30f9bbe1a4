/*
 * Shows a screen with one clickable view. A tap on it starts a chatting screen, built by the kit
 * object App exposes, for the fixed target id test1.
 */
package com.meltatix.app.activity.home;

import android.content.Intent;

import com.meltatix.app.R;
import com.meltatix.app.activity.App;
import com.meltatix.app.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 语音答疑
 *
 */
@EActivity(R.layout.activity_voice)
public class VoiceActivity extends BaseActivity {

    /**
     * AndroidAnnotations binds this method to the view whose id matches the method name.
     */
    @Click
    void teacherZhang(){
        boolean test = true;
        if (test){
            String target = "test1";
            Intent intent = App.getYWMKit().getChattingActivityIntent(target);
            startActivity(intent);
        }
    }

    /**
     * Runs after view injection and only sets the title and the back button.
     */
    @AfterViews
    void initViews() {
        setCenterTitle("语音答疑");
        setBackBtn();
    }
}
