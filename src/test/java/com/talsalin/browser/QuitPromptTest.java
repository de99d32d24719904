/*
 * Tests the quit prompt. With the setting on, back on the home page shows a confirm dialog, and
 * accepting it with the box ticked empties the search history, records a quit time and finishes
 * the activity.
 */
package com.talsalin.browser;

import static com.talsalin.browser.BrowserScreen.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.widget.UrlInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuitPromptTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void exitWithBoxTickedClearsSearchHistoryAndLeaves() throws Exception {
        MainActivity[] started = new MainActivity[1];
        BrowserFragment fragment = BrowserScreen.start(started);
        MainActivity activity = started[0];
        UrlInputView input = fragment.getView().findViewById(R.id.topBarUrlInputView);
        input.requestFocus();
        input.setText("remembered words");
        // A search from the address bar stores the words; the assertion below makes sure some
        // history exists before the prompt can clear it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        DaoFactory daos = DaoFactory.getInstance(activity);
        assertFalse(daos.getSearchHistoryDao().queryAll().isEmpty());
        // The browser goes home first, so back leads to the quit prompt instead of stepping back
        // from the results page.
        BrowserController.getInstance().goHome();
        AppSettings.setQuitPrompt(true);
        // Taken before the prompt, so the quit time saved on exit must be at or after it.
        long before = System.currentTimeMillis();

        activity.onBackPressed();
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.check_box_confirm)).setChecked(true);
        AppDriver.tapDialogButton(R.id.positive);

        assertTrue(daos.getSearchHistoryDao().queryAll().isEmpty());
        assertTrue(AppSettings.getLastQuitTime() >= before);
        assertTrue(activity.isFinishing());
    }
}
