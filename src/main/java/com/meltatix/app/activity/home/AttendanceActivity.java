/*
 * Lists attendance records, one text row per record, in a vertical RecyclerView. initViews builds
 * the adapter over mData first, then posts one request. On a state 1 reply with a non-empty list,
 * onSuccess turns each record into a sentence with the student's name and time, appends it to
 * mData and notifies the adapter. An error, an empty list or any other state leaves the list as it
 * was.
 */
package com.meltatix.app.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.adapter.CustomAdapter;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.interfaces.ItemClicked;
import com.meltatix.app.vo.home.AttendanceVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 平安考勤
 *
 */
@EActivity(R.layout.activity_attendance)
public class AttendanceActivity extends BaseActivity {

    @ViewById
    RecyclerView recyclerView;

    CustomAdapter mAdapter;

    /**
     * This list is the adapter's data set, so rows must be added here, followed by a notify; rows
     * are only ever appended.
     */
    private List<String> mData = new ArrayList<>();

    @AfterViews
    void initViews() {
        setCenterTitle("平安考勤");
        setBackBtn();
        // The adapter must exist before the request so onSuccess has something to notify.
        initData();
        getAttendanceList();
    }


    private void getAttendanceList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.student.attendance.list");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String response) {
                AttendanceVO vo = new Gson().fromJson(response, AttendanceVO.class);

                if (vo != null && vo.getState() == 1 && vo.getData() != null) {
                    // An empty list skips the notify, since nothing was added.
                    if (vo.getData().size() > 0) {
                        for (AttendanceVO.Data detail : vo.getData()) {
                            // For a student named Li with time 08:00, the row is a fixed prefix,
                            // Li, a separator, 08:00 and a fixed ending.
                            String s = "学生 " + detail.getStudentName() + " 于" + detail.getOperTime() + "进入学校";
                            mData.add(s);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            // Failures are ignored and no message is shown.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Looks the RecyclerView up again by id and sets up the adapter only if the view is found.
     */
    void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // 创建Adapter，并指定数据集
            mAdapter = new CustomAdapter(mData, new ItemClicked() {
                // Row clicks have no effect.
                @Override
                public void onItemClicked(int pos) {

                }
            });
            // 设置Adapter
            recyclerView.setAdapter(mAdapter);
        }
    }
}
