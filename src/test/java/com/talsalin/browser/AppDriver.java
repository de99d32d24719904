/*
 * Starts the app under Robolectric the way a user would, then provides the steps the browser tests
 * share. The start path is startToBrowser: providers, then the StandInServer address in the app's
 * server property, then permissions, launch, the accepted privacy prompt, and a wait until a
 * BrowserFragment fills the main container. The controller from launch is kept in the static field
 * current, and tearDown uses it to end the activity. tearDown also cancels pending requests, stops
 * the server and clears the singletons and caches that outlive a test, so every test must call it.
 * All helpers run the main looper after acting, so callers see what the action posted.
 */
package com.talsalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DatabaseManager;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.db.BrowserProvider;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.netinterface.ServerConfig;
import com.umeng.binding.ChannelManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

/**
 * Starts the app under Robolectric as a user would: the providers the manifest declares, the
 * stand-in server, MainActivity from the launcher (or a VIEW intent), the privacy prompt and the
 * permissions; then the steps the tests share: the main menu, started activities, taps, waiting.
 */
public final class AppDriver {
    /**
     * Positions in the first page of the main menu's grid, passed to tapMenuItem as the item
     * index; they count cells on that page only.
     */
    public static final int MENU_BOOKMARKS = 0;
    public static final int MENU_ADD_BOOKMARK = 1;
    public static final int MENU_DOWNLOADS = 2;
    public static final int MENU_SHARE = 5;
    public static final int MENU_SETTINGS = 6;

    /**
     * The controller that launch built last, kept so tearDown can end it; null when nothing was
     * launched or after tearDown.
     */
    private static ActivityController<MainActivity> current;

    private AppDriver() {
    }

