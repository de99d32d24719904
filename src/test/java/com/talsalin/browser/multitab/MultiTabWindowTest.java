/*
 * Drives the browser's tab switcher through its own buttons and checks each change against both
 * the BrowserController and the count text in the navigation bar. A tap on the windows image opens
 * the MultiTabView overview, where tabs are added, switched and closed. A long press opens a tab
 * list with create, delete and incognito entries. BrowserScreen.start hands back the fragment and
 * fills a one-element array with the activity. settle() follows every click so the posted UI work
 * has run before the asserts, and AppDriver.tearDown runs after each test.
 */
package com.talsalin.browser.multitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static com.talsalin.browser.BrowserScreen.find;
import static com.talsalin.browser.BrowserScreen.settle;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.multitab.widget.MultiTabView;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.widget.UrlInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTabWindowTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** the laid-out card of a tab (one card fills the gallery, so only the centred one is there) */
    private static android.view.View card(RecyclerView cards, int position) {
        // Matches on adapter position rather than child index, because the RecyclerView's child 0
        // need not be tab 0. It throws when the wanted card is not laid out; for example,
        // card(cards, 1) throws while card 0 is centred.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAdapterPosition(cards.getChildAt(i)) == position) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + position);
    }

    /**
     * Every later step in a test starts from a shown overview, so a click that failed to open it
     * fails here rather than at a confusing lookup further on.
     */
    private static MultiTabView openOverview(BrowserFragment fragment) {
        fragment.getView().findViewById(R.id.navBarWindowsImage).performClick();
        settle();
        MultiTabView overview = find(fragment.getView(), MultiTabView.class);
        assertNotNull(overview);
        assertTrue(overview.isShown());
        return overview;
    }

    @Test
    public void windowsButtonOpensOverviewToAddSwitchAndCloseTabs() throws Exception {
        // Serves as an out-parameter: start returns the fragment and writes the activity into slot
        // 0.
        MainActivity[] started = new MainActivity[1];
        BrowserFragment fragment = BrowserScreen.start(started);
        MainActivity activity = started[0];
        BrowserController controller = BrowserController.getInstance();

        // New tab: the placeholder becomes the new current tab and the overview closes.
        MultiTabView overview = openOverview(fragment);
        overview.findViewById(R.id.new_tab_btn).performClick();
        settle();
        // Starting from one tab, the new tab makes the count 2 and becomes index 1, so it is added
        // after the existing tab.
        assertEquals(2, controller.getTabCount());
        assertEquals(1, controller.getCurrentTabIndex());
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.navBarWindowsCountText)).getText().toString());
        // Passes whether the overview was removed from the hierarchy or only hidden.
        assertFalse(find(fragment.getView(), MultiTabView.class) != null
                && find(fragment.getView(), MultiTabView.class).isShown());

        // Scrolled to the first card (one card fills the gallery), a tap opens it.
        overview = openOverview(fragment);
        RecyclerView cards = find(overview, RecyclerView.class);
        // This scroll is needed because only the centred card is laid out; without it, card(cards,
        // 0) could throw.
        overview.scrollToTab(0);
        settle();
        assertEquals(0, overview.getDisplayPosition());
        card(cards, 0).performClick();
        settle();
        assertEquals(0, controller.getCurrentTabIndex());

        // Its close button closes a tab once; the count follows.
        overview = openOverview(fragment);
        cards = find(overview, RecyclerView.class);
        card(cards, 0).findViewById(R.id.tab_item_delete).performClick();
        settle();
        assertEquals(1, controller.getTabCount());
        // The adapter's count is checked as well as the controller's, so the open gallery must
        // drop the closed card itself.
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.navBarWindowsCountText)).getText().toString());

        // Back leaves the overview.
        activity.onBackPressed();
        settle();
        assertFalse(overview.isShown());
    }

    @Test
    public void tabListCreatesAndClosesTabsAndTheCountFollows() throws Exception {
        BrowserFragment fragment = BrowserScreen.start(new MainActivity[1]);
        View screen = fragment.requireView();
        TextView count = screen.findViewById(R.id.navBarWindowsCountText);

        // A long press, unlike the tap used in the first test, opens the tab list that holds the
        // create entry.
        screen.findViewById(R.id.navBarWindowsImage).performLongClick();
        settle();
        screen.findViewById(R.id.multi_window_create).performClick();
        settle();
        assertEquals(2, BrowserController.getInstance().getTabCount());
        assertEquals("2", count.getText().toString());

        screen.findViewById(R.id.navBarWindowsImage).performLongClick();
        settle();
        // findViewById returns the first delete button in the list, so with two tabs this closes
        // exactly one of them.
        screen.findViewById(R.id.multi_window_listview_item_delete).performClick();
        settle();
        assertEquals(1, BrowserController.getInstance().getTabCount());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void incognitoFromTabListKeepsNoSearchHistory() throws Exception {
        MainActivity[] started = new MainActivity[1];
        BrowserFragment fragment = BrowserScreen.start(started);
        MainActivity activity = started[0];

        fragment.getView().findViewById(R.id.navBarWindowsImage).performLongClick();
        settle();
        fragment.getView().findViewById(R.id.multi_window_incognito).performClick();
        settle();
        // The incognito entry is checked through the stored "key_incognito" flag, not through the
        // UI.
        assertTrue(AppSettings.isFlag("key_incognito"));

        UrlInputView input = fragment.getView().findViewById(R.id.topBarUrlInputView);
        input.requestFocus();
        input.setText("incognito words");
        // Sends the search action the keyboard would send, so the query takes the same path as a
        // typed search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(DaoFactory.getInstance(activity).getSearchHistoryDao().queryAll().isEmpty());

        // The overview marks incognito.
        MultiTabView overview = openOverview(fragment);
        assertTrue(overview.findViewById(R.id.in_incognito).isShown());
    }
}
