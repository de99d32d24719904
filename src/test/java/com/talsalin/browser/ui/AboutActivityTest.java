package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talsalin.browser.AppDriver;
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

    private static AboutActivity openAbout() throws Exception {
        MainActivity main = SettingsDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);
        SettingsDriver.tap(settings, R.id.setting_about);
        return SettingsDriver.started(settings, AboutActivity.class);
    }

    @Test
    public void showsTheVersionAndOpensTheAgreementPage() throws Exception {
        AboutActivity about = openAbout();
        TextView version = about.findViewById(R.id.about_version).findViewById(R.id.setting_item_content);
        assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                version.getText().toString());

        SettingsDriver.tap(about, R.id.about_produce);
        HtmlViewerActivity page = SettingsDriver.started(about, HtmlViewerActivity.class);
        String url = "http://api.sample-site.example/static/protocol/protocol.html";
        assertEquals(url, page.getIntent().getDataString());
        assertEquals(url, SettingsDriver.systemWebView(page.findViewById(R.id.web_layout)).getUrl());
    }

    @Test
    public void fiveTapsOnTheIconSwitchNewsToTheTestServerSetting() throws Exception {
        AboutActivity about = openAbout();
        String testServer = StandInServer.baseUrl() + "/test";
        AppSettings.setStringPref(ServerConfig.KEY_TEST_NEWS_API_URL, testServer);
        for (int i = 0; i < 5; i++) {
            SettingsDriver.tap(about, R.id.icon);
        }
        assertEquals(testServer, new NewsRequestParams(null).getBaseUrl());

        for (int i = 0; i < 5; i++) {
            SettingsDriver.tap(about, R.id.icon);
        }
        assertEquals(StandInServer.baseUrl(), new NewsRequestParams(null).getBaseUrl());
    }
}
