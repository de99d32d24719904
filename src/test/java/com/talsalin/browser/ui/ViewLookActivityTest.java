/*
 * Opens an image from a page's long-press menu in ViewLookActivity. Checks that a tap on the image
 * shows the hidden toolbar, and that Save writes the bytes the server serves into the image
 * download folder.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ViewLookActivityTest {
    private static final int MENU_VIEW_IMAGE = 17;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void viewImageShowsTheImageAndSavesIt() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingsDriver.openPage();
        String url = StandInServer.baseUrl() + "/files/icon.png";
        AppDriver.longPressMenuItem(android.webkit.WebView.HitTestResult.IMAGE_TYPE, url, MENU_VIEW_IMAGE);
        ViewLookActivity look = AppDriver.startedActivity(main, ViewLookActivity.class);
        ImageView image = look.findViewById(R.id.view_look_imageview);
        // The drawable becomes a BitmapDrawable once the image has loaded; until then the wait
        // goes on.
        AppDriver.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        View toolbar = look.findViewById(R.id.view_look_toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        AppDriver.tap(look, R.id.view_look_imageview);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        AppDriver.tap(look, R.id.save);
        File saved = new File(AppSettings.getImageDownloadPath(), "icon.png");
        // The saved file can exist before it is fully written, so the test waits for its length to
        // match the served bytes before comparing contents.
        AppDriver.waitFor(saved::exists);
        // The expected bytes are fetched from the same URL on the server.
        byte[] served = new java.net.URL(url).openStream().readAllBytes();
        AppDriver.waitFor(() -> saved.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }
}
