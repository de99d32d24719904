/*
 * Checks the app's share paths end to end: the page menu, the long-press menu for links and
 * images, and the article screen. Each test starts the browser with one fake app registered for
 * ACTION_SEND of the needed MIME type. It then triggers a share, waits for the share dialog, picks
 * the "more" entry and then the app at the top of the list. The intent that was started is checked
 * for action, target class and the text or stream it carries.
 */
package com.talsalin.browser.extended.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView.HitTestResult;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.ui.ArticleDetailActivity;
import com.talsalin.browser.ui.SettingsDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    /**
     * Item id passed to longPressMenuItem to choose the share-link entry.
     */
    private static final int MENU_SHARE_LINK = 18;
    /**
     * Position of the "more" entry in the share dialog's grid.
     */
    private static final int PRESET_MORE = 6;
    private static final String APP = "com.example.sharer";

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The app to the browser, with an installed app that takes ACTION_SEND of this type. */
    private static MainActivity startWithSharer(String type) throws Exception {
        MainActivity main = AppDriver.startBrowser();
        Intent send = new Intent(Intent.ACTION_SEND).setType(type).addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = APP;
        info.activityInfo.name = APP + ".Send";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = APP;
        // Makes the package manager return this app for a send intent of the given type with the
        // default category, so the "more" list has exactly one entry.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, info);
        return main;
    }

    /** Long-presses a node of the opened page and shares it through "more": what was sent. */
    private static Intent shareFromLongPress(MainActivity main, int hitType, String url) throws Exception {
        // A page must be open before a node of it can be long-pressed.
        SettingsDriver.openPage();
        AppDriver.longPressMenuItem(hitType, url, MENU_SHARE_LINK);
        return sendThroughMore(main);
    }

    /** Waits for the share menu, picks "more" and the installed app; returns what was sent. */
    private static Intent sendThroughMore(Activity activity) throws Exception {
        // The share dialog can appear later, so the wait is until the newest dialog is showing and
        // holds the grid.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_gridview) != null);
        SettingsDriver.tapDialogItem(R.id.dialog_center_gridview, PRESET_MORE);
        // Position 0 is the registered app; the component check below confirms the pick.
        SettingsDriver.tapDialogItem(R.id.dialog_center_listview, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(APP + ".Send", sent.getComponent().getClassName());
        return sent;
    }

    @Test
    public void pageShareFromTheMenuSendsTitleAndUrl() throws Exception {
        MainActivity main = startWithSharer(ShareManager.MIME_TEXT);
        String url = SettingsDriver.openPage();
        String title = BrowserController.getInstance().getCurrentTab().getTitle();

        AppDriver.tapMenuItem(main, AppDriver.MENU_SHARE);
        // Advances the main looper by SHARE_DELAY_MS, so share work posted with that delay runs
        // before the dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShareManager.SHARE_DELAY_MS));
        String text = sendThroughMore(main).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(main.getString(R.string.share_content_start) + title
                + main.getString(R.string.share_content_end) + url, text);
        // Worked case: for the title "T" the text is the start string, then "T", then the end
        // string, then the URL. The space check therefore needs the start string to end with a
        // space and the end string to begin with one.
        assertTrue(text, text.contains(" " + title + " "));
    }

    @Test
    public void linkShareFromTheLongPressMenuSendsTheLink() throws Exception {
        MainActivity main = startWithSharer(ShareManager.MIME_TEXT);
        String link = StandInServer.baseUrl() + "/files/other.html";
        Intent sent = shareFromLongPress(main, HitTestResult.SRC_ANCHOR_TYPE, link);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void imageShareGoesThroughTheFileProvider() throws Exception {
        MainActivity main = startWithSharer(ShareManager.MIME_IMAGE);
        String image = StandInServer.baseUrl() + "/files/icon.png";
        Intent sent = shareFromLongPress(main, HitTestResult.IMAGE_TYPE, image);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI of the app's file provider, with read permission
        // granted to the receiver.
        assertEquals("content", stream.getScheme());
        assertEquals("com.talsalin.browser.fileprovider", stream.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A first byte of at least 0 shows the stream holds data, since read returns −1 only at
        // its end.
        assertTrue(main.getContentResolver().openInputStream(stream).read() >= 0);
    }

    @Test
    public void articleShareSendsTheArticleUrl() throws Exception {
        MainActivity main = startWithSharer(ShareManager.MIME_TEXT);
        String url = StandInServer.baseUrl() + "/files/article.html";
        Intent open = new Intent(main, ArticleDetailActivity.class).setData(Uri.parse(url));
        // Opens the article screen directly with the address as its data, apart from the browser's
        // tabs.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        AppDriver.idle();

        AppDriver.tap(article, R.id.share);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShareManager.SHARE_DELAY_MS));
        // The send is started from the article screen, so that activity is checked for it.
        assertTrue(sendThroughMore(article).getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }
}
