/*
 * Lets the user type a card number and submit it as one POST through the base activity's doPost,
 * with an IHttpRequest callback that reports the outcome. An empty field stops before any request
 * is made. A reply that Gson parses with state 1 shows a success toast and closes the screen. Any
 * other reply, or a network error, only shows a toast and leaves the screen open so the user can
 * retry.
 */
package com.meltatix.app.activity.fourth;

import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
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
 * 绑定学籍卡
 *
 */
@EActivity(R.layout.activity_bind_student_card)
public class BindStudentCardActivity extends BaseActivity {

    @ViewById
    EditText content;

    /**
     * AndroidAnnotations binds this method to the view whose id matches the method name.
     */
    @Click
    void commit() {
        String con = content.getText().toString();

        // TextUtils.isEmpty is true only for null or zero length, so a field holding just spaces
        // is sent.
        if (TextUtils.isEmpty(con)) {
            showLongToast("请输入内容后继续");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("method", "com.qianmi.eedu.student.card.add");
            map.put("cardNo", con);
            doPost(map, new IHttpRequest() {
                @Override
                public void onSuccess(String response) {
                    BaseVO vo = new Gson().fromJson(response, BaseVO.class);

                    // A null parse result or any state other than 1 counts as failure.
                    if (vo != null && vo.getState() == 1) {
                        showLongToast("添加学籍卡成功");
                        finish();
                    } else {
                        showLongToast("添加学籍卡失败");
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
        setCenterTitle("学籍卡绑定");
    }


}
