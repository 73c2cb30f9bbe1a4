/*
 * Shows the home-school tab: it hides the back arrow, sets the title from the home_school string
 * and fills a three-column grid with labels from the homeSchool array. Tapping a tile sends a
 * logged-out user to login. Otherwise tiles 0 to 3 open the card list at a preset position, and
 * tile 4 opens the IM kit's conversation screen.
 */
package com.meltatix.app.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltatix.app.R;
import com.meltatix.app.activity.App;
import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.activity.common.CardListActivity_;
import com.meltatix.app.adapter.HomeSchoolRecycleAdapter;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.interfaces.ItemClicked;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_second)
public class SecondFragment extends BaseFragment {
    @ViewById
    RecyclerView recyclerView;

    @StringArrayRes
    String[] homeSchool;
    @ViewById
    TextView title;
    @StringRes
    String home_school;

    @ViewById
    ImageView backImage;
    HomeSchoolRecycleAdapter mAdapter;
    private static final int SPAN_COUNT = 3;

    @AfterViews
    void afterViews() {
        // The back arrow is hidden because this is a top-level tab.
        backImage.setVisibility(View.INVISIBLE);
        title.setText(home_school);
        initData();
    }

    void initData() {
        // The grid is found through the host activity by recyclerViewSecond; if it is absent no
        // adapter is set and no tile can be tapped.
        recyclerView = getActivity().findViewById(R.id.recyclerViewSecond);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
            mAdapter = new HomeSchoolRecycleAdapter(homeSchool, new ItemClicked() {
                @Override
                public void onItemClicked(int pos) {
                    // Login is checked per tap, so tiles built while logged out start working once
                    // the user logs in.
                    if (!Constant.hasLogined()) {
                        LoginActivity_.intent(mContext).start();
                    } else {
                        // Tile index maps to card list position by adding 6: tile 2 opens position
                        // 8. Any index past 4 is ignored.
                        switch (pos) {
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
                                if(test){
                                    // Unlike tiles 0 to 3, this tile leaves the card list and
                                    // opens the conversation screen that the IM kit held by App
                                    // provides.
                                    Intent intent = App.getYWMKit().getConversationActivityIntent();
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }

}
