/*
 * JUnit rule and static helpers for Robolectric UI tests against a local HTTPS API server.
 * before() starts the server and changes JVM-wide settings so that every app request reaches it,
 * and after() undoes each change. The helpers log in through the real login screen, start each
 * requested activity by hand with follow, lay lists out so that their rows exist, and spin the
 * main looper with await until Volley has delivered.
 */
package com.meltatix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meltatix.app.activity.App;
import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.network.VolleyUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import apiserver.ApiServer;

/**
 * Starts the API server stand-in (stubs/server) on a free loopback port for one test and points
 * the app's requests at it through the JVM's proxy settings, trusting the stand-in's
 * certificate; the app's URL stays as written.
 */
public class ApiServerRule extends ExternalResource {
    /**
     * Public so that tests can edit server.data; HomeTest's edits show up in later responses.
     */
    public ApiServer server;
    private SSLSocketFactory defaultFactory;

    @Override
    protected void before() throws Exception {
        server = new ApiServer(0, Paths.get("stubs/server/data.json"));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(
                ApiServer.tls(Paths.get("stubs/server/server.p12")).getSocketFactory());
        // VolleyUtil's static image loader would outlive the main looper that Robolectric clears
        // after each test, keeping hand-overs that never run: each test gets a fresh one.
        ImageLoader loader = ReflectionHelpers.getStaticField(VolleyUtil.class, "imageLoader");
        // The replacement loader gets the old loader's cache, so only the loader changes and the
        // cache carries over between tests.
        ReflectionHelpers.setStaticField(VolleyUtil.class, "imageLoader",
                new ImageLoader(App.getRequestQueue(), ReflectionHelpers.getField(loader, "mCache")));
    }

    @Override
    protected void after() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        try {
            server.stop();
        } catch (IOException e) {
            // after() may not throw checked exceptions, so a failed stop is rethrown unchecked and
            // fails the test.
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app's requests at a closed loopback port, so that they fail as with no network. */
    public static void cutNetwork() throws IOException {
        // The socket closes on leaving the try, so the port was free a moment ago but nothing
        // listens on it and proxied connections are refused; the proxy host set in before() is
        // kept.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Runs the main looper, where Volley delivers, until done holds; at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms and runs queued main-looper work each round; a condition met after
        // three rounds returns after roughly 15 ms, while one never met fails after 10_000 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Tests done once more, so a condition that became true in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Types mobile and password into a fresh login screen and presses 登录, as a teacher unless parent. */
    public static LoginActivity_ submitLogin(String mobile, String password, boolean parent) {
        LoginActivity_ login = Robolectric.setupActivity(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Only the parent choice is clicked; a teacher login relies on the screen's default
        // selection.
        if (parent) {
            login.findViewById(R.id.radioParent).performClick();
        }
        login.findViewById(R.id.buttonSubmit).performClick();
        return login;
    }

    /** Logs the teacher in through the login screen, which then asks for MainActivity_ (see follow). */
    public static void logInTeacher() throws InterruptedException {
        LoginActivity_ login = submitLogin("13800000001", "123456", false);
        // The login screen finishing marks the response as received and handled.
        await(login::isFinishing);
    }

    /** Starts the screen that was asked for last, as the system would. */
    public static Activity follow() throws ClassNotFoundException {
        // Reads the application's queue, so activities started from any context are seen.
        // Robolectric removes the intent it returns, so each start is followed once, and when none
        // is left the null intent fails here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from the intent itself, so extras such as AndroidAnnotations @Extra values reach
        // the new screen.
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** The list listId of screen, measured and laid out so that its rows exist. */
    public static RecyclerView list(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Exactly 480 by 4000 pixels leaves room for every row these tests use, since RecyclerView
        // creates child views only for rows within its laid-out area.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps row index of the list listId and starts the screen that it asks for. */
    public static Activity tap(Activity screen, int listId, int index) throws ClassNotFoundException {
        list(screen, listId).getChildAt(index).performClick();
        return follow();
    }

    /** Waits for the list listId to hold count rows, and returns the text of its first. */
    public static String awaitRows(Activity screen, int listId, int count) throws InterruptedException {
        // Polls only the adapter count, which needs no layout; the list is laid out afterwards so
        // that child 0 exists.
        await(() -> screen.<RecyclerView>findViewById(listId).getAdapter().getItemCount() == count);
        return text(list(screen, listId).getChildAt(0));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
