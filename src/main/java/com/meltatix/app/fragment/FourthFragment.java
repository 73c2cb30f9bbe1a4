/*
 * Profile tab: once its views are bound it hides the back button and sets its title. Each of its
 * three click handlers builds the intent for its screen and hands it to open, which checks the
 * login state at the moment of the click.
 */
package com.meltatix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatix.app.R;
import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.activity.fourth.BindStudentCardActivity_;
import com.meltatix.app.activity.fourth.FeedBackActivity_;
import com.meltatix.app.activity.fourth.MyInfoActivity_;
import com.meltatix.app.constants.Constant;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * 我的：个人资料、意见反馈、学籍卡绑定。未登录时先去登录。
 */
@EFragment(R.layout.fragment_fourth)
public class FourthFragment extends BaseFragment {
    @ViewById
    ImageView backImage;
    @ViewById
    TextView title;

    @AfterViews
    void afterViews() {
        backImage.setVisibility(View.INVISIBLE);
        title.setText("我的");
    }

    /**
     * 未登录时打开登录页，否则打开 screen
     */
    private void open(ActivityIntentBuilder<?> screen) {
        // Checked on every click, so a user who logs in and returns gets through on the next
        // click; when login is needed, the intent built for screen is dropped.
        if (!Constant.hasLogined()) {
            LoginActivity_.intent(mContext).start();
        } else {
            screen.start();
        }
    }

    @Click
    void myInfo() {
        open(MyInfoActivity_.intent(mContext));
    }

    @Click
    void feedBack() {
        open(FeedBackActivity_.intent(mContext));
    }

    @Click
    void bindCard() {
        open(BindStudentCardActivity_.intent(mContext));
    }
}
