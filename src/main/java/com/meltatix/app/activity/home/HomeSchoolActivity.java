/*
 * Shows a three-column grid of entries labelled from the homeSchool string array. A tap on one of
 * the first four entries opens CardListActivity with a fixed position, and a tap on the fifth
 * opens a conversation screen from App's kit. Taps at any other position do nothing.
 */
package com.meltatix.app.activity.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meltatix.app.R;
import com.meltatix.app.activity.App;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.activity.common.CardListActivity_;
import com.meltatix.app.adapter.HomeSchoolRecycleAdapter;
import com.meltatix.app.interfaces.ItemClicked;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

/**
 * 家校通
 *
 */
@EActivity(R.layout.activity_home)
public class HomeSchoolActivity extends BaseActivity {

    /**
     * Number of columns in the grid.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * AndroidAnnotations fills this from the string array resource of the same name; its length
     * sets how many tiles appear.
     */
    @StringArrayRes
    String homeSchool[];
    @ViewById
    RecyclerView recyclerView;

    HomeSchoolRecycleAdapter mAdapter;

    @AfterViews
    void afterViews() {
        setCenterTitle("家校互动");
        setBackBtn();

        initData();
    }


    void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
            // 创建Adapter，并指定数据集
            mAdapter = new HomeSchoolRecycleAdapter(homeSchool, new ItemClicked() {
                @Override
                public void onItemClicked(int pos) {
                    // The first four taps open CardListActivity at tap position plus 6, so 0 gives
                    // 6 and 3 gives 9; SchoolActivity uses lower positions for the same screen.
                    switch (pos){
                        case 0:
                            CardListActivity_.intent(mContext).position(6).start();
                            break;
                        case 1:
                            CardListActivity_.intent(mContext).position(7).start();
                            break;
                        case 2:
                            CardListActivity_.intent(mContext).position(8).start();
                            break;
                        case 3:
                            CardListActivity_.intent(mContext).position(9).start();
                            break;
                        case 4:
                            boolean test = true;
                            if (test){
                                // The conversation intent comes from the kit object App exposes,
                                // and it is started as given.
                                Intent intent = App.getYWMKit().getConversationActivityIntent();
                                startActivity(intent);
                            }

                            break;
                    }
                }
            });
            // 设置Adapter
            recyclerView.setAdapter(mAdapter);
        }
    }
}
