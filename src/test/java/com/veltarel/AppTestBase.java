package com.veltarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Toolbar;

import appserver.AppServer;

import com.veltarel.Global.Global;
import com.veltarel.dialcode.ServerConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test runs the app against a fresh server stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    AppServer server;
    final Global app = (Global) RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        ServerConfig.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Another device registers the number with the server. */
    void registerOnServer(String number) throws Exception {
        fetch("acitamehtMaKudzi/Registration.php?fn=Tariro,x,Ann&sn=Moyo&mb=" + number
                + "&c=Zimbabwe&g=Female&l=O,x,Level");
    }

    /** What the server answers for a path under its base URL. */
    String fetch(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The state that signing in leaves for user 1, an O Level user. */
    void signedIn() {
        app.setUserId("1");
        app.setLevel("O Level");
        app.setDefaultUserPhoneNumber("263771234567");
    }

    /** Waits until no background task runs and the main looper has handed on every result. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Class<?> nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    static void tapToolbarIcon(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }
}
