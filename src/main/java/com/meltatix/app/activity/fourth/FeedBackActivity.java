/*
 * Sends the text the user types as feedback in one POST through doPost, tagged with the current
 * login type. An empty field stops before any request. A reply that Gson parses with state 1 shows
 * a success toast and closes the screen. Any other reply, or a network error, only shows a toast
 * and leaves the text in place for another try.
 */
package com.meltatix.app.activity.fourth;

import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.vo.BaseVO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 意见反馈
 *
 */
@EActivity(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity {


    @ViewById
    EditText content;

    @Click
    void commit() {
        String con = content.getText().toString();

        if (TextUtils.isEmpty(con)) {
            showLongToast("请输入内容后继续");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("method", "com.qianmi.app.suggestion.add");
            map.put("suggestionContent", con);
            // The feedback type is whatever Constant.getLoginType returns at submit time, so the
            // same text is filed differently for each login type.
            map.put("suggestionType", Constant.getLoginType());
            doPost(map, new IHttpRequest() {
                @Override
                public void onSuccess(String response) {
                    BaseVO vo = new Gson().fromJson(response, BaseVO.class);

                    // Only state 1 closes the screen; a null parse or any other state keeps it
                    // open.
                    if (vo != null && vo.getState() == 1) {
                        showLongToast("反馈成功");
                        finish();
                    } else {
                        showLongToast("反馈失败");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    showLongToast("请检查网络");
                }
            });
        }
    }

    @AfterViews
    void afterViews() {
        setBackBtn();
        setCenterTitle("意见反馈");
    }


}