    /**
     * Ends what a test started: the app's singletons outlive a test, so the activity is destroyed
     * (which releases the tabs and their receivers) before the next test's application starts.
     */
    public static void tearDown() {
        // A test may already have destroyed the activity, and then the lifecycle steps are
        // skipped. current is reset afterwards, so a second tearDown in the same test skips this
        // part.
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
        }
        current = null;
        // Answers still on their way belong to the finished test: a next test would get its
        // dialogs and pages (the request queue is the process's).
        if (RuntimeEnvironment.getApplication() instanceof MyApplication) {
            // The queue is read by reflection from NetInterfaceManager's field requestQueue, and
            // only when the application is MyApplication.
            RequestQueue queue = ReflectionHelpers.getField(NetInterfaceManager.getInstance(), "requestQueue");
            // The filter accepts every request, so nothing queued or in flight is kept.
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
            // sCache is a private static map in FileProvider, reached by reflection; any failure
            // to find or read it becomes an AssertionError, so the test fails instead of the next
            // one reusing stale roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric starts no provider by itself: set up those the manifest declares. */
    public static void setUpProviders() {
        // The startup provider's authority is written out here and must match the one the manifest
        // declares for it.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.talsalin.browser.androidx-startup");
        Robolectric.setupContentProvider(BrowserProvider.class, BrowserContract.AUTHORITY);
    }

    /**
     * Starts the stand-in server on 127.0.0.1 and points the app's server setting at it: the
     * system property, which a settings reset leaves in place.
     */
    public static String startServer() throws Exception {
        // The base URL is read back from StandInServer after start, so the property carries
        // whatever address the server bound.
        StandInServer.start(0);
        System.setProperty(ServerConfig.PROP_BASE_URL, StandInServer.baseUrl());
        return StandInServer.baseUrl();
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front through the application's shadow, so the app's permission checks pass
        // without any request being answered.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public static Intent launcherIntent() {
        // MAIN with the LAUNCHER category and an explicit component, as a home screen would send
        // it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return intent;
    }

    public static Intent viewIntent(String url) {
        // An explicit VIEW intent with the URL as its data; BrowsingTest checks that it opens in
        // the current tab.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return intent;
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        // A phone's screen is in touch mode. Robolectric's default is the keyboard's mode, where a
        // view that becomes clickable (the home page's scenery card, when its answer lands late)
        // takes the focus, and hiding the home page then hands it to the address bar.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() takes the activity through create, start and resume to visible; the controller
        // goes into current for tearDown, and idle then runs what the start posted.
        current = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return current;
    }

    /** Taps a button of the dialog on screen, e.g. R.id.positive of the privacy prompt. */
    public static void tapDialogButton(int id) {
        // Precondition: a dialog has been shown; with none, getLatestDialog gives null and the
        // lookup throws. idle after the click lets what the button's listener posted run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(id);
        button.performClick();
        idle();
    }

    /** Providers, server, permissions, launch and the accepted privacy prompt. */
    public static MainActivity startToBrowser(Intent intent) throws Exception {
        // Providers, the server property and permissions are all in place before launch, so the
        // activity finds them from its first call.
        setUpProviders();
        startServer();
        grantPermissions();
        MainActivity activity = launch(intent).get();
        // R.id.positive accepts the privacy prompt; MainActivityTest shows that R.id.negative
        // finishes the activity instead.
        tapDialogButton(R.id.positive);
        // A splash ad stored by an earlier start counts down before the browser shows.
        for (int i = 0; i < 10 && !(currentFragment(activity) instanceof BrowserFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    /** The app from the launcher to the browser. */
    public static MainActivity startBrowser() throws Exception {
        return startToBrowser(launcherIntent());
    }

    public static Fragment currentFragment(MainActivity activity) {
        // The fragment attached to R.id.mainRoot tells which screen shows; it is null until one is
        // attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainRoot);
    }

    public static void idle() {
        // Runs everything due on the main looper now without moving its clock; delayed posts wait
        // for a call such as idleFor to advance time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main menu from the nav bar and taps one of its grid's items. */
    public static void tapMenuItem(MainActivity activity, int index) {
        activity.findViewById(R.id.navBarMenuDotImage).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.menu_menu_viewpager);
        // Before a layout pass the ViewPager may have no child pages, so page 0 is then made
        // through its adapter. Only the first page is ever used, so index counts cells on that
        // page.
        GridView grid = pager.getChildCount() > 0 ? (GridView) pager.getChildAt(0)
                : (GridView) pager.getAdapter().instantiateItem(pager, 0);
        // No row view is passed and the id equals the position, so the grid's item-click listener
        // must work from the position alone.
        grid.performItemClick(null, index, index);
        idle();
    }

    /** Builds the activity the given one started last, expecting its class. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call looks at the next
        // start. The assertions stop the test when nothing was started or another class was.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from that same intent and taken through setup, so it gets the
        // extras the starting activity put in.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static void tap(Activity activity, int id) {
        // Precondition: the id is in the activity's current layout; a missing view throws on the
        // click.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (background threads work for real), ~15 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(0, condition);
    }

    /** The same, the main looper's clock moving by step each time, so that frames and delays run. */
    public static void waitFor(long stepMillis, BooleanSupplier condition) throws InterruptedException {
        // 600 rounds with a real 25 ms sleep each come to about 15 s. With step 0, idleFor runs
        // only what is due and the clock stays put, and the sleep gives background threads time to
        // post their results.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            Thread.sleep(25);
        }
        // A last idle runs what the final round posted, and the condition is checked once more, so
        // one that turns true in the last round still passes.
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The system web view (under the X5 wrapper) of the current tab, as the renderer sees it. */
    public static WebView currentSystemWebView() {
        // Searches the current tab's MyWebView depth-first for the first android.webkit.WebView;
        // the result is null if there is none.
        return BrowserScreen.find(BrowserController.getInstance().getCurrentTab().getWebView(), WebView.class);
    }

    /** Long-presses the current page on a node of the given hit-test type, then picks a menu item. */
    public static void longPressMenuItem(int hitType, String extra, int itemId) {
        WebView web = currentSystemWebView();
        // The shadow answers getHitTestResult with this type and extra, so the app's long-press
        // handling can read them back.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
        // The system web view's performLongClick goes to its provider; the listener is what a press reaches.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        idle();
        // The context menu shows as a PopupWindow. Its list is found by type, and each row's item
        // is cast to SelectableIcon so its id can be compared.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = BrowserScreen.find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (((SelectableIcon) items.getItemAtPosition(i)).getId() == itemId) {
                // A fresh row view from the adapter is passed because the popup's list may not
                // have laid out its rows. The first matching id is clicked and the method returns;
                // otherwise the test fails, naming the id.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                idle();
                return;
            }
        }
        fail("no menu item " + itemId);
    }
}
