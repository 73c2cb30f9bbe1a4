/*
 * Shows a plain list of articles or notifications, chosen by the position extra, and opens
 * ItemDetailActivity for a tapped row. It follows the same order as the card list screen: the
 * adapter is built over mData, one list request appends TitleDetail entries to that list and
 * notifies the adapter, then the title comes from the school or homeSchool arrays. Entries here
 * carry only title and content, and the adapter is not given the position.
 */
package com.meltatix.app.activity.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.adapter.ListAdapter;
import com.meltatix.app.adapter.holder.TitleDetail;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.interfaces.ItemClicked;
import com.meltatix.app.vo.ArtitleVO;
import com.meltatix.app.vo.NotificationVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_item_list)
public class ItemListActivity extends BaseActivity {

    @Extra
    String item;
    @Extra
    int position;
    @StringArrayRes
    String[] school;
    @StringArrayRes
    String[] homeSchool;
    @ViewById
    RecyclerView recyclerView;
    /**
     * Wraps mData directly, so additions to the list become visible after notifyDataSetChanged.
     */
    ListAdapter mAdapter;
    private List<TitleDetail> mData = new ArrayList<>();


    @AfterViews
    void initViews() {
        String title = "";
        setBackBtn();
        // Must come before the requests so the callbacks find mAdapter already set.
        initData();
        // Positions 0 to 5 request article types "1" to "6" titled school[0] to school[5];
        // positions 6 to 9 request notification types "1" to "4" titled homeSchool[0] to
        // homeSchool[3]. For example, position 2 sends articleType "3" and shows school[2]. Other
        // positions send nothing and keep an empty title.
        switch (position) {
            case 0:
                getArtitleList("1");
                title = school[0];
                break;
            case 1:
                getArtitleList("2");
                title = school[1];
                break;
            case 2:
                getArtitleList("3");
                title = school[2];
                break;
            case 3:
                getArtitleList("4");
                title = school[3];
                break;
            case 4:
                getArtitleList("5");
                title = school[4];
                break;
            case 5:
                getArtitleList("6");
                title = school[5];
                break;
            case 6:
                getNotificationList("1");
                title = homeSchool[0];
                break;
            case 7:
                getNotificationList("2");
                title = homeSchool[1];
                break;
            case 8:
                getNotificationList("3");
                title = homeSchool[2];
                break;
            case 9:
                getNotificationList("4");
                title = homeSchool[3];
                break;
        }
        setCenterTitle(title);
    }

    /**
     * Posts the notification list call for one type. Rows are added only for a state of 1 with a
     * non-empty data list, and error responses are ignored.
     */
    private void getNotificationList(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.qianmi.eedu.user.notification.list");
        params.put("notificationType", type);
        doPost(params, new IHttpRequest() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                NotificationVO vo = gson.fromJson(s, NotificationVO.class);
                if (vo != null && vo.getState() == 1 && vo.getData() != null && vo.getData().size() > 0) {
                    TitleDetail detail;
                    // Only title and content are copied, so the detail screen receives no time
                    // from this list.
                    for (NotificationVO.Notification item : vo.getData()) {
                        detail = new TitleDetail();
                        detail.setTitle(item.getTitle());
                        detail.setContent(item.getContent());
                        mData.add(detail);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * Article counterpart of getNotificationList, sending the type under articleType and applying
     * the same success checks.
     */
    private void getArtitleList(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.qianmi.eedu.user.article.list");
        params.put("articleType", type);
        doPost(params, new IHttpRequest() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ArtitleVO vo = gson.fromJson(s, ArtitleVO.class);
                if (vo != null && vo.getState() == 1 && vo.getData() != null && vo.getData().size() > 0) {
                    TitleDetail detail;
                    for (ArtitleVO.Artitle item : vo.getData()) {
                        detail = new TitleDetail();
                        detail.setTitle(item.getTitle());
                        detail.setContent(item.getContent());
                        mData.add(detail);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    void initData() {
        // Looks the RecyclerView up again by id, replacing whatever was injected, and skips
        // adapter setup entirely when the layout has no such view.
        recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new ListAdapter(mData, new ItemClicked() {
                @Override
                public void onItemClicked(int pos) {
                    // pos is the adapter position, used as an index into mData to pick the
                    // TitleDetail passed as an extra.
                    ItemDetailActivity_.intent(mContext).detail(mData.get(pos)).start();
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }
}
