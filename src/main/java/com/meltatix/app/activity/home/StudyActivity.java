/*
 * Sets up a screen that only shows a centered title and a back button once its views are injected.
 */
package com.meltatix.app.activity.home;

import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 掌中练
 *
 */
@EActivity(R.layout.activity_study)
public class StudyActivity extends BaseActivity {


    @AfterViews
    void initViews() {
        setCenterTitle("掌中练");
        setBackBtn();
    }
}
