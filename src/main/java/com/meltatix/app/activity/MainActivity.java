/*
 * Bottom-tab host: every change of the checked radio button builds a new fragment for that tab and
 * replaces whatever fills tabContent. Only one tab's fragment exists at a time, and it is rebuilt
 * with fresh state on every switch. The listener is installed before tabHome is checked, so that
 * first check also loads the home fragment.
 */
package com.meltatix.app.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.meltatix.app.R;
import com.meltatix.app.fragment.FourthFragment_;
import com.meltatix.app.fragment.HomeFragment_;
import com.meltatix.app.fragment.SecondFragment_;
import com.meltatix.app.fragment.ThirdFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主页面：底部四个标签切换首页、家校互动、语音答疑和我的
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById
    RadioGroup tabs;

    @AfterViews
    void initViews() {
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Fragment fragment;
                if (checkedId == R.id.tabSecond) {
                    fragment = new SecondFragment_();
                } else if (checkedId == R.id.tabThird) {
                    fragment = new ThirdFragment_();
                } else if (checkedId == R.id.tabFourth) {
                    fragment = new FourthFragment_();
                } else {
                    fragment = new HomeFragment_();
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.tabContent, fragment).commit();
            }
        });
        tabs.check(R.id.tabHome);
    }
}
