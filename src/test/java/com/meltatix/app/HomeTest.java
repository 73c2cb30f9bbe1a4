/*
 * Tests the home tab after a real teacher login against the local API server, along with the
 * screens its tiles open. Tests change the server's live JSON where they need other responses, and
 * advance the main looper's clock to drive the banner timer and the image loader's delayed
 * hand-over. They read private fields of views, fragments and Volley by reflection to see what was
 * requested or shown. Tiles and rows are addressed by index, so the tests depend on the order of
 * the home grid and of each list.
 */
package com.meltatix.app;

import static com.meltatix.app.ApiServerRule.await;
import static com.meltatix.app.ApiServerRule.awaitRows;
import static com.meltatix.app.ApiServerRule.cutNetwork;
import static com.meltatix.app.ApiServerRule.follow;
import static com.meltatix.app.ApiServerRule.list;
import static com.meltatix.app.ApiServerRule.logInTeacher;
import static com.meltatix.app.ApiServerRule.tap;
import static com.meltatix.app.ApiServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.mobileim.StandInActivity;
import com.alibaba.mobileim.YWAPI;
import com.google.gson.JsonArray;
import com.meltatix.app.activity.App;
import com.meltatix.app.activity.MainActivity_;
import com.meltatix.app.activity.common.ItemListActivity_;
import com.meltatix.app.activity.home.ClassArrangeActivity_;
import com.meltatix.app.activity.home.KinderGartenActivity_;
import com.meltatix.app.activity.home.SchoolActivity_;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.network.VolleyUtil;
import com.meltatix.app.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Set;

