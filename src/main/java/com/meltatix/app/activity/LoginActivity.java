/*
 * Login screen that checks the phone number and password, then posts a login request whose role
 * depends on the selected radio button. On success it stores the session fields, starts the push
 * and IM sessions, opens the main screen and fetches the user profile into preferences. The submit
 * button is disabled while the request is in flight and re-enabled in both the success and error
 * callbacks. Validation and the request read the same trimmed fields, so both see identical
 * values.
 */
package com.meltatix.app.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.meltatix.app.R;
import com.meltatix.app.enums.ELoginType;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.util.CommonUtil;
import com.meltatix.app.util.DigestUtil;
import com.meltatix.app.util.PatternUtil;
import com.meltatix.app.util.SharedPreferencesUtil;
import com.meltatix.app.vo.LoginVO;
import com.meltatix.app.vo.me.UserInfoVO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText username;
    @ViewById
    EditText password;
    @ViewById
    RadioGroup radioGroup;

    @Click
    void buttonSubmit() {
        login();
    }

    @Click
    void getVerifyCode() {
        getSmsCode();
    }


    @AfterViews
    void initViews() {
        setCenterTitle("登录");
        setBackBtn();
    }

    /**
     * Checks the phone field with the same empty and format rules, in the same order, as
     * isInputOk, and shows a toast on the first failure.
     */
    private void getSmsCode() {
        String mobileNumber = username.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            showLongToast(getString(R.string.empty_phone));
            return;
        }
        if (!mobileNumber.matches(PatternUtil.usernamePattern)) {
            showLongToast(getString(R.string.error_phone_format));
            return;
        }
    }

    /**
     * Disables the button before sending so further taps cannot fire another request while the
     * first is pending.
     */
    private void login() {
        if (isInputOk()) {
            disableLoginButton();
            loginRequest();
        }
    }

    /**
     * Builds the form for the login call: the method name, the trimmed phone number, a login type
     * from ELoginType, and the MD5 digest of the trimmed password rather than the password itself.
     */
    private void loginRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.qianmi.eedu.user.login");
        params.put("mobileNumber", username.getText().toString().trim());
        // Any checked button other than radioTeacher is treated as a parent login, including the
        // case where none is checked (id -1).
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioTeacher) {
            params.put("loginType", ELoginType.TEACHER.getType());
        } else {
            params.put("loginType", ELoginType.PARENT.getType());
        }
        params.put("password", DigestUtil.md5(password.getText().toString().trim()));

        doPost(params, new IHttpRequest() {
            @Override
            public void onSuccess(String response) {
                // Re-enabled first so the button recovers whether the server accepts or rejects
                // the credentials.
                enableSubmitButton();
                Gson gson = new Gson();
                final LoginVO loginVO = gson.fromJson(response, LoginVO.class);
                // A state of 1 marks success; any other state is shown through handleError.
                if (loginVO.getState() == 1) {
                    //百度推送
                    PushManager.startWork(getApplicationContext(),
                            0,
                            "YOUR_BAIDU_PUSH_API_KEY");
                    // 登录
                    IYWLoginService mLoginService = App.getYWMKit().getLoginService();
                    YWLoginParam loginParam = YWLoginParam.createLoginParam("YOUR_IM_USER_ID", "YOUR_IM_PASSWORD");
                    //调用IM云登陆接口
                    mLoginService.login(loginParam, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {
                        }

                        @Override
                        public void onProgress(int arg0) {

                        }

                        @Override
                        public void onError(int errCode, String description) {
                        }
                    });
                    // handleSuccess starts MainActivity and finishes this screen, and getUserInfo
                    // then still sends its request. Its callback only writes preferences, so it
                    // does not depend on this screen's views.
                    handleSuccess(loginVO);
                    //获取用户信息
                    getUserInfo();
                } else {
                    handleError(loginVO);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures only restore the button; no message is shown.
                enableSubmitButton();
            }
        });
    }

    private void handleError(LoginVO loginVO) {
        showLongToast(CommonUtil.getErrorMsg(loginVO));
    }

    /**
     * Copies the login payload into the LoginSP preference keys, storing numeric fields as their
     * decimal text, so userId 42 is stored as "42".
     */
    private void handleSuccess(LoginVO loginVO) {
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.LoginSP.userId, loginVO.getData().getUserId() + "");
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.LoginSP.userName, loginVO.getData().getUserName());
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.LoginSP.state, loginVO.getData().getState() + "");
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.LoginSP.token, loginVO.getData().getToken());
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.LoginSP.userType, loginVO.getData().getUserType() + "");
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.LoginSP.mobileNumber, loginVO.getData().getMobileNumber());
        // Starts the main screen and finishes this one so Back does not return to login.
        MainActivity_.intent(mContext).start();
        finish();
    }

    /**
     * Requests the profile with a form that carries only the method name. When the state is 1,
     * every profile field is copied into the UserInfoSP keys, with userId stored as text. A null
     * body or any other state writes nothing, and network errors are ignored.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.qianmi.eedu.user.info");
        doPost(params, new IHttpRequest() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                UserInfoVO vo = gson.fromJson(s, UserInfoVO.class);
                if (vo != null && vo.getState() == 1) {
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.birthday, vo.getData().getBirthday());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.gender, vo.getData().getGender());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.icon, vo.getData().getIcon());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.introduction, vo.getData().getIntroduction());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.jobNumber, vo.getData().getJobNumber());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.realName, vo.getData().getRealName());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.mobileNumber, vo.getData().getMobileNumber());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.tags, vo.getData().getTags());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.userId, vo.getData().getUserId() + "");
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.address, vo.getData().getAddress());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.province, vo.getData().getProvince());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.city, vo.getData().getCity());
                    SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.UserInfoSP.district, vo.getData().getDistrict());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * Validates in a fixed order (phone empty, phone format, password empty) and shows one toast
     * for the first failure only; flag becomes true only when all three checks pass.
     */
    private boolean isInputOk() {
        boolean flag = false;
        String mobileNumber = username.getText().toString().trim();
        String passwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            showLongToast(getString(R.string.empty_phone));
        } else if (!mobileNumber.matches(PatternUtil.usernamePattern)) {
            showLongToast(getString(R.string.error_phone_format));
        } else if (TextUtils.isEmpty(passwd)) {
            showLongToast(getString(R.string.hint_pwd));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Looks the button up by id rather than through an injected field, and changes it only when
     * the view exists and is a Button. It then shows the logging-in text and blocks further taps.
     */
    protected void disableLoginButton() {
        if ((findViewById(R.id.buttonSubmit) != null) && (findViewById(R.id.buttonSubmit) instanceof Button)) {
            Button btnLogin = findViewById(R.id.buttonSubmit);
            btnLogin.setText(getString(R.string.logining));
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Mirror of disableLoginButton: restores the login label and enables the button under the same
     * existence and type checks.
     */
    protected void enableSubmitButton() {
        if ((findViewById(R.id.buttonSubmit) != null) && (findViewById(R.id.buttonSubmit) instanceof Button)) {
            Button btnLogin = findViewById(R.id.buttonSubmit);
            btnLogin.setText(getString(R.string.login));
            btnLogin.setEnabled(true);
        }
    }
}
