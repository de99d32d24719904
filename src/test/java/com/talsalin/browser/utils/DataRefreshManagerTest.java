/*
 * Tests how the app refreshes its server lists: the requests made at start, the three-hour action
 * of UpdateService, UpdateScheduler's clock tick and alarm, and answers that must be refused.
 * Results are read from the DAOs of DaoFactory and from the timestamps AppSettings keeps per list.
 * Requests are read from StandInServer's log. Work runs off the main thread, so the tests wait
 * with AppDriver.waitFor.
 */
package com.talsalin.browser.utils;

import static com.talsalin.browser.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.ui.SettingActivity;
import com.talsalin.browser.ui.SettingsDriver;
import com.talsalin.browser.ui.UpdateService;
import com.umeng.umzid.pro.UpdateScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataRefreshManagerTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The app's start requests every list not stored yet and stores what the server answers. */
    @Test
    public void startStoresTheLists() throws Exception {
        AppDriver.startBrowser();
        // The counts are those of the server's default answers: four hot sites, three websites,
        // three search engines and one splash ad; the scenery list is checked by its timestamp.
        DaoFactory daos = DaoFactory.getInstance(MyApplication.getAppContext());
        // A list's timestamp is kept while it is parsed, before its rows are written.
        waitFor(() -> daos.getHotsiteDao().queryAll().size() == 4
                && daos.getWebsiteDao().getAllWebSites().size() == 3
                && daos.getSearchEngineDao().queryAll().size() == 3
                && daos.getSplashAdDao().getAdList().size() == 1
                && AppSettings.getRecoveryLong(AppSettings.SCENERY_TIMESTAMP_KEY) == 1700000000000L);
    }

    /**
     * The alarm's three-hour action refreshes the lists again, asking for what is newer than
     * stored; after Settings → Reset it still reaches the same server.
     */
    @Test
    public void threeHourAlarmRequestsTheListsAgain() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        // The refresh asks for what is newer than stored, so the test first waits until timestamps
        // are stored.
        waitFor(() -> AppSettings.getRecoveryLong(AppSettings.SPLASH_AD_TIMESTAMP_KEY) != 0
                && AppSettings.getRecoveryLong(AppSettings.WEBSITE_TIMESTAMP_KEY) != 0
                && AppSettings.getRecoveryLong(AppSettings.HOTSITE_TIMESTAMP_KEY) != 0);
        SettingActivity settings = SettingsDriver.openSettings(main);
        AppDriver.tap(settings, R.id.setting_button_title);
        AppDriver.tapDialogButton(R.id.positive);
        // The log is cleared after the reset so only the service's requests are looked for.
        StandInServer.clearRequestLog();
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class,
                new Intent("lybrowser.action.update_three_hours")).create().startCommand(0, 1);
        String[] paths = {"/api/searchengine", "/api/recommondurlset", "/api/scenery",
                "/api/switch", "/api/hotsite", "/api/website"};
        // Other requests (news tracking, the splash image) arrive too: wait for each list's own.
        waitFor(() -> Arrays.stream(paths).allMatch(path -> StandInServer.requestLog().stream()
                .anyMatch(r -> r.startsWith(path + "?"))));
        String log = String.join("\n", StandInServer.requestLog());
        // (?s) lets . cross lines, while [^\n]* keeps ver= on the hotsite request's own line; the
        // stored timestamp 1700000000000 is sent as ver.
        assertTrue(log, log.matches("(?s).*/api/hotsite\\?[^\n]*ver=1700000000000.*"));
    }

    /** UpdateScheduler runs the due policies on the clock's tick (starting UpdateService) and keeps an alarm set. */
    @Test
    public void tickStartsTheDueRefreshAndTheAlarmReachesB8() throws Exception {
        AppDriver.startBrowser();
        Application app = RuntimeEnvironment.getApplication();
        Field single = UpdateScheduler.class.getDeclaredField("i");
        // Reflection writes null into UpdateScheduler's static field before the service is
        // created.
        single.setAccessible(true);
        single.set(null, null); // the policy manager outlives a test
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        try {
            // Draining the started-service queue drops starts made earlier, so the next one read
            // comes from the tick.
            while (shadowOf(app).getNextStartedService() != null) {
                // the start's own startService
            }
            // ACTION_TIME_TICK is sent as a broadcast and delivered by idling the main looper.
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            AppDriver.idle();
            assertEquals("lybrowser.action.update_three_hours", shadowOf(app).getNextStartedService().getAction());
            while (shadowOf(app).getNextStartedService() != null) {
                // the other due policies
            }

            // The alarm's broadcast reaches UpdateScheduler, which sets the following one.
            AlarmManager alarms = app.getSystemService(AlarmManager.class);
            ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
            // Firing the next alarm must leave a new, different alarm scheduled.
            shadowOf(alarms).fireAlarm(next);
            AppDriver.idle();
            assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
            assertNotSame(next, shadowOf(alarms).peekNextScheduledAlarm());
        } finally {
            // The service is destroyed even when an assert fails.
            service.destroy();
        }
    }

    /**
     * A failed answer stores nothing and leaves the timestamp at 0 (the next start asks again); a
     * splash-ad answer without its state field is refused the same way.
     */
    @Test
    public void failedOrIncompleteAnswersStoreNothing() throws Exception {
        AppDriver.startServer();
        // hotsite answers with success false; the splash-ad answer is successful and unencrypted,
        // but its entry lacks the state field.
        StandInServer.respondWith("/api/hotsite", "{\"success\":false}");
        StandInServer.respondWith("/api/lysplashad", "{\"success\":true,\"encrypt\":0,"
                + "\"data\":{\"timestamp\":5,\"list\":[{\"id\":\"7\",\"image\":\"x\"}]}}");
        AppDriver.startBrowser();
        // The website timestamp being stored shows the other lists were handled.
        waitFor(() -> StandInServer.requestLog().containsAll(Arrays.asList("/api/hotsite", "/api/lysplashad"))
                && AppSettings.getRecoveryLong(AppSettings.WEBSITE_TIMESTAMP_KEY) != 0);
        // Absence cannot be waited for, so ten rounds of idling and 30 ms sleeps give late work a
        // chance before the asserts.
        for (int i = 0; i < 10; i++) {
            AppDriver.idle();
            Thread.sleep(30);
        }
        DaoFactory daos = DaoFactory.getInstance(MyApplication.getAppContext());
        assertEquals(0, daos.getHotsiteDao().queryAll().size());
        assertEquals(0, AppSettings.getRecoveryLong(AppSettings.HOTSITE_TIMESTAMP_KEY));
        assertEquals(0, daos.getSplashAdDao().getAdList().size());
        assertEquals(0, AppSettings.getRecoveryLong(AppSettings.SPLASH_AD_TIMESTAMP_KEY));
    }
}
