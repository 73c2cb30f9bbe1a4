package com.meltatix.app.fragment.grow;

import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.adapter.CardListAdapter;
import com.meltatix.app.fragment.BaseFragment;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.vo.home.GrowSpaceVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_picture)
public class PictureFragment extends BaseFragment {
    @ViewById
    RecyclerView recyclerView;

    CardListAdapter mAdapter;

    private List<GrowSpaceVO.Media> mData = new ArrayList<>();

    @AfterViews
    void afterViews(){
        getGrowList();
    }

    /**
     * Requests growth records with growthType "1". RizhiFragment calls the same method with "3".
     */
    private void getGrowList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.growth.list");
        map.put("growthType", "1");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String json) {
                GrowSpaceVO vo= new Gson().fromJson(json,GrowSpaceVO.class);

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}
