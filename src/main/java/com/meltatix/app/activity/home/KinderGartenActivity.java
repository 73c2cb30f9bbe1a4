/*
 * Lists kindergarten attendance records in a vertical RecyclerView. initViews attaches the adapter
 * over kinderList first, then posts one request. On a good reply, onSuccess appends the returned
 * records to kinderList and notifies the adapter. Errors are ignored, so a failed load just leaves
 * the list empty.
 */
package com.meltatix.app.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.adapter.KinderGardtenAdapter;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.interfaces.ItemClicked;
import com.meltatix.app.util.LogUtil;
import com.meltatix.app.vo.home.KinderGartenVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 智慧幼儿园
 *
 */
@EActivity(R.layout.activity_kinder_garten)
public class KinderGartenActivity extends BaseActivity {

    @ViewById
    RecyclerView recyclerView;

    KinderGardtenAdapter mAdapter;

    /**
     * The adapter reads this list directly, so it must only be changed together with a
     * notifyDataSetChanged call.
     */
    List<KinderGartenVO.Data> kinderList = new ArrayList<>();

    @AfterViews
    void initViews() {
        setCenterTitle("智慧幼儿园");
        setBackBtn();
        initData();
        // The request is sent after the adapter exists, so the reply always has an adapter to
        // notify.
        getKinderGarden();
    }


    private void initData() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new KinderGardtenAdapter(kinderList, new ItemClicked() {
                @Override
                public void onItemClicked(int position) {

                }
            });
            // 设置Adapter
            recyclerView.setAdapter(mAdapter);
        }
    }

    private void getKinderGarden() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.children.attendance.list");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String response) {
                KinderGartenVO vo = new Gson().fromJson(response, KinderGartenVO.class);

                // Only state 1 with a data list adds rows. New rows are appended after any existing
                // ones, never replacing them.
                if (vo != null && vo.getState() == 1 && vo.getData() != null) {
                    kinderList.addAll(vo.getData());
                    LogUtil.d("data return  start to show");
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Network errors leave the list as it is, with no message shown.
            @Override
            public void onError(VolleyError error) {

            }
        });
    }


}
