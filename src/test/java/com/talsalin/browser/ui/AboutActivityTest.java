/*
 * Opens the About screen from the main browser through Settings and checks what it shows and where
 * its taps lead. The first test compares the version row with the package's versionName and
 * follows the agreement link into HtmlViewerActivity. The second test checks that five taps on the
 * icon switch the news base URL to a stored test server and that five more switch it back.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.htmlviewer.HtmlViewerActivity;
import com.talsalin.browser.netinterface.NewsRequestParams;
import com.talsalin.browser.netinterface.ServerConfig;
import com.talsalin.browser.utils.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * Each hop goes through a tap, and startedActivity then builds the screen that tap asked for:
     * main, then settings, then about.
     */
    private static AboutActivity openAbout() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);
        AppDriver.tap(settings, R.id.setting_about);
        return AppDriver.startedActivity(settings, AboutActivity.class);
    }

    @Test
    public void showsTheVersionAndOpensTheAgreementPage() throws Exception {
        AboutActivity about = openAbout();
        TextView version = about.findViewById(R.id.about_version).findViewById(R.id.setting_item_content);
        // The expected value is read from the PackageManager, so the test does not change when the
        // version does.
        assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                version.getText().toString());

        AppDriver.tap(about, R.id.about_produce);
        HtmlViewerActivity page = AppDriver.startedActivity(about, HtmlViewerActivity.class);
        String url = "http://api.sample-site.example/static/protocol/protocol.html";
        // The page is checked twice: once in the intent's data and once as the URL the WebView
        // actually loaded.
        assertEquals(url, page.getIntent().getDataString());
        assertEquals(url, BrowserScreen.find(page.findViewById(R.id.web_layout), WebView.class).getUrl());
    }

    @Test
    public void fiveTapsOnTheIconSwitchNewsToTheTestServerSetting() throws Exception {
        AboutActivity about = openAbout();
        String testServer = StandInServer.baseUrl() + "/test";
        // The test address is stored before any tap, so the switch has a value to move to.
        AppSettings.setStringPref(ServerConfig.KEY_TEST_NEWS_API_URL, testServer);
        for (int i = 0; i < 5; i++) {
            AppDriver.tap(about, R.id.icon);
        }
        // A new NewsRequestParams is built for each check, and its getBaseUrl shows which server
        // is in force after the taps.
        assertEquals(testServer, new NewsRequestParams(null).getBaseUrl());

        for (int i = 0; i < 5; i++) {
            AppDriver.tap(about, R.id.icon);
        }
        // After ten taps in all, the base URL is back to the StandInServer's own address.
        assertEquals(StandInServer.baseUrl(), new NewsRequestParams(null).getBaseUrl());
    }
}