/** The home tab, logged in against the API server stand-in, and the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Prefix of every served image URL; cache keys are matched by suffix because Volley's
     * ImageLoader puts size and scale information in front of the URL in its keys.
     */
    private static final String IMAGES = "https://www.service.example/images/";
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private Activity home() throws Exception {
        logInTeacher();
        return follow();
    }

    private static String imageUrl(Activity screen, int id) {
        // Reads NetworkImageView's private mUrl, the URL last passed to setImageUrl, which stays
        // null until one is given.
        return ReflectionHelpers.getField(screen.findViewById(id), "mUrl");
    }

    /**
     * Waits until the image loader has cached the served picture at url, lets its 100 ms hand-over
     * pass, and returns the width of the bitmap that view shows (the placeholder's is 96).
     */
    private static int shownWidth(ImageView view, String url) throws InterruptedException {
        LruCache<String, Bitmap> cache = ReflectionHelpers.getStaticField(VolleyUtil.class, "lruCache");
        await(() -> cache.snapshot().keySet().stream().anyMatch(key -> key.endsWith(IMAGES + url)));
        idleFor(1);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock and runs whatever falls due, so the six-second banner
        // timer fires without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String target(Activity imScreen) {
        // Returns the target string extra of the IM screen that was started, which the tests
        // compare to tell which conversation was requested.
        return ((StandInActivity) imScreen).getIntent().getStringExtra(StandInActivity.EXTRA_TARGET);
    }

    @Test
    public void bannersRotateEverySixSecondsUntilTheTabIsLeftAndOverviewUrlsAreStored() throws Exception {
        logInTeacher();
        // Cleared after login and before the main screen starts, so the last assertion shows that
        // the home tab itself sets this id.
        YWAPI.getIMKitInstance().loginUserId = null;
        Activity main = follow();
        // Whenever no banner URL is set yet, the clock is pushed six seconds, so the wait succeeds
        // whether the first banner is shown at once or on the first timer tick.
        await(() -> {
            if (imageUrl(main, R.id.bannerImage) == null) {
                idleFor(6);
            }
            return imageUrl(main, R.id.bannerImage) != null;
        });
        assertEquals(IMAGES + "banner1.png", imageUrl(main, R.id.bannerImage));
        // The served banners are 120 and 150 pixels wide against the placeholder's 96, so these
        // widths prove the downloaded bitmap is what the view displays.
        assertEquals(120, shownWidth(main.findViewById(R.id.bannerImage), "banner1.png"));
        idleFor(6);
        assertEquals(IMAGES + "banner2.png", imageUrl(main, R.id.bannerImage));
        assertEquals(150, shownWidth(main.findViewById(R.id.bannerImage), "banner2.png"));
        idleFor(6);
        assertEquals(IMAGES + "banner1.png", imageUrl(main, R.id.bannerImage));
        // Fetched before the tab switch, because afterwards tabContent holds the second tab's
        // fragment.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.tabContent);
        main.findViewById(R.id.tabSecond).performClick();
        // Fragment transactions commit asynchronously on the main looper, so the looper is idled
        // before the old fragment is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Handler rotation = ReflectionHelpers.getField(home, "imgHandler");
        // Once the home fragment is replaced, its rotation runnable must no longer be queued on
        // its handler.
        assertFalse(rotation.hasCallbacks(ReflectionHelpers.getField(home, "runnable")));
        // The overview response arrives independently of the banners; this wait relies on the
        // getter returning an empty string, not null, until the URL is stored.
        await(() -> !Constant.getAnalysisUrl().isEmpty());
        assertEquals("http://www.service.example/analysis", Constant.getAnalysisUrl());
        assertEquals("http://www.service.example/estudy", Constant.getEStudyUrl());
        assertEquals("YOUR_IM_USER_ID", YWAPI.getIMKitInstance().loginUserId);
    }

    @Test
    public void oneBannerShowsAtOnceNoneKeepsThePlaceholderAndEmptyUrlsKeepStoredOnes() throws Exception {
        JsonArray banners = api.server.data.getAsJsonArray("banners");
        // Editing the server's data before login leaves a single banner and an empty analysis URL
        // for the overview response to carry.
        banners.remove(1);
        api.server.data.getAsJsonObject("overview").addProperty("doofenUrl", "");
        logInTeacher();
        // Stored before the main screen requests the overview, so an empty server value
        // overwriting it would show in the assertion below.
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.doofenUrl, "http://stored");
        Activity main = follow();
        await(() -> imageUrl(main, R.id.bannerImage) != null);
        assertEquals(IMAGES + "banner1.png", imageUrl(main, R.id.bannerImage));
        await(() -> !Constant.getEStudyUrl().isEmpty());
        assertEquals("http://stored", Constant.getAnalysisUrl());

        banners.remove(0);
        // Cleared so that the next wait detects the overview response of this second screen rather
        // than the earlier one.
        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.eYouXueRedirectUrl, "");
        Activity again = Robolectric.setupActivity(MainActivity_.class);
        await(() -> !Constant.getEStudyUrl().isEmpty());
        // Twelve seconds cover two rotation periods; with the banner list now empty, the view must
        // never receive a URL.
        idleFor(12);
        assertNull(imageUrl(again, R.id.bannerImage));
    }

    @Test
    public void schoolPortalListsArticlesOfEachTypeAndOpensOne() throws Exception {
        Activity school = tap(home(), R.id.recyclerViewHome, 0);
        assertTrue(school instanceof SchoolActivity_);
        assertEquals(6, list(school, R.id.recyclerView).getAdapter().getItemCount());
        Activity articles = tap(school, R.id.recyclerView, 1);
        // Row 1 of the school grid opens the news list; two rows came back, and the first shows
        // its title and time on two lines in ListAdapter's format.
        assertEquals("秋季运动会圆满结束\n2026-10-20", awaitRows(articles, R.id.recyclerView, 2));
        assertEquals("校园新闻", text(articles.findViewById(R.id.title)));
        Activity detail = tap(articles, R.id.recyclerView, 1);
        assertEquals("科技节开幕", text(detail.findViewById(R.id.textViewTitle)));
        assertEquals("科技节为期一周。", text(detail.findViewById(R.id.textViewContent)));
        View back = detail.findViewById(R.id.backImage);
        assertEquals("返回", back.getContentDescription());
        back.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void homeSchoolTilesAndTheSecondTabOpenNotificationsAndConversations() throws Exception {
        Activity main = home();
        Activity homeSchool = tap(main, R.id.recyclerViewHome, 1);
        // Row 2 of the home-school grid opens a one-row notification list and row 4 opens the IM
        // conversations screen; the second tab's list offers the same targets at rows 0 and 4.
        assertEquals("语文作业\n2026-12-14", awaitRows(tap(homeSchool, R.id.recyclerView, 2), R.id.recyclerView, 1));
        assertEquals("conversations", target(tap(homeSchool, R.id.recyclerView, 4)));

        main.findViewById(R.id.tabSecond).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("班级家长会\n2026-12-10", awaitRows(tap(main, R.id.recyclerViewSecond, 0), R.id.recyclerView, 1));
        assertEquals("conversations", target(tap(main, R.id.recyclerViewSecond, 4)));
    }

    @Test
    public void voiceTileAndThirdTabOpenTheChatWithTest1() throws Exception {
        Activity main = home();
        // Tile 2 and the third tab both show a teacherZhang view whose click starts the same chat.
        tap(main, R.id.recyclerViewHome, 2).findViewById(R.id.teacherZhang).performClick();
        assertEquals("chat with test1", target(follow()));
        main.findViewById(R.id.tabThird).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.teacherZhang).performClick();
        assertEquals("chat with test1", target(follow()));
    }

    @Test
    public void studyTileOpensItsScreen() throws Exception {
        assertEquals("掌中练", text(tap(home(), R.id.recyclerViewHome, 3).findViewById(R.id.title)));
    }

    @Test
    public void webTilesOpenTheStoredUrlAndNothingWithoutOne() throws Exception {
        // The server sends an empty analysis URL and nothing is stored beforehand, so tile 4 must
        // start no screen.
        api.server.data.getAsJsonObject("overview").addProperty("doofenUrl", "");
        Activity main = home();
        await(() -> !Constant.getEStudyUrl().isEmpty());
        // Clicked without tap, because follow would fail when no activity was started.
        list(main, R.id.recyclerViewHome).getChildAt(4).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity web = tap(main, R.id.recyclerViewHome, 9);
        // Tile 9 opens WebviewActivity with the stored estudy URL, which the WebView shadow
        // records from loadUrl.
        assertEquals("e优教", text(web.findViewById(R.id.title)));
        assertEquals("http://www.service.example/estudy",
                shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void attendanceTileListsEachRecord() throws Exception {
        Activity attendance = tap(home(), R.id.recyclerViewHome, 5);
        // The attendance rows put their own wording around the student name and time, unlike
        // KinderGardtenAdapter's plain join.
        assertEquals("学生 李小雨 于2026-12-14 07:52进入学校", awaitRows(attendance, R.id.recyclerView, 2));
    }

    @Test
    public void growthSpaceShowsTheDiaryThenThePictures() throws Exception {
        Activity grow = tap(home(), R.id.recyclerViewHome, 6);
        assertEquals("第一次值日\n2026-11-02", awaitRows(grow, R.id.recyclerView, 2));
        Activity detail = tap(grow, R.id.recyclerView, 1);
        assertEquals("一分钟跳了八十下。", text(detail.findViewById(R.id.textViewContent)));

        // The picture view switches the same list to picture rows; idling runs the click's work
        // before the test waits for three items.
        grow.findViewById(R.id.picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> grow.<RecyclerView>findViewById(R.id.recyclerView)
                .getAdapter().getItemCount() == 3);
        RecyclerView pictures = list(grow, R.id.recyclerView);
        assertEquals(IMAGES + "sports.png", ReflectionHelpers.getField(pictures.getChildAt(2), "mUrl"));
        // Picture rows show served bitmaps too: the first is 64 pixels wide, unlike the 96-pixel
        // placeholder.
        assertEquals(64, shownWidth((ImageView) pictures.getChildAt(0), "autumn1.png"));
    }

    @Test
    public void kindergartenTileListsEachRecordAndNoneWhenTheServerSendsNoList() throws Exception {
        assertEquals("王朵朵 2026-12-15 08:05", awaitRows(tap(home(), R.id.recyclerViewHome, 7), R.id.recyclerView, 1));
        // Without the kindergarten key the response has no data list, and the new screen must
        // still come up with zero rows.
        api.server.data.remove("kindergarten");
        Activity empty = Robolectric.setupActivity(KinderGartenActivity_.class);
        // Volley removes a request from mCurrentRequests when it finishes, so an empty set shows
        // the response was handled; a zero row count alone would also hold before the response
        // arrived.
        Set<?> pending = ReflectionHelpers.getField(App.getRequestQueue(), "mCurrentRequests");
        await(pending::isEmpty);
        assertEquals(0, list(empty, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void scheduleIsRenderedAndATransportErrorIsShown() throws Exception {
        // Tile 8 puts the served schedule HTML into the WebView with loadDataWithBaseURL, which
        // the shadow records.
        WebView webView = tap(home(), R.id.recyclerViewHome, 8).findViewById(R.id.webView);
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<td>语文</td>"));

        // With the proxy port now closed, a fresh schedule screen's request fails and the screen
        // must show the 网络故障 toast.
        cutNetwork();
        Robolectric.setupActivity(ClassArrangeActivity_.class);
        await(() -> "网络故障".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void itemListShowsTheSameListsWhenStartedWithAPosition() throws Exception {
        // Logs in, then starts the item list directly with 7 as its position extra; the intent
        // builder's get() returns the intent without starting anything.
        home();
        Activity items = Robolectric.buildActivity(ItemListActivity_.class,
                ItemListActivity_.intent(RuntimeEnvironment.getApplication()).position(7).get()).setup().get();
        assertEquals("冬季作息调整", awaitRows(items, R.id.recyclerView, 1));
        assertEquals("自下周起八点到校。", text(tap(items, R.id.recyclerView, 0).findViewById(R.id.textViewContent)));
    }
}
