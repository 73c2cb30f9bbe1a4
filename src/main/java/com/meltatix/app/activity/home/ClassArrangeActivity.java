/*
 * Fetches the class schedule in one POST and shows it in a WebView. The server sends the schedule
 * as an HTML string in the reply's data field, and a state 1 reply loads that string straight into
 * the view. A network error shows a toast. Any other state leaves the view blank.
 */
package com.meltatix.app.activity.home;

import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.vo.home.ClassArrangeVO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 课程安排
 *
 */
@EActivity(R.layout.activity_class_arrange)
public class ClassArrangeActivity extends BaseActivity {

    @ViewById
    WebView webView;

    @AfterViews
    void initViews() {
        setCenterTitle("课程安排");
        setBackBtn();
        getClassArrange();
    }

    private void getClassArrange() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.student.schedule.list");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String response) {
                ClassArrangeVO vo = new Gson().fromJson(response, ClassArrangeVO.class);

                if (vo != null && vo.getState() == 1) {
                    String htmlData = vo.getData();

                    // A null base URL makes the page load with about:blank as its base, so
                    // relative links or images in the HTML are not resolved against any server.
                    webView.loadDataWithBaseURL(null, htmlData,  "text/html", "utf-8", null);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showLongToast("网络故障");
            }
        });

    }
}
