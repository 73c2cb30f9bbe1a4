/*
 * Lists growth-space records of type 3 as cards and opens a detail screen for the tapped one.
 * getGrowList turns each record into a TitleDetail in mData. mData is the same list instance given
 * to CardListAdapter, so clearing it, refilling it and notifying the adapter refreshes the rows
 * without creating a new adapter.
 */
package com.meltatix.app.fragment.grow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.common.ItemDetailActivity_;
import com.meltatix.app.adapter.CardListAdapter;
import com.meltatix.app.adapter.holder.TitleDetail;
import com.meltatix.app.fragment.BaseFragment;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.interfaces.ItemClicked;
import com.meltatix.app.vo.home.GrowSpaceVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_rizhi)
public class RizhiFragment extends BaseFragment {
    @ViewById
    RecyclerView recyclerView;
    CardListAdapter mAdapter;

    /**
     * Shared by the adapter and the click handler, which uses the clicked pos to pick the
     * TitleDetail to open.
     */
    private List<TitleDetail> mData = new ArrayList<>();

    @AfterViews
    void afterViews(){
        getGrowList();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new CardListAdapter(mData,0,new ItemClicked() {
                @Override
                public void onItemClicked(int pos) {
                    // Hands the TitleDetail at the clicked position to ItemDetailActivity_ through
                    // its detail extra.
                    ItemDetailActivity_.intent(mContext).detail(mData.get(pos)).start();
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }

    private void getGrowList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.growth.list");
        map.put("growthType", "3");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String json) {
                GrowSpaceVO vo= new Gson().fromJson(json,GrowSpaceVO.class);
                // A null body, a state other than 1, or empty data leaves the list untouched.
                // Results replace the rows, so a call made again when the view is recreated
                // doesn't show the same records twice.
                if(vo!=null&&vo.getState()==1&&vo.getData()!=null&&vo.getData().size()>0){
                    mData.clear();
                    for(GrowSpaceVO.Data data:vo.getData()){
                        // One TitleDetail per record, taking title, content and createTime as
                        // time; unlike PictureFragment, medias are not read.
                        TitleDetail detail = new TitleDetail();
                        detail.setTitle(data.getTitle());
                        detail.setContent(data.getContent());
                        detail.setTime(data.getCreateTime());
                        mData.add(detail);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}
