/*
 * Exercises bookmarks and folders from the favorites screen, the add and edit screen, and the
 * folder picker. Each result is checked against the BookmarkDao as well as the lists. folder() and
 * bookmark() create the data, with parent 0 meaning the root, and return beans whose ids later
 * calls use as parents. Screens are reached by tapping, and startedActivity then builds the next
 * one. Since lists load and reload on their own, positionOf waits until the wanted title appears.
 * pickFolder and openFolder chain the folder picker and folder screens together.
 */
package com.talsalin.browser.ui;

import static com.talsalin.browser.AppDriver.*;
import static com.talsalin.browser.ui.FavoritesDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.BookmarkDao;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * Reads the same store the screens write, so outcomes are checked apart from what the lists
     * happen to show.
     */
    private static BookmarkDao dao() {
        return DaoFactory.getInstance(null).getBookmarkDao();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.bookmark_list);
    }

    @Test
    public void menuListsBookmarksAndAFolderOpensItsOwn() throws Exception {
        MainActivity main = startBrowser();
        // The folder's id is used as the parent of "Inside", while "Outside" uses 0 and so stays
        // at the root.
        BookMarkBean news = folder("News");
        bookmark("Inside", "http://inside.example/", news.getId());
        bookmark("Outside", "http://outside.example/", 0);

        FavoritesActivity favorites = openFavorites(main);
        // Called only for its wait: the root list must come to show "Outside".
        positionOf(list(favorites), "Outside");
        BookMarkChildActivity child = openFolder(favorites, "News");
        assertEquals("Inside", ((BookMarkBean) list(child).getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void tapOpensInCurrentTabAndLongPressInBackground() throws Exception {
        MainActivity main = startBrowser();
        String url = StandInServer.baseUrl() + "/b.html";
        bookmark("B", url, 0);
        BrowserController browser = BrowserController.getInstance();
        // The count is taken here so the checks below do not depend on how many tabs the browser
        // starts with.
        int tabs = browser.getTabCount();

        FavoritesActivity favorites = openFavorites(main);
        // The long press brings up the bottom bar with its open-in-background button, which adds a
        // tab while favorites stays open.
        longPress(list(favorites), 0);
        tap(favorites, R.id.bookmark_bottombar_open_background);
        assertEquals(tabs + 1, browser.getTabCount());
        assertFalse(favorites.isFinishing());

        // A plain tap reuses the current tab: the count stays at tabs + 1, favorites finishes, and
        // the current tab shows the bookmark.
        list(favorites).performItemClick(null, 0, 0);
        AppDriver.idle();
        assertTrue(favorites.isFinishing());
        assertEquals(tabs + 1, browser.getTabCount());
        assertEquals(url, browser.getCurrentTab().getUrl());
    }

    @Test
    public void addFromMenuSavesThePageAndRefusesABlankTitle() throws Exception {
        String url = StandInServer.baseUrl() + "/page.html";
        // Starting on a page makes the add screen fill the address with that page's URL.
        MainActivity main = startToBrowser(viewIntent(url));
        tapMenuItem(main, MENU_ADD_BOOKMARK);
        AddBookmarkActivity add = startedActivity(main, AddBookmarkActivity.class);
        EditText title = add.findViewById(R.id.bookmark_title);
        assertEquals(url, ((TextView) add.findViewById(R.id.bookmark_address)).getText().toString());

        // A title of one space counts as blank, so saving only shows the toast and stores nothing.
        title.setText(" ");
        tap(add, R.id.save);
        assertEquals(add.getString(R.string.bookmark_needs_title), ShadowToast.getTextOfLatestToast());
        assertFalse(dao().isBookmarked(url));

        // Unticked, the folder row hides but the options stay to tick again.
        title.setText("Page");
        TextView folder = add.findViewById(R.id.title_text);
        assertEquals(add.getString(R.string.bookmark_parent), folder.getText().toString());
        // This tap unticks the folder choice, so save asks for a selection. The second tap ticks
        // it again, and then save succeeds.
        tap(add, R.id.add_bookmark);
        tap(add, R.id.save);
        assertEquals(add.getString(R.string.bookmark_needs_select), ShadowToast.getTextOfLatestToast());
        assertFalse(folder.isShown());
        assertTrue(add.findViewById(R.id.add_bookmark).isShown());
        tap(add, R.id.add_bookmark);
        tap(add, R.id.save);
        assertTrue(add.isFinishing());
        assertEquals("Page", dao().getBookmarkByUrl(url).getTitle());
    }

    @Test
    public void editPicksAFolderAndKeepsOneRow() throws Exception {
        MainActivity main = startBrowser();
        BookMarkBean work = folder("Work");
        bookmark("Old", "http://old.example/", 0);

        FavoritesActivity favorites = openFavorites(main);
        ListView rows = list(favorites);
        longPress(rows, positionOf(rows, "Old"));
        tap(favorites, R.id.bookmark_bottombar_edit);
        AddBookmarkActivity edit = startedActivity(favorites, AddBookmarkActivity.class);
        ((EditText) edit.findViewById(R.id.bookmark_title)).setText("New");

        tap(edit, R.id.layout_chose_folder);
        BookMarkFolderActivity picker = pickFolder(edit, "Work");
        // The picker's result code and intent are handed back to the edit screen together with the
        // intent the edit screen started.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        tap(edit, R.id.save);
        // Saving finishes the screen only after its work is done, so the test waits for that
        // before reading the store.
        waitFor(() -> edit.isFinishing());
        BookMarkBean saved = dao().getBookmarkByUrl("http://old.example/");
        assertEquals("New", saved.getTitle());
        assertEquals(work.getId(), saved.getParent());
        // There are two rows, the Work folder and the edited bookmark, so the edit updated "Old"
        // in place rather than adding a copy.
        assertEquals(2, dao().queryAll().size());
        // The list behind shows the edit.
        positionOf(list(favorites), "New");
    }

    @Test
    public void createAndRenameAFolder() throws Exception {
        MainActivity main = startBrowser();
        FavoritesActivity favorites = openFavorites(main);

        tap(favorites, R.id.bookmark_bottombar_nomal_create_folder);
        typeInDialogAndConfirm("Reading");
        settle();
        ListView rows = list(favorites);
        // One row in the list and one folder in the store show that the dialog's text created
        // exactly one folder.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, dao().queryFolders().size());

        longPress(rows, 0);
        tap(favorites, R.id.bookmark_bottombar_edit);
        typeInDialogAndConfirm("Later");
        assertEquals("Later", dao().queryFolders().get(0).getTitle());
        // queryAll counts folders too, and it is still 1 after the rename, so the rename changed
        // the title without adding a row.
        assertEquals(1, dao().queryAll().size());

        tap(favorites, R.id.bookmark_bottombar_nomal_create_folder);
        // A second folder with an existing title is refused with a toast, and the folder count
        // stays at 1.
        typeInDialogAndConfirm("Later");
        assertEquals(favorites.getString(R.string.fail_to_create_folder), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao().queryFolders().size());
    }

    @Test
    public void moveIntoAFolderAndBackOut() throws Exception {
        MainActivity main = startBrowser();
        BookMarkBean trips = folder("Trips");
        BookMarkBean rome = bookmark("Rome", "http://rome.example/", 0);

        FavoritesActivity favorites = openFavorites(main);
        ListView rows = list(favorites);
        longPress(rows, positionOf(rows, "Rome"));
        tap(favorites, R.id.bookmark_bottombar_move);
        pickFolder(favorites, "Trips");
        assertEquals(1, dao().queryByParentId(trips.getId()).size());

        // From inside the folder, back to the root: the folder no longer lists it.
        BookMarkChildActivity child = openFolder(favorites, "Trips");
        ListView childRows = list(child);
        longPress(childRows, 0);
        tap(child, R.id.bookmark_bottombar_move);
        // In the picker the root is listed under the bookmark_parent string, and choosing it sets
        // the parent back to 0.
        pickFolder(child, child.getString(R.string.bookmark_parent));
        settle();
        // The folder's own list reloads to empty once its only bookmark has moved out.
        assertEquals(0, childRows.getAdapter().getCount());
        assertEquals(0, dao().getBookmarkByUrl(rome.getUrl()).getParent());
    }

    @Test
    public void aMoveLeftByBackIsNotCarriedOutByTheNextFolderPick() throws Exception {
        MainActivity main = startToBrowser(viewIntent("http://page.example/"));
        folder("Work");
        BookMarkBean old = bookmark("Old", "http://old.example/", 0);

        FavoritesActivity favorites = openFavorites(main);
        ListView rows = list(favorites);
        longPress(rows, positionOf(rows, "Old"));
        tap(favorites, R.id.bookmark_bottombar_move);
        // Leaves the move picker through its title bar without choosing anything, so the move
        // stays pending.
        tap(startedActivity(favorites, BookMarkFolderActivity.class), R.id.app_bar_title_parent);

        tapMenuItem(main, MENU_ADD_BOOKMARK);
        AddBookmarkActivity add = startedActivity(main, AddBookmarkActivity.class);
        tap(add, R.id.layout_chose_folder);
        BookMarkFolderActivity picker = pickFolder(add, "Work");
        // The later pick must still report RESULT_FOLDER_SELECTED to the add screen while "Old"
        // keeps parent 0.
        assertEquals(BookMarkFolderActivity.RESULT_FOLDER_SELECTED, shadowOf(picker).getResultCode());
        assertEquals(0, dao().getBookmarkByUrl(old.getUrl()).getParent());
    }

    @Test
    public void deletingAFolderTakesItsChildrenAndSelectAllCounts() throws Exception {
        MainActivity main = startBrowser();
        BookMarkBean old = folder("Old");
        bookmark("Child", "http://child.example/", old.getId());
        bookmark("Keep", "http://keep.example/", 0);

        FavoritesActivity favorites = openFavorites(main);
        ListView rows = list(favorites);
        tap(favorites, R.id.bookmark_bottombar_nomal_batch);
        TextView count = favorites.findViewById(R.id.selected_num);
        tap(favorites, R.id.select_all);
        // The store holds three entries in all (the folder, its child and "Keep"), and select-all
        // reports 3; a second tap clears the count to 0.
        assertEquals(favorites.getString(R.string.multiple_select_text, "3"), count.getText().toString());
        tap(favorites, R.id.select_all);
        assertEquals(favorites.getString(R.string.multiple_select_text, "0"), count.getText().toString());

        int at = positionOf(rows, "Old");
        // This tap passes a real row view from the adapter, unlike the other item clicks here,
        // which pass null.
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        assertEquals(favorites.getString(R.string.multiple_select_text, "1"), count.getText().toString());
        tap(favorites, R.id.bookmark_bottombar_delete);
        AppDriver.tapDialogButton(R.id.positive);
        // Deletion completes later, so the test waits until only one entry is left; that entry
        // must be "Keep", so the folder's child went with it.
        waitFor(() -> dao().queryAll().size() == 1);
        assertEquals("Keep", dao().queryAll().get(0).getTitle());
    }

    /** The folder picker the given screen started: picks the folder with this title. */
    private static BookMarkFolderActivity pickFolder(Activity from, String title) throws Exception {
        BookMarkFolderActivity picker = startedActivity(from, BookMarkFolderActivity.class);
        ListView folders = picker.findViewById(R.id.bookmark_folder_listview);
        int at = positionOf(folders, title);
        // idle() lets the picker's click work run before the picker is returned to the caller.
        folders.performItemClick(null, at, at);
        AppDriver.idle();
        return picker;
    }

    /** Taps the folder's row: its own screen opens, listing its one bookmark. */
    private static BookMarkChildActivity openFolder(FavoritesActivity favorites, String title) throws Exception {
        ListView rows = list(favorites);
        int at = positionOf(rows, title);
        // The row tap starts the folder's screen, which is then built and settled before its list
        // is counted.
        rows.performItemClick(null, at, at);
        BookMarkChildActivity child = startedActivity(favorites, BookMarkChildActivity.class);
        settle();
        assertEquals(1, list(child).getAdapter().getCount());
        return child;
    }

    private static void typeInDialogAndConfirm(String text) {
        // Uses the latest dialog, so it must run right after the tap that opened the new-folder or
        // rename dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_folder_edit)).setText(text);
        AppDriver.tapDialogButton(R.id.positive);
    }

    /** Waits for the row with this title, as the list loads or reloads. */
    private static int positionOf(ListView list, String title) throws Exception {
        // A one-element array lets the lambda hand out the index; it stays -1 until the row is
        // found.
        int[] at = {-1};
        waitFor(() -> {
            // The adapter is read again on every poll, so a list that reloads with new data is
            // still searched.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (title.equals(((BookMarkBean) list.getAdapter().getItem(i)).getTitle())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }
}
