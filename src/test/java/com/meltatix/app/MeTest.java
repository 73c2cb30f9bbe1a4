/*
 * Tests the me tab's entries under Robolectric. When logged out, each entry leads to login. When
 * logged in, the profile, feedback and student-card screens talk to the ApiServerRule's server,
 * and the tests inspect its recorded writes and edit its data. open switches main to the fourth
 * tab and clicks an entry, openLoggedIn first logs the teacher in, and commit types into a
 * screen's content field, submits it and returns the toast that answers. The last test covers
 * FileUtil's auth log and picture saving in the app's files folder.
 */
package com.meltatix.app;

import static com.meltatix.app.ApiServerRule.await;
import static com.meltatix.app.ApiServerRule.cutNetwork;
import static com.meltatix.app.ApiServerRule.follow;
import static com.meltatix.app.ApiServerRule.logInTeacher;
import static com.meltatix.app.ApiServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.activity.MainActivity_;
import com.meltatix.app.activity.fourth.AddStudentCard_;
import com.meltatix.app.activity.fourth.FeedBackActivity_;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The me tab and the screens it opens, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** Opens the me tab of main and taps entry. */
    private static Activity open(Activity main, int entry) throws Exception {
        main.findViewById(R.id.tabFourth).performClick();
        // Runs the work queued by the tab click before the entry is clicked, so the click reaches
        // the tab that is now shown.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return follow();
    }

    private Activity openLoggedIn(int entry) throws Exception {
        logInTeacher();
        return open(follow(), entry);
    }

    /** Types text into the screen's content field and presses 提交; returns the toast that follows. */
    private static String commit(Activity screen, String text) throws Exception {
        // Reset first, so the wait below ends on this submit's toast and not on one left from
        // before.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.content)).setText(text);
        screen.findViewById(R.id.commit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() throws Exception {
        Activity main = Robolectric.setupActivity(MainActivity_.class);
        // All three entries are tried on the same main activity, with no login.
        for (int entry : new int[]{R.id.myInfo, R.id.feedBack, R.id.bindCard}) {
            assertTrue(open(main, entry) instanceof LoginActivity_);
        }
    }

    @Test
    public void profileShowsWhatIsStoredThenWhatTheServerSays() throws Exception {
        logInTeacher();
        await(() -> "张老师".equals(Constant.getRealName()));
        // The login kept the server's own user object under its token, and the info answer copies
        // that object on each request, so this edit changes what the server answers from now on
        // without a new login.
        api.server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("realName", "张华");
        Activity main = follow();
        // With the network cut, the profile screen can only show the name stored at login.
        cutNetwork();
        assertEquals("张老师", text(open(main, R.id.myInfo).findViewById(R.id.nameValue)));

        // Points the proxy port back at the server, so the profile screen opened next can fetch
        // the edited name.
        System.setProperty("https.proxyPort", String.valueOf(api.server.port()));
        Activity info = open(main, R.id.myInfo);
        await(() -> "张华".equals(text(info.findViewById(R.id.nameValue))));
        // The fetched name also replaces the stored one.
        assertEquals("张华", Constant.getRealName());
        assertEquals("女", text(info.findViewById(R.id.sexValue)));
        assertEquals("城东路1号", text(info.findViewById(R.id.addrValue)));
        assertEquals("数学 班主任", text(info.findViewById(R.id.tagsValue)));
        assertEquals("三年级二班班主任", text(info.findViewById(R.id.introductionValue)));
    }

    @Test
    public void feedbackIsCheckedSentWithTheLoginTypeAndKeptOnFailure() throws Exception {
        Activity feedBack = openLoggedIn(R.id.feedBack);
        // With an empty field the toast comes at once, with no request and no wait.
        feedBack.findViewById(R.id.commit).performClick();
        assertEquals("请输入内容后继续", ShadowToast.getTextOfLatestToast());
        // A value of spaces gets past the screen's own check, but the server rejects it as empty;
        // the screen then reports failure, keeps the text and stays open.
        assertEquals("反馈失败", commit(feedBack, " "));
        assertEquals(" ", text(feedBack.findViewById(R.id.content)));
        assertFalse(feedBack.isFinishing());

        assertEquals("反馈成功", commit(feedBack, "希望多发作业通知"));
        assertTrue(feedBack.isFinishing());
        // Only the accepted write is recorded, because the server refused the blank one; the type
        // sent is "1", the teacher's login type.
        Map<String, String> sent = api.server.written.get(0);
        assertEquals("希望多发作业通知", sent.get("suggestionContent"));
        assertEquals("1", sent.get("suggestionType"));
        assertEquals(1, api.server.written.size());

        cutNetwork();
        // A newly opened feedback screen with no network shows the network toast rather than the
        // failure toast.
        assertEquals("请检查网络", commit(Robolectric.setupActivity(FeedBackActivity_.class), "再试一次"));
    }

    @Test
    public void studentCardIsCheckedAndSent() throws Exception {
        Activity bind = openLoggedIn(R.id.bindCard);
        assertEquals("学籍卡绑定", text(bind.findViewById(R.id.title)));
        bind.findViewById(R.id.commit).performClick();
        assertEquals("请输入内容后继续", ShadowToast.getTextOfLatestToast());
        // As with feedback, a card number made of spaces gets past the screen but is refused by
        // the server.
        assertEquals("添加学籍卡失败", commit(bind, " "));
        assertFalse(bind.isFinishing());
        assertEquals("添加学籍卡成功", commit(bind, "G330106201001011234"));
        assertTrue(bind.isFinishing());
        assertEquals("G330106201001011234", api.server.written.get(0).get("cardNo"));
    }

    @Test
    public void addStudentCardOpensWithItsTitle() {
        Activity add = Robolectric.setupActivity(AddStudentCard_.class);
        // This screen's title differs from 学籍卡绑定, the title of the bind screen opened from the me
        // tab.
        assertEquals("绑定学籍卡", text(add.findViewById(R.id.title)));
    }

    @Test
    public void authBackupKeepsOneLinePerUserInTheAppsOwnFilesAndSavedPicturesLeaveIt() throws Exception {
        // Three writes, two of them for the same phone: each line is phone&!&key, and the later
        // key3 replaces key1, so looking up key1 gives an empty string.
        FileUtil.restoreAuthLog("13800000001", "key1");
        FileUtil.restoreAuthLog("13900000002", "key2");
        FileUtil.restoreAuthLog("13800000001", "key3");
        assertEquals("13800000001&!&key3", FileUtil.getStoreUserAuthKey("key3"));
        assertEquals("", FileUtil.getStoreUserAuthKey("key1"));
        assertEquals("13900000002&!&key2", FileUtil.getStoreUserAuthKey("key2"));
        // The auth log is kept in data.db under elife/data in the app's files folder.
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "elife/data");
        assertTrue(new File(data, "data.db").isFile());

        // The picture goes to photo.jpg in the same folder; the wait allows for it being written
        // after save returns, and the auth line must survive the write.
        new FileUtil().save(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "photo");
        await(() -> new File(data, "photo.jpg").length() > 0);
        assertEquals("13800000001&!&key3", FileUtil.getStoreUserAuthKey("key3"));
    }
}
