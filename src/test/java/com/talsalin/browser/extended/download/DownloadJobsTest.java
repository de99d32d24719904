/*
 * Runs page downloads from the app's start against a per-test local file server. setUp builds the
 * server, prepares storage, network and engine through DownloadDriver, and loads a page from the
 * server. Each test then fires the download listener, works the dialog, and waits until the file
 * exists or the task reaches the expected status. It then compares the saved bytes or the recorded
 * requests.
 */
package com.talsalin.browser.extended.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.lorlenix.download.core.DownloadInfo;
import com.talsalin.browser.AppDriver;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.AppSettings;
import com.umeng.binding.DownloadEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Downloads from a page and the WLAN-only rule, from the app's start against a local file server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private DownloadDriver.FileServer server;

    @Before
    public void setUp() throws Exception {
        // The server must exist before setup, because openPage loads a page from it.
        server = new DownloadDriver.FileServer();
        DownloadDriver.setUp();
        DownloadDriver.openPage(server);
    }

    @After
    public void tearDown() {
        // Stopping the server first releases any held transfer before the app is torn down.
        server.stop();
        AppDriver.tearDown();
    }

    /**
     * Every offer in these tests suggests the name report.txt unless a test calls the driver
     * directly.
     */
    private static Dialog offer(String url) {
        return DownloadDriver.offer(url, "report.txt");
    }

    @Test
    public void pageDownloadGoesThroughDialogIntoDownloadFolder() throws Exception {
        byte[] body = DownloadDriver.bytes(20000);
        String url = server.put("/files/report.txt", body);

        Dialog dialog = offer(url);
        // The edit box starts with the name taken from the Content-Disposition header.
        assertEquals("report.txt", ((EditText) dialog.findViewById(R.id.download_file_edit)).getText().toString());
        dialog.findViewById(R.id.positive).performClick();
        AppDriver.idle();

        File file = new File(AppSettings.getDownloadPath(), "report.txt");
        // The wait ends once g(url) returns a task and its status reads 8; only then are the bytes
        // compared.
        AppDriver.waitFor(() -> DownloadEngine.h().g(url) != null && DownloadEngine.h().g(url).getStatus() == 8);
        assertArrayEquals(body, DownloadDriver.read(file));

        // The same name again: the new task gets a numbered name and the first file stays.
        offer(url).findViewById(R.id.positive).performClick();
        // The repeated name gets "(1)" before the extension, and the first file's bytes stay as
        // they were.
        File second = new File(AppSettings.getDownloadPath(), "report(1).txt");
        AppDriver.waitFor(second::exists);
        assertArrayEquals(body, DownloadDriver.read(file));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        String url = server.put("/files/empty.txt", DownloadDriver.bytes(10));
        Dialog dialog = offer(url);
        EditText name = dialog.findViewById(R.id.download_file_edit);
        // A name made only of spaces counts as empty.
        name.setText("  ");
        dialog.findViewById(R.id.positive).performClick();
        AppDriver.idle();

        // The dialog stays open with the error on the name field, and no task exists for the
        // address.
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.please_input_file_name), String.valueOf(name.getError()));
        assertNull(DownloadEngine.h().g(url));
    }

    @Test
    public void changedExtensionAsksAndChangeTakesTheNewOne() throws Exception {
        String url = server.put("/files/notes.txt", DownloadDriver.bytes(10));
        Dialog dialog = DownloadDriver.offer(url, "notes.txt");
        ((EditText) dialog.findViewById(R.id.download_file_edit)).setText("notes.md");
        dialog.findViewById(R.id.positive).performClick();
        AppDriver.idle();

        // Changing .txt to .md opens a second dialog; its positive button keeps the new name.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        AppDriver.tapDialogButton(R.id.positive);
        File file = new File(AppSettings.getDownloadPath(), "notes.md");
        AppDriver.waitFor(file::exists);
    }

    @Test
    public void longPressSavesImageToImageFolder() throws Exception {
        byte[] png = DownloadDriver.bytes(3000);
        String url = server.put("/img/cat.png", png);
        AppDriver.longPressMenuItem(android.webkit.WebView.HitTestResult.IMAGE_TYPE, url, 13);
        File file = new File(AppSettings.getImageDownloadPath(), "cat.png");
        // Waits for both the file and the success toast, since the toast may come after the file
        // appears.
        AppDriver.waitFor(() -> file.exists()
                && saved().equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(png, DownloadDriver.read(file));
        // The app must also broadcast a media scan request for the saved image.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    private static String saved() {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.save_image_success);
    }

    @Test
    public void wlanOnlyHoldsDownloadOnMobileDataUntilWifi() throws Exception {
        AppSettings.setBooleanPref(AppSettings.WLAN_AUTO_DOWNLOAD_KEY, true);
        DownloadDriver.setNetwork(ConnectivityManager.TYPE_MOBILE);
        String url = server.put("/files/wlan.txt", DownloadDriver.bytes(5000));

        offer(url).findViewById(R.id.positive).performClick();
        AppDriver.waitFor(() -> DownloadEngine.h().g(url) != null);
        // Gives the engine time to start a request if it were going to, before the status and the
        // server log are checked.
        Thread.sleep(300);
        AppDriver.idle();
        DownloadInfo task = DownloadEngine.h().g(url);
        assertEquals(1, task.getStatus());
        assertEquals(DownloadEngine.REASON_QUEUED_FOR_WIFI, task.getReason());
        // The server logs plain requests as the bare path, so this shows that no full download of
        // the file was requested.
        assertFalse(server.requests.contains("/files/wlan.txt"));

        DownloadDriver.setNetwork(ConnectivityManager.TYPE_WIFI);
        // The connectivity broadcast after the switch to Wi-Fi is what lets the queued task start;
        // the test then waits for status 8.
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(
                new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.waitFor(() -> task.getStatus() == 8);
    }
}
