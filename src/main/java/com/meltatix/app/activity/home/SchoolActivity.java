/*
 * Shows a three-column grid of entries labelled from the school string array. A tap opens
 * CardListActivity with the tapped position.
 */
package com.meltatix.app.activity.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.activity.common.CardListActivity_;
import com.meltatix.app.adapter.SchoolRecycleAdapter;
import com.meltatix.app.interfaces.ItemClicked;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

/**
 * 学校微门户
 *
 */
@EActivity(R.layout.activity_school)
public class SchoolActivity extends BaseActivity {

    private static final int SPAN_COUNT = 3;
    /**
     * Injected from the string array resource of the same name; each element becomes one tile.
     */
    @StringArrayRes
    String school[];
    @ViewById
    RecyclerView recyclerView;

    SchoolRecycleAdapter mAdapter;

    @AfterViews
    void afterViews() {
        setCenterTitle("学校微门户");
        setBackBtn();

        initData();
    }


    void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
            // 创建Adapter，并指定数据集
            mAdapter = new SchoolRecycleAdapter(school, new ItemClicked() {
                @Override
                public void onItemClicked(int pos) {
                    // The zero-based position is passed on unchanged, so tile 2 opens
                    // CardListActivity with position 2; HomeSchoolActivity uses positions 6 to 9
                    // for the same screen.
                    CardListActivity_.intent(mContext).position(pos).start();
                }
            });
            // 设置Adapter
            recyclerView.setAdapter(mAdapter);
        }
    }
}
