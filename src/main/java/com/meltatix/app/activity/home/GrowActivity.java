/*
 * Switches between two fragments from FragmentFactory with a two-button RadioGroup. The change
 * listener is set first, and then the rizhi button is checked, which opens the screen on index 1.
 * Each change replaces whatever sits in the R.id.content container with the fragment for the
 * checked index, in a fresh transaction.
 */
package com.meltatix.app.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.fragment.grow.FragmentFactory;
import com.meltatix.app.util.LogUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 成长空间
 *
 */
@EActivity(R.layout.activity_grow)
public class GrowActivity extends BaseActivity {

    @ViewById
    RadioGroup rg_tab;
    @ViewById
    RadioButton picture;
    @ViewById
    RadioButton rizhi;

    private FragmentManager fragmentManager;

    @AfterViews
    void initViews() {
        setCenterTitle("成长空间");
        setBackBtn();
        fragmentManager = getSupportFragmentManager();
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d("checkedId:" + checkedId);
                // The picture button maps to fragment index 0, and any other checked id maps to 1.
                int framentId;
                if (checkedId == picture.getId()) {
                    framentId = 0;
                } else {
                    framentId = 1;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = FragmentFactory.getInstanceByIndex(framentId);
                // Replace, rather than add, keeps only one fragment in the container at a time.
                transaction.replace(R.id.content, fragment);
                transaction.commit();

            }
        });
        // This must come after the listener is set, or the first fragment would not be shown.
        rg_tab.check(R.id.rizhi);
    }

}
