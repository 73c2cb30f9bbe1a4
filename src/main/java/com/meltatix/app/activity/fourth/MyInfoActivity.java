/*
 * Shows the user's profile in five labels, then refreshes them from the server. afterViews fills
 * the labels at once from Constant, then getUserInfo posts one request. On a state 1 reply it
 * writes each field of the returned data into SharedPreferences under the UserInfoSP keys and
 * calls setDetail again, so the labels are filled twice. An error or any other state leaves the
 * first values showing.
 */
package com.meltatix.app.activity.fourth;

import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meltatix.app.R;
import com.meltatix.app.activity.BaseActivity;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.util.SharedPreferencesUtil;
import com.meltatix.app.vo.me.UserInfoVO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人资料
 *
 */
@EActivity(R.layout.activity_my_info)
public class MyInfoActivity extends BaseActivity {


    @ViewById
    TextView nameValue;
    @ViewById
    TextView sexValue;
    @ViewById
    TextView addrValue;
    @ViewById
    TextView tagsValue;
    @ViewById
    TextView introductionValue;

    @AfterViews
    void afterViews() {
        setCenterTitle("个人资料");
        setBackBtn();
        // Runs before the request so the labels show something while the reply is pending.
        setDetail();
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.user.info");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String response) {
                UserInfoVO vo = new Gson().fromJson(response, UserInfoVO.class);

                // Every field below is stored only when the parsed reply has state 1; a null parse
                // or any other state leaves the stored profile unchanged.
                if (vo != null && vo.getState() == 1) {

                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.birthday,vo.getData().getBirthday());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.gender,vo.getData().getGender());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.icon,vo.getData().getIcon());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.introduction,vo.getData().getIntroduction());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.jobNumber,vo.getData().getJobNumber());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.realName,vo.getData().getRealName());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.mobileNumber,vo.getData().getMobileNumber());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.tags,vo.getData().getTags());
                    // Appending an empty string turns the user id into its text form, because the
                    // preference entry takes a string.
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.userId,vo.getData().getUserId()+"");
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.address,vo.getData().getAddress());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.province,vo.getData().getProvince());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.city,vo.getData().getCity());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.district,vo.getData().getDistrict());
                    // The labels are set again only after all thirteen fields have been stored.
                    setDetail();
                }
            }

            // An error is ignored, and the labels keep the values from the first setDetail call.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Reads the name, gender, address, tags and introduction through Constant's getters and writes
     * each to its label. It touches views, so it must run where view updates are allowed.
     */
    void setDetail(){
        nameValue.setText(Constant.getRealName());
        sexValue.setText(Constant.getGender());
        addrValue.setText(Constant.getAddr());
        tagsValue.setText(Constant.getTags());
        introductionValue.setText(Constant.getIntrudoction());
    }

}
