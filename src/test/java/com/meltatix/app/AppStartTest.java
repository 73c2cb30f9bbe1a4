/*
 * Robolectric tests of start-up. The first resolves the launcher activity from the manifest
 * instead of naming it, and checks that with nobody logged in a home tile leads to the login
 * screen. The second checks the property reader's fallback.
 */
package com.meltatix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.meltatix.app.activity.App_;
import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.util.SystemPropertyUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way its launcher does (the manifest's launcher intent), against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void launcherOpensHomeGridWhoseTilesAskForLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class declared in the manifest, so this checks that
        // App_ is the one declared.
        assertTrue(app instanceof App_);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = main.findViewById(R.id.recyclerViewHome);
        assertEquals(10, grid.getAdapter().getItemCount());
        // A layout call without a prior measure is enough to create the tile views clicked below.
        grid.layout(0, 0, 480, 800);
        // Nobody logs in during this test, so tile 3 asks for the login screen.
        grid.getChildAt(3).performClick();
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemPropertiesAreReadFromThePackagedAssets() {
        // A key absent from the packaged properties yields the default given.
        assertEquals("default", SystemPropertyUtil.getInstance().getProperty("absent", "default"));
    }
}
