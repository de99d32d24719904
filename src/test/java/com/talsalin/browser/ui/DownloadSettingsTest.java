package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.extended.download.DownloadDriver;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.widget.downloadtrace.DownloadPathSelectActivity;
import com.talsalin.browser.widget.downloadtrace.FileItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The download settings and choosing the download folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsTest {

    private DownloadDriver.FileServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new DownloadDriver.FileServer();
        main = DownloadDriver.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDriver.tearDown();
    }

    @Test
    public void settingsSwitchAndFolderRowAreKept() throws Exception {
        DownloadActivity manager = DownloadDriver.openManager(main);
        manager.findViewById(R.id.app_bar_setting).performClick();
        DownloadSettingActivity settings = Robolectric.buildActivity(DownloadSettingActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();

        assertEquals(settings.getString(R.string.default_download_path),
                ((TextView) settings.findViewById(R.id.download_path)).getText().toString());
        settings.findViewById(R.id.wlan_auto_download_switch).performClick();
        assertTrue(AppSettings.getSettingBoolean(AppSettings.WLAN_AUTO_DOWNLOAD_KEY, false));

        File picked = new File(AppSettings.getDownloadPath(), "picked");
        picked.mkdirs();
        settings.findViewById(R.id.download_path).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        ActivityController<DownloadPathSelectActivity> picker =
                Robolectric.buildActivity(DownloadPathSelectActivity.class, pick).setup();
        // Save, Up and New folder live in the options menu: the picker has an action bar.
        assertEquals(settings.getString(R.string.download_path_activity_title),
                picker.get().getSupportActionBar().getTitle().toString());
        Menu menu = shadowOf(picker.get()).getOptionsMenu();
        for (int id : new int[]{R.id.save, R.id.super_folder, R.id.operation_create}) {
            assertTrue(((MenuItemImpl) menu.findItem(id)).requestsActionButton());
        }
        ListView list = picker.get().findViewById(R.id.file_path_list);
        AppDriver.waitFor(() -> position(list, "picked") >= 0);
        // New folder, with the name of one that exists.
        ShadowStatFs.registerStats(AppSettings.getDownloadPath(), 100, 100, 100);
        shadowOf(picker.get()).clickMenuItem(R.id.operation_create);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("picked");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("A folder with this name already exists", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        int position = position(list, "picked");
        list.performItemClick(null, position, position);
        AppDriver.idle();
        shadowOf(picker.get()).clickMenuItem(R.id.save);

        shadowOf(settings).receiveResult(pick, shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent());
        assertEquals(picked.getPath(), AppSettings.getDownloadPath());
    }

    private static void waitForListing(FileExporerActivity explorer) throws InterruptedException {
        AppDriver.waitFor(() -> {
            android.os.AsyncTask<?, ?, ?> task = org.robolectric.util.ReflectionHelpers.getField(explorer, "loadTask");
            return task == null || task.getStatus() == android.os.AsyncTask.Status.FINISHED;
        });
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((FileItem) list.getItemAtPosition(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /** The names an explorer list shows, read through its adapter. */
    private static String names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return names.toString();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void runQueued(List<Runnable> queued) {
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
        AppDriver.idle();
    }

    @Test
    public void explorerEntersOneFolderATapAndAFolderItCannotListShowsEmpty() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "pick");
        new File(root, "a/x").mkdirs();
        new File(root, "b").mkdirs();
        File gone = new File(root, "c");
        gone.mkdirs();
        // The explorer's listings wait here until the test runs them.
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        FileExporerActivity explorer = Robolectric.buildActivity(FileExporerActivity.class,
                new Intent(main, FileExporerActivity.class).setData(Uri.parse(root.getPath()))).setup().get();
        runQueued(queued);
        RecyclerView items = explorer.findViewById(R.id.file_exporer_rv_items);
        RecyclerView crumbs = explorer.findViewById(R.id.file_exporer_rv_child_file);
        assertEquals("[a, b, c]", names(items, R.id.file_exporer_tv_item_name));

        // A folder removed since it was listed: the path shows it, and it has no entries.
        gone.delete();
        row(items, 2).performClick();
        runQueued(queued);
        assertEquals("[pick, c]", names(crumbs, R.id.file_exporer_tv_nav_file));
        assertEquals("[]", names(items, R.id.file_exporer_tv_item_name));

        row(crumbs, 0).performClick();
        runQueued(queued);
        assertEquals("[a, b]", names(items, R.id.file_exporer_tv_item_name));
        // A second tap before the first one's listing has started is ignored.
        row(items, 0).performClick();
        row(items, 1).performClick();
        runQueued(queued);
        assertEquals("[pick, a]", names(crumbs, R.id.file_exporer_tv_nav_file));
        assertEquals("[x]", names(items, R.id.file_exporer_tv_item_name));
    }

    @Test
    public void dialogFolderButtonPicksTheFolderForTheBrowser() throws Exception {
        DownloadDriver.openPage(server);
        String before = AppSettings.getDownloadPath();
        Dialog dialog = DownloadDriver.offer(server.put("/files/a.txt", DownloadDriver.bytes(10)), "a.txt");
        dialog.findViewById(R.id.download_bg_iv_edit).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        FileExporerActivity explorer = Robolectric.buildActivity(FileExporerActivity.class, pick).setup().get();
        waitForListing(explorer);
        explorer.findViewById(R.id.file_exporer_tv_root_file).performClick();
        waitForListing(explorer);
        explorer.findViewById(R.id.file_exporer_tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        assertEquals(shadowOf(explorer).getResultIntent().getDataString(), AppSettings.getDownloadPath());
        assertTrue(!before.equals(AppSettings.getDownloadPath()));
    }
}
