package com.veltarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toolbar;

import appserver.AppServer;

import com.veltarel.Global.Global;
import com.veltarel.dialcode.ServerConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each test runs the app against a fresh server stand-in on a loopback port. The app's background
 * tasks wait in a queue until settle() runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static because settle() is static. It is emptied before every test.
     */
    static final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    AppServer server;
    final Global app = (Global) RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        tasks.clear();
        // Background tasks are queued instead of run. A test can therefore check the state between
        // a click and the server's answer, e.g. a progress dialog.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        server = AppServer.start();
        // Set before any activity starts, so every app request goes to this test's server.
        ServerConfig.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Another device registers the number with the server. */
    void registerOnServer(String number) throws Exception {
        // Registers over HTTP directly, not through the app. The app's local store knows nothing
        // of this user.
        fetch("acitamehtMaKudzi/Registration.php?fn=Tariro,x,Ann&sn=Moyo&mb=" + number
                + "&c=Zimbabwe&g=Female&l=O,x,Level");
    }

    /** What the server answers for a path under its base URL. */
    String fetch(String path) throws Exception {
        // Paths are appended with no separator, so url() must end with '/'.
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The state that signing in leaves for user 1, an O Level user. */
    void signedIn() {
        // The number is dial code plus digits without '+', the form registerOnServer uses.
        app.setUserId("1");
        app.setLevel("O Level");
        app.setDefaultUserPhoneNumber("263771234567");
    }

    /** Runs every background task started so far, and those they start, handing on each result. */
    static void settle() {
        // The first idle runs posts already queued, which may start tasks. Each task's result is
        // posted to the main looper, and that may queue more tasks. The loop ends only when the
        // queue stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            tasks.poll().run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Class<?> nextScreen(Activity activity) {
        // Each call consumes one started intent and returns null when none is left. Successive
        // calls therefore see successive screens.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /**
     * Finds the navigation button by its content description. It fails if the toolbar has no
     * navigation icon.
     */
    static void tapToolbarIcon(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }
}
