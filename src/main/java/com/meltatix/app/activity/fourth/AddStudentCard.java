/*
 * Sets up a screen that, once its views are injected, only shows a centered title and a back
 * button; it sends no request.
 */
package com.meltatix.app.activity.fourth;

import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 绑定学籍卡
 *
 */
@EActivity(R.layout.activity_add_student_card)
public class AddStudentCard extends BaseActivity {

    @AfterViews
    void afterViews() {
        setCenterTitle("绑定学籍卡");
        setBackBtn();
    }


}
