package com.talsalin.browser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.android.volley.RequestQueue;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DatabaseManager;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.db.BrowserProvider;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.netinterface.ServerConfig;
import com.umeng.binding.ChannelManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

/**
 * Starts the app under Robolectric as a user would: the providers the manifest declares, the
 * stand-in server, MainActivity from the launcher (or a VIEW intent), the privacy prompt and the
 * permissions.
 */
public final class AppDriver {

    private static ActivityController<MainActivity> current;

    private AppDriver() {
    }

    /**
     * Ends what a test started: the app's singletons outlive a test, so the activity is destroyed
     * (which releases the tabs and their receivers) before the next test's application starts.
     */
    public static void tearDown() {
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
        }
        current = null;
        // Answers still on their way belong to the finished test: a next test would get its
        // dialogs and pages (the request queue is the process's).
        if (RuntimeEnvironment.getApplication() instanceof MyApplication) {
            RequestQueue queue = ReflectionHelpers.getField(NetInterfaceManager.getInstance(), "requestQueue");
            queue.cancelAll(request -> true);
        }
        StandInServer.stop();
        // The news database (and the channel list over it) is opened once per process, in the
        // first test's files: each test starts on its own.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "helper", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ChannelManager.class, "instance", null);
        // FileProvider caches each authority's roots, which point into the finished test's folders.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric starts no provider by itself: set up those the manifest declares. */
    public static void setUpProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.talsalin.browser.androidx-startup");
        Robolectric.setupContentProvider(BrowserProvider.class, BrowserContract.AUTHORITY);
    }

    /**
     * Starts the stand-in server on 127.0.0.1 and points the app's server setting at it: the
     * system property, which a settings reset leaves in place.
     */
    public static String startServer() throws Exception {
        StandInServer.start(0);
        System.setProperty(ServerConfig.PROP_BASE_URL, StandInServer.baseUrl());
        return StandInServer.baseUrl();
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return intent;
    }

    public static Intent viewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return intent;
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        current = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return current;
    }

    /** Taps a button of the dialog on screen, e.g. R.id.positive of the privacy prompt. */
    public static void tapDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(id);
        button.performClick();
        idle();
    }

    /** Providers, server, permissions, launch and the accepted privacy prompt. */
    public static MainActivity startToBrowser(Intent intent) throws Exception {
        setUpProviders();
        startServer();
        grantPermissions();
        MainActivity activity = launch(intent).get();
        tapDialogButton(R.id.positive);
        // A splash ad stored by an earlier start counts down before the browser shows.
        for (int i = 0; i < 10 && !(currentFragment(activity) instanceof BrowserFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    public static Fragment currentFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainRoot);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
