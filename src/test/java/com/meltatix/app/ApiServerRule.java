package com.meltatix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.meltatix.app.activity.LoginActivity_;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the API server stand-in (stubs/server) on a free loopback port for one test and points
 * the app's requests at it through the JVM's proxy settings; the app's URL stays as written.
 */
public class ApiServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Exception {
        server = new ApiServer(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Runs the main looper, where Volley delivers, until done holds; at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Types mobile and password into a fresh login screen and presses 登录, as a teacher unless parent. */
    public static LoginActivity_ submitLogin(String mobile, String password, boolean parent) {
        LoginActivity_ login = Robolectric.setupActivity(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        if (parent) {
            login.findViewById(R.id.radioParent).performClick();
        }
        login.findViewById(R.id.buttonSubmit).performClick();
        return login;
    }

    /** Logs the teacher in through the login screen. */
    public static void logInTeacher() throws InterruptedException {
        LoginActivity_ login = submitLogin("13800000001", "123456", false);
        await(login::isFinishing);
    }
}
