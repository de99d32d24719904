/*
 * Drives the browser screen through the entry points a user or the system would use: typing in the
 * address bar, VIEW intents, nav-bar buttons and flings. Page loads are played by hand. The test
 * calls the tab's BrowserWebViewClient and BrowserChromeClient callbacks itself, then reads the
 * loaded URL, history and reload count back from Robolectric's ShadowWebView of the system view
 * inside the current MyWebView. Each test starts the app through start, which sets fragment, and
 * AppDriver.tearDown runs after each.
 */
package com.talsalin.browser.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.Tab;
import com.talsalin.browser.widget.BrowserChromeClient;
import com.talsalin.browser.widget.BrowserWebViewClient;
import com.talsalin.browser.widget.UrlInputView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** What is typed or sent to the app opens in the current tab, loads, and is navigated. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Set by start; every view lookup goes through it, so start must run first in each test.
     */
    private BrowserFragment fragment;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private void start(android.content.Intent intent) throws Exception {
        MainActivity activity = AppDriver.startToBrowser(intent);
        fragment = (BrowserFragment) AppDriver.currentFragment(activity);
    }

    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private boolean shows(int id) {
        // isShown also needs every ancestor to be visible, so a view inside a hidden layout counts
        // as not shown, as does a missing id.
        View view = view(id);
        return view != null && view.isShown();
    }

    private void type(String text) {
        UrlInputView input = view(R.id.topBarUrlInputView);
        input.requestFocus();
        input.setText(text);
        // GO submits the text the way the keyboard's enter key would, and idle lets the load reach
        // the renderer.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        AppDriver.idle();
    }

    private MyWebView webView() {
        return BrowserController.getInstance().getCurrentTab().getWebView();
    }

    private ShadowWebView renderer() {
        // The current MyWebView wraps a system WebView, and that view's shadow records loads,
        // history and reloads.
        return shadowOf((android.webkit.WebView) webView().getView());
    }

    /** the renderer loads the page: started, progress to 100, finished */
    private void load(String url) {
        MyWebView view = webView();
        // The URL goes into the shadow's history first, so back, forward and getUrl can see it.
        // Progress 100 is reported between started and finished.
        renderer().pushEntryToHistory(url);
        ((BrowserWebViewClient) view.getWebViewClient()).onPageStarted(view, url, null);
        chrome().onProgressChanged(view, 100);
        ((BrowserWebViewClient) view.getWebViewClient()).onPageFinished(view, url);
        AppDriver.idle();
    }

    private BrowserChromeClient chrome() {
        return (BrowserChromeClient) webView().getWebChromeClient();
    }

    @Test
    public void typedAddressOpensInCurrentTabAndBlankDoesNothing() throws Exception {
        start(AppDriver.launcherIntent());
        // Text that is only whitespace is ignored, and the home page stays.
        type("   ");
        assertTrue(BrowserController.getInstance().isHomePage());

        type("example.com/a");
        assertEquals("http://example.com/a", renderer().getLastLoadedUrl());
        assertTrue(webView().getView().isShown());
        assertFalse(shows(R.id.navTabSearchLayout));
    }

    @Test
    public void loadErrorRetriesThenShowsErrorPageWhoseRefreshReloads() throws Exception {
        start(AppDriver.launcherIntent());
        // A link: the first error retries the fixed address, the second shows the error page.
        BrowserController.getInstance().loadUrl("HTTP://example.com/x");
        MyWebView view = webView();
        BrowserWebViewClient client = (BrowserWebViewClient) view.getWebViewClient();
        client.onPageStarted(view, "HTTP://example.com/x", null);
        // The first failure for an address with an upper-case scheme reloads its lower-cased form
        // instead of showing the error page.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "HTTP://example.com/x");
        assertEquals("http://example.com/x", renderer().getLastLoadedUrl());
        assertFalse(shows(R.id.btn_refresh));
        client.onPageStarted(view, "http://example.com/x", null);
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "http://example.com/x");
        // After a second failure for the same address, with progress at 100, the error page's
        // refresh button shows.
        chrome().onProgressChanged(view, 100);
        assertTrue(shows(R.id.btn_refresh));

        int reloads = renderer().getReloadInvocations();
        view(R.id.btn_refresh).performClick();
        // Refresh asks the renderer to reload exactly once; a successful load afterwards hides the
        // error page.
        assertEquals(reloads + 1, renderer().getReloadInvocations());
        load("http://example.com/x");
        assertFalse(shows(R.id.btn_refresh));

        // A typed address that fails shows the error page at once: its fixed form is the same.
        type("nowhere.example");
        client.onPageStarted(view, "http://nowhere.example/", null);
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "http://nowhere.example/");
        assertTrue(shows(R.id.btn_refresh));
    }

    @Test
    public void navBarBackForwardHomeAndRefresh() throws Exception {
        start(AppDriver.launcherIntent());
        // One tab at start, and neither back nor forward has history to go to.
        assertEquals("1", ((TextView) view(R.id.navBarWindowsCountText)).getText().toString());
        assertFalse(view(R.id.navBarBackImage).isEnabled());
        assertFalse(view(R.id.navBarForwardImage).isEnabled());
        type("example.com/1");
        load("http://example.com/1");
        type("example.com/2");
        load("http://example.com/2");
        assertTrue(view(R.id.navBarBackImage).isEnabled());
        assertFalse(view(R.id.navBarForwardImage).isEnabled());

        view(R.id.navBarBackImage).performClick();
        AppDriver.idle();
        assertEquals("http://example.com/1", webView().getUrl());
        view(R.id.navBarForwardImage).performClick();
        AppDriver.idle();
        assertEquals("http://example.com/2", webView().getUrl());

        int reloads = renderer().getReloadInvocations();
        // With no load running, the operator button reloads;
        // operatorButtonStopsLoadingPageThenReloads covers the loading case.
        view(R.id.topBarOperatorImage).performClick();
        assertEquals(reloads + 1, renderer().getReloadInvocations());

        // Home shows the search layout, and forward then leaves it for the page again.
        view(R.id.navBarHomeImage).performClick();
        AppDriver.idle();
        assertTrue(shows(R.id.navTabSearchLayout));
        view(R.id.navBarForwardImage).performClick();
        AppDriver.idle();
        assertFalse(shows(R.id.navTabSearchLayout));
    }

    @Test
    public void operatorButtonStopsLoadingPageThenReloads() throws Exception {
        start(AppDriver.launcherIntent());
        BrowserController.getInstance().loadUrl("http://example.com/");
        Tab tab = BrowserController.getInstance().getCurrentTab();
        MyWebView view = webView();
        ((BrowserWebViewClient) view.getWebViewClient()).onPageStarted(view, "http://example.com/", null);
        AppDriver.idle();
        assertTrue(tab.isLoading());
        View operator = view(R.id.topBarOperatorImage);
        int reloads = renderer().getReloadInvocations();
        // While a page loads, the same button stops it: the tab stops loading and no reload is
        // counted.
        operator.performClick();
        assertFalse(tab.isLoading());
        assertEquals(reloads, renderer().getReloadInvocations());

        load("http://example.com/");
        operator.performClick();
        assertEquals(reloads + 1, renderer().getReloadInvocations());
    }

    @Test
    public void leavingWhileAPageLoadsEndsItsProgressRunQuietly() throws Exception {
        start(AppDriver.launcherIntent());
        BrowserController.getInstance().loadUrl("http://example.com/");
        BrowserWebViewClient client = (BrowserWebViewClient) webView().getWebViewClient();
        client.onPageStarted(webView(), "http://example.com/", null);
        // autoThread is the tab listener's thread for the progress run, read by reflection. Its
        // uncaught exceptions are collected rather than printed.
        Thread run = ReflectionHelpers.getField(client.getTabListener(), "autoThread");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        run.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The app is ended mid-load: the thread must end within 10 s without throwing, and the
        // list prints "[]" only when empty. The @After call then finds current already null.
        AppDriver.tearDown();
        run.join(10_000);
        assertFalse(run.isAlive());
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void topBarFollowsCurrentPage() throws Exception {
        start(AppDriver.launcherIntent());
        UrlInputView input = view(R.id.topBarUrlInputView);
        BrowserController.getInstance().loadUrl("https://example.com/");
        MyWebView view = webView();
        ((BrowserWebViewClient) view.getWebViewClient()).onPageStarted(view, "https://example.com/", null);
        AppDriver.idle();
        // The progress bar shows while the page is started.
        assertTrue(shows(R.id.topBarProgressBar));
        started("https://example.com/");
        assertEquals("https://example.com/", input.getText().toString());
        // The secure icon follows the scheme: it shows for https and is hidden for the http page
        // below.
        assertTrue(shows(R.id.topBarUrlSecureImage));
        ((BrowserWebViewClient) view.getWebViewClient()).onPageFinished(view, "https://example.com/");
        assertFalse(shows(R.id.topBarProgressBar));

        BrowserController.getInstance().loadUrl("http://example.org/");
        started("http://example.org/");
        assertEquals("http://example.org/", input.getText().toString());
        assertFalse(shows(R.id.topBarUrlSecureImage));
    }

    /**
     * started and at 100 %, not finished: onPageFinished's injected "javascript:" loads replace
     * the shadow renderer's URL, which a real renderer keeps
     */
    private void started(String url) {
        MyWebView view = webView();
        ((BrowserWebViewClient) view.getWebViewClient()).onPageStarted(view, url, null);
        chrome().onProgressChanged(view, 100);
        AppDriver.idle();
    }

    @Test
    public void viewIntentUrlOpensInCurrentTab() throws Exception {
        start(AppDriver.viewIntent("http://example.com/shared"));
        assertEquals("http://example.com/shared", renderer().getLastLoadedUrl());

        // A second link reaches the running app through onNewIntent.
        ReflectionHelpers.callInstanceMethod(fragment.requireActivity(), "onNewIntent",
                ReflectionHelpers.ClassParameter.from(android.content.Intent.class,
                        AppDriver.viewIntent("http://example.com/again")));
        AppDriver.idle();
        assertEquals("http://example.com/again", renderer().getLastLoadedUrl());
        // The second link reuses the current tab rather than opening another.
        assertEquals(1, BrowserController.getInstance().getTabCount());
    }

    @Test
    public void topBarHidesOnFlingOnlyWhereSettingSays() throws Exception {
        start(AppDriver.launcherIntent());
        BrowserController.getInstance().loadUrl("http://example.com/");
        // A negative delta is a fling upward, which hides the top bar; a downward one brings it
        // back.
        fling(-600);
        assertFalse(shows(R.id.topBarUrlInputView));
        fling(600);
        assertTrue(shows(R.id.topBarUrlInputView));

        // With the title-bar setting off, the bar stays visible on an upward fling.
        AppSettings.setTitleBarShow(false);
        fling(-600);
        assertTrue(shows(R.id.topBarUrlInputView));
    }

    private void fling(float deltaY) {
        long now = SystemClock.uptimeMillis();
        // Both events start at (100, 800), and the up event lands 50 ms later at 800 plus deltaY,
        // which is 200 for -600. The vertical velocity passed is deltaY times 20, which is -12000
        // for -600.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 800 + deltaY, 0);
        webView().onFling(down, up, 0, deltaY * 20);
        AppDriver.idle();
    }

    /** Night mode: a finished page gets the shipped night script, and the other one once it is off. */
    @Test
    public void nightModeInjectsTheShippedScripts() throws Exception {
        start(AppDriver.launcherIntent());
        BrowserController.getInstance().loadUrl("http://example.com/");
        AppSettings.setNightMode(true);
        load("http://example.com/");
        // The script is read from the assets as shipped. The contains check keeps an empty file
        // from passing, and the last loaded URL must be the whole script after the javascript:
        // prefix.
        String on = new String(Files.readAllBytes(Paths.get("src/main/assets/jsApi/nightmodeon.js")), UTF_8);
        assertTrue(on.contains("background-color"));
        assertEquals("javascript:" + on, renderer().getLastLoadedUrl());

        // With night mode off, the next finished page gets the off script instead.
        AppSettings.setNightMode(false);
        load("http://example.com/");
        String off = new String(Files.readAllBytes(Paths.get("src/main/assets/jsApi/nightmodeoff.js")), UTF_8);
        assertTrue(off.contains("removeChild"));
        assertEquals("javascript:" + off, renderer().getLastLoadedUrl());
    }
}
