/*
 * Shows the voice answer tab with its title from a string resource and the back arrow hidden. A
 * click on the view with id teacherZhang, which @Click binds by method name, opens an IM chat
 * screen with the fixed account in target.
 */
package com.meltatix.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatix.app.R;
import com.meltatix.app.activity.App;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_third)
public class ThirdFragment extends BaseFragment {
    @StringRes
    String voice_answer;

    @ViewById
    ImageView backImage;
    @ViewById
    TextView title;

    @AfterViews
    void afterViews() {
        backImage.setVisibility(View.INVISIBLE);
        title.setText(voice_answer);
    }

    @Click
    void teacherZhang(){
        boolean test = true;
        if (test){
            String target = "test1";
            Intent intent = App.getYWMKit().getChattingActivityIntent(target);
            startActivity(intent);
        }
    }
}
