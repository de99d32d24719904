/*
 * Tests the download manager against a local file server. setUp builds the server first, then the
 * app, then opens a page that offers files. download() accepts an offer and waits for the engine
 * to hold the task. openGroup expands a group and forces a layout so row() can reach its child
 * views. The tests cover pause and resume from an offset, deleting with or without the file, and
 * redownloading on mobile data, checked through task status, files on disk and the server's
 * request log.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.lorlenix.download.core.DownloadInfo;
import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.extended.download.DownloadDriver;
import com.umeng.binding.DownloadEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The download manager from the main menu, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * A new server is made for each test and stopped in tearDown.
     */
    private DownloadDriver.FileServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new DownloadDriver.FileServer();
        main = DownloadDriver.setUp();
        DownloadDriver.openPage(server);
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.tearDown();
    }

    private DownloadInfo download(String url, String name) throws InterruptedException {
        // offer returns the offer dialog's view, and clicking its positive button accepts the
        // download.
        DownloadDriver.offer(url, name).findViewById(R.id.positive).performClick();
        // Waits until DownloadEngine.h().g(url) is non-null, then returns that value.
        AppDriver.waitFor(() -> DownloadEngine.h().g(url) != null);
        return DownloadEngine.h().g(url);
    }

    /** The visible row of a task (group 0 running, 1 finished), laid out by the list. */
    private static View row(ExpandableListView list, int group, int child) {
        // Turns the flat position into an index among laid-out children. For example, with group 0
        // collapsed and nothing scrolled, child 0 of group 1 is at flat 2, so getChildAt(2) is
        // returned.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static void tap(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(row(list, group, child), flat, 0);
        AppDriver.idle();
    }

    private static void openGroup(ExpandableListView list, int group) {
        list.expandGroup(group);
        AppDriver.idle();
        // The fixed 480 by 800 layout gives the expanded rows child views; without it, row() can
        // find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void pauseResumesFromItsOffsetThenOpensTheFile() throws Exception {
        byte[] body = DownloadDriver.bytes(200_000);
        String url = server.put("/files/big.bin", body);
        // holdHalfway makes the server stall partway, and the wait below needs the temp file to
        // reach 100,000 of the 200,000 bytes, so the pause comes mid-transfer.
        server.holdHalfway();
        DownloadInfo task = download(url, "big.bin");
        AppDriver.waitFor(() -> new File(task.getTempPath()).length() >= 100_000);

        DownloadActivity manager = DownloadDriver.openManager(main);
        ExpandableListView list = manager.findViewById(R.id.download_list);
        openGroup(list, 0);
        // The row's option button is pressed while the task is still running.
        row(list, 0, 0).findViewById(R.id.opt_btn).performClick();
        AppDriver.idle();
        assertEquals(4, task.getStatus());

        // The server still holds the first response: the pause disconnects it, so the resume goes
        // on from the offset. (A device's connection closes at once; the JDK's HttpURLConnection
        // under Robolectric returns from disconnect only when the blocked read times out.)
        tap(list, 0, 0);
        AppDriver.waitFor(() -> task.getStatus() == 8);
        assertArrayEquals(body, DownloadDriver.read(new File(task.getLocalPath())));
        String resumed = server.requests.get(server.requests.size() - 1);
        assertTrue(resumed, resumed.startsWith("/files/big.bin bytes="));
        // The regex keeps only the start offset: "/files/big.bin bytes=100000-" becomes "100000",
        // which must be at least 100,000.
        assertTrue(resumed, Integer.parseInt(resumed.replaceAll("\\D+(\\d+)-$", "$1")) >= 100_000);

        openGroup(list, 1);
        // Tapping a finished row starts a VIEW intent for the saved file.
        tap(list, 1, 0);
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString(), open.getData().toString().endsWith("big.bin"));
    }

    @Test
    public void deleteTakesTheFileOnlyWhenAsked() throws Exception {
        DownloadInfo kept = download(server.put("/files/kept.txt", DownloadDriver.bytes(100)), "kept.txt");
        DownloadInfo gone = download(server.put("/files/gone.txt", DownloadDriver.bytes(100)), "gone.txt");
        AppDriver.waitFor(() -> kept.getStatus() == 8 && gone.getStatus() == 8);

        DownloadActivity manager = DownloadDriver.openManager(main);
        ExpandableListView list = manager.findViewById(R.id.download_list);
        openGroup(list, 1);
        // The first deletion leaves the file and the second takes it, so both tasks are gone from
        // the engine but only kept.txt remains on disk.
        delete(manager, list, kept, false);
        delete(manager, list, gone, true);

        assertNull(DownloadEngine.h().g(kept.getUrl()));
        assertNull(DownloadEngine.h().g(gone.getUrl()));
        assertTrue(new File(kept.getLocalPath()).exists());
        assertFalse(new File(gone.getLocalPath()).exists());
    }

    @Test
    public void redownloadOnMobileDataStartsEachConfirmedTask() throws Exception {
        String first = server.put("/files/first.txt", DownloadDriver.bytes(100));
        String second = server.put("/files/second.txt", DownloadDriver.bytes(100));
        DownloadInfo one = download(first, "first.txt");
        DownloadInfo two = download(second, "second.txt");
        AppDriver.waitFor(() -> one.getStatus() == 8 && two.getStatus() == 8);

        DownloadActivity manager = DownloadDriver.openManager(main);
        ExpandableListView list = manager.findViewById(R.id.download_list);
        openGroup(list, 1);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // The long press starts selection with the first finished task, and the tap on child 1
        // adds the second.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1, 0), flat, 0);
        AppDriver.idle();
        tap(list, 1, 1);
        // Mobile data is set before redownload so a confirmation appears, and the loop presses
        // positive on every dialog still shown that has one.
        DownloadDriver.setNetwork(ConnectivityManager.TYPE_MOBILE);
        manager.findViewById(R.id.download_redownload).performClick();
        AppDriver.idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.positive) != null) {
                dialog.findViewById(R.id.positive).performClick();
            }
        }
        // Each file must be requested twice, once for the first download and once again after
        // confirming.
        AppDriver.waitFor(() -> server.requests.stream().filter(r -> r.equals("/files/first.txt")).count() == 2
                && server.requests.stream().filter(r -> r.equals("/files/second.txt")).count() == 2);
    }

    /** Long press the task's row, the delete button, then the dialog with its checkbox. */
    private static void delete(DownloadActivity manager, ExpandableListView list, DownloadInfo task, boolean withFile) {
        openGroup(list, 1);
        int child = 0;
        // Finds the task's child index by id, since group 1's order can change after an earlier
        // deletion.
        while (((DownloadInfo) list.getExpandableListAdapter().getChild(1, child)).getId() != task.getId()) {
            child++;
        }
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child));
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1, child), flat, 0);
        AppDriver.idle();
        manager.findViewById(R.id.download_delete).performClick();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.check_box_confirm)).setChecked(withFile);
        dialog.findViewById(R.id.positive).performClick();
        AppDriver.idle();
    }
}
