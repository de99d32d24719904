/*
 * Tests the app's upgrade flow against StandInServer: a silent check on Wi-Fi, a manual check from
 * the settings row, an answer without a newer version, a download whose MD5 does not match, and an
 * APK already on disk. Success is judged by the activity the app starts: an ACTION_VIEW intent of
 * the APK type whose URI comes from the app's FileProvider authority. Dialogs are recognised by
 * searching their view tree for text such as the update log. setUp points storage at ApkUpgrader's
 * folder, deletes any leftover APK and clears FileProvider's cached roots, which tearDown clears
 * again.
 */
package com.talsalin.browser.upgrade;

import static com.talsalin.browser.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.ui.SettingActivity;
import com.talsalin.browser.ui.SettingsDriver;
import com.talsalin.browser.utils.NetworkUtils;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    /**
     * APK path on the server; its presence in the request log shows whether a download took place.
     */
    private static final String APK = "/files/talsalin_browser.apk";
    private static final String UPDATE_LOG = "1. 修复已知问题";
    /**
     * ApkUpgrader keeps the upgrade folder of the first test in this JVM that used it (static), as
     * on a device where it never changes, while Robolectric gives every test its own external
     * storage: the storage follows ApkUpgrader's folder.
     */
    @Before
    public void setUp() throws Exception {
        // The storage root is what remains of absoluteUpgradeDir once upgradeDirPath is cut off
        // its end: for /r/ext/up with a path of /up, the root is /r/ext.
        String dir = ApkUpgrader.absoluteUpgradeDir;
        ShadowEnvironment.setExternalStorageDirectory(
                new File(dir.substring(0, dir.length() - ApkUpgrader.upgradeDirPath.length())).toPath());
        // Each test starts without an APK on disk; alreadyDownloadedApkIsOfferedAtOnce writes its
        // own.
        new File(apkPath()).delete();
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.tearDown();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider caches each authority's path roots in the static sCache map, which outlives a
     * test; clearing it makes the roots be read again from the current storage.
     */
    private static void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** On Wi-Fi the app checks silently, downloads the new version and offers to install it. */
    @Test
    public void silentCheckOnWifiDownloadsAndInstalls() throws Exception {
        AppDriver.startBrowser();
        wifiComesUp();
        waitFor(50, () -> dialogShows(UPDATE_LOG));
        // On Wi-Fi the APK is fetched before the dialog appears, so the log already holds it.
        assertTrue(StandInServer.requestLog().contains(APK));

        AppDriver.tapDialogButton(R.id.positive);
        assertInstallStarted();
    }

    /** The settings row checks with a dialog; confirming downloads and installs at once. */
    @Test
    public void manualCheckFromSettingsDownloadsAndInstalls() throws Exception {
        SettingActivity settings = openSettings();
        AppDriver.tap(settings, R.id.setting_update);
        waitFor(50, () -> dialogShows(UPDATE_LOG));

        AppDriver.tapDialogButton(R.id.positive);
        // In the manual flow the download follows the confirmation, so the log is checked only
        // once the install activity has been started.
        waitFor(50, () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(StandInServer.requestLog().contains(APK));
        assertInstallStarted();
    }

    /** Without a newer version the manual check says the app is up to date. */
    @Test
    public void manualCheckWithoutNewVersionSaysSo() throws Exception {
        // An empty version list means no newer version is offered.
        StandInServer.respondWith("/api/appup", "{\"success\":true,\"data\":{\"timestamp\":1,\"list\":[]}}");
        SettingActivity settings = openSettings();
        AppDriver.tap(settings, R.id.setting_update);
        // complete_layout turns visible when the check has finished; only then is the dialog's
        // text read.
        waitFor(50, () -> {
            View complete = ShadowDialog.getLatestDialog().findViewById(R.id.complete_layout);
            return complete != null && complete.getVisibility() == View.VISIBLE;
        });
        assertTrue(dialogShows(settings.getString(R.string.upgrade_up_to_date)));
    }

    /** A download whose MD5 is not the server's is not installed. */
    @Test
    public void wrongMd5RefusesTheInstall() throws Exception {
        // The server is started before the answer is built, since the answer embeds its baseUrl().
        AppDriver.startServer();
        // One version with versioncode 9999, the APK on this server, and an md5 that the served
        // file does not have.
        StandInServer.respondWith("/api/appup", "{\"success\":true,\"data\":{\"timestamp\":1,\"list\":["
                + "{\"versioncode\":9999,\"apk_url\":\"" + StandInServer.baseUrl() + APK
                + "\",\"md5\":\"00000000000000000000000000000000\",\"update_log\":\"" + UPDATE_LOG + "\"}]}}");
        SettingActivity settings = openSettings();
        AppDriver.tap(settings, R.id.setting_update);
        waitFor(50, () -> dialogShows(UPDATE_LOG));
        AppDriver.tapDialogButton(R.id.positive);
        // Once the download has bytes, a short sleep and an idle give the checksum step time to
        // finish before the test asserts that no install was started.
        waitFor(50, () -> StandInServer.requestLog().contains(APK) && new File(apkPath()).length() > 0);
        Thread.sleep(300);
        AppDriver.idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** An APK already downloaded and as new is offered at once, without downloading it again. */
    @Test
    public void alreadyDownloadedApkIsOfferedAtOnce() throws Exception {
        AppDriver.startBrowser();
        File apk = new File(apkPath());
        apk.getParentFile().mkdirs();
        // The file's contents do not matter: the package manager shadow reports the archive info
        // registered for its path, naming this app at versionCode 9999.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("stand-in upgrade package".getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.versionCode = 9999;
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = app().getPackageName();
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        wifiComesUp();
        waitFor(50, () -> dialogShows(UPDATE_LOG));
        AppDriver.tapDialogButton(R.id.positive);
        assertInstallStarted();
        // No request for the APK shows the file already on disk was used.
        assertFalse(StandInServer.requestLog().contains(APK));
    }

    private static SettingActivity openSettings() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        return SettingsDriver.openSettings(main);
    }

    /** Wi-Fi becomes the active network and the system reports it, as its network callback does. */
    private static void wifiComesUp() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The active network is set first, then TYPE_WIFI is posted on the app's network events,
        // and idling delivers it.
        BrowserApp.component().getNetworkEvents().post(NetworkUtils.TYPE_WIFI);
        AppDriver.idle();
    }

    private static void assertInstallStarted() throws Exception {
        waitFor(50, () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.talsalin.browser.fileprovider", install.getData().getAuthority());
    }

    private static String apkPath() {
        return ApkUpgrader.absoluteUpgradeDir + File.separator + ApkUpgrader.apkFileName;
    }

    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A null latest dialog means none has been shown yet; otherwise the whole decor view is
        // searched.
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search for a TextView whose text contains the given text; it returns at the
        // first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
