/*
 * Drives the login screen under Robolectric against the ApiServerRule and checks what a login
 * leaves behind: the next screen, the values in Constant and SharedPreferencesUtil, and the key
 * and user id that the push and IM classes recorded. Failures are checked through the latest toast
 * and the submit button's state. Invalid input is expected to be caught with no request at all,
 * and a missing or unknown stored token must send the user back to login and clear what was
 * stored.
 */
package com.meltatix.app;

import static com.meltatix.app.ApiServerRule.await;
import static com.meltatix.app.ApiServerRule.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.alibaba.mobileim.YWAPI;
import com.baidu.android.pushservice.PushManager;
import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.activity.MainActivity_;
import com.meltatix.app.activity.fourth.MyInfoActivity_;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.util.SharedPreferencesUtil;
import com.meltatix.app.util.SharedPreferencesUtil.LoginSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void teacherAndParentLogInAndTheirProfileIsStored() throws Exception {
        // startedWithApiKey is a static field, so it is reset first; otherwise the check below
        // could pass on a key left by an earlier login.
        PushManager.startedWithApiKey = null;
        // The last argument is false for the teacher login; the parent login below passes true and
        // then finds login type "2".
        LoginActivity_ login = submitLogin("13800000001", "123456", false);
        Button submit = login.findViewById(R.id.buttonSubmit);
        // Checked before waiting: while the request is in flight, the button is disabled and shows
        // the logining text.
        assertFalse(submit.isEnabled());
        assertEquals(login.getString(R.string.logining), submit.getText().toString());

        // The activity finishing marks the end of the login; only after that are the started
        // MainActivity_ and the stored state checked.
        await(login::isFinishing);
        assertEquals(MainActivity_.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constant.hasLogined());
        assertEquals("1", Constant.getLoginType());
        assertEquals("13800000001", SharedPreferencesUtil.getSharedPreferences(LoginSP.mobileNumber));
        assertEquals("YOUR_BAIDU_PUSH_API_KEY", PushManager.startedWithApiKey);
        assertEquals("YOUR_IM_USER_ID", YWAPI.getIMKitInstance().loginUserId);
        // The real name is waited for rather than asserted at once, because it may still be unset
        // when the login activity finishes.
        await(() -> "张老师".equals(Constant.getRealName()));
        assertEquals("女", Constant.getGender());
        assertEquals("城东路1号", Constant.getAddr());

        // A second login in the same test replaces the stored type and name with the parent's.
        LoginActivity_ parent = submitLogin("13900000002", "654321", true);
        await(parent::isFinishing);
        assertEquals("2", Constant.getLoginType());
        await(() -> "李明".equals(Constant.getRealName()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEnablesTheButtonAgain() throws Exception {
        LoginActivity_ login = submitLogin("13800000001", "000000", false);
        // The toast text is the message the server sends with its error answer, shown unchanged.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        Button submit = login.findViewById(R.id.buttonSubmit);
        // A failed request must put the button back in its idle state, leave the screen open and
        // store no login.
        assertTrue(submit.isEnabled());
        assertEquals(login.getString(R.string.login), submit.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(Constant.hasLogined());
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        LoginActivity_ login = Robolectric.setupActivity(LoginActivity_.class);
        EditText username = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        // Each row is {phone, password, expected toast}: an empty phone, ten digits, eleven digits
        // starting with 2, and a password of spaces, which counts as missing.
        String[][] cases = {
                {"", "123456", login.getString(R.string.empty_phone)},
                {"1380000000", "123456", login.getString(R.string.error_phone_format)},
                {"23800000001", "123456", login.getString(R.string.error_phone_format)},
                {"13800000001", "  ", login.getString(R.string.hint_pwd)},
        };
        for (String[] c : cases) {
            username.setText(c[0]);
            password.setText(c[1]);
            login.findViewById(R.id.buttonSubmit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // The button staying enabled shows that no request was started for the invalid input.
            assertTrue(login.findViewById(R.id.buttonSubmit).isEnabled());
            // The verify-code button checks the phone the same way; the password row is skipped
            // there, as that button is not expected to look at the password.
            if (!c[2].equals(login.getString(R.string.hint_pwd))) {
                // Cleared first so the assertion can't pass on the identical toast the submit has
                // just shown.
                ShadowToast.reset();
                login.findViewById(R.id.getVerifyCode).performClick();
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void aMissingOrUnknownTokenAsksForLoginAndClearsTheStoredLogin() throws Exception {
        // A user name is stored with no token, so opening a screen that needs a login must clear
        // it and ask for login.
        SharedPreferencesUtil.putSharedPreferences(LoginSP.userName, "zhanglaoshi");
        Robolectric.setupActivity(MyInfoActivity_.class);
        await(() -> SharedPreferencesUtil.getSharedPreferences(LoginSP.userName).isEmpty());
        assertEquals("请登录后继续", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // This is a token the server never issued; main must then drop the stored login as well.
        SharedPreferencesUtil.putSharedPreferences(LoginSP.token, "not-issued");
        Robolectric.setupActivity(MainActivity_.class);
        await(() -> !Constant.hasLogined());
        assertEquals("请登录后继续", ShadowToast.getTextOfLatestToast());
    }
}
