/*
 * Drives the top bar's drop-down through the fragment that BrowserScreen.start brings up. Focusing
 * the URL input shows the DropDownView. Its hot words grid fills from the server and opens a
 * search when tapped, and its shortcut row edits the input at the cursor. setUp keeps the activity
 * for its clipboard service and the input view for both tests, and tearDown resets AppDriver
 * between tests.
 */
package com.talsalin.browser.view;

import static com.talsalin.browser.BrowserScreen.find;
import static com.talsalin.browser.BrowserScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.widget.UrlInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropDownViewTest {

    private MainActivity activity;
    private BrowserFragment fragment;
    private UrlInputView input;

    @Before
    public void setUp() throws Exception {
        // BrowserScreen.start returns the fragment and hands back the activity through this
        // one-slot array.
        MainActivity[] started = new MainActivity[1];
        fragment = BrowserScreen.start(started);
        activity = started[0];
        input = fragment.getView().findViewById(R.id.topBarUrlInputView);
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void hotWordsFromTheServerOpenWhenTapped() throws Exception {
        input.requestFocus();
        settle();
        final DropDownView dropDown = find(fragment.getView(), DropDownView.class);
        assertTrue(dropDown.isDropDownShown());
        final HotWordsGridView hotWords = find(dropDown, HotWordsGridView.class);
        // The hot words arrive after focus, so the test waits, with the bound of 100 given to
        // waitFor, until the adapter holds exactly two entries and only then checks that the grid
        // is shown.
        AppDriver.waitFor(100, () -> hotWords.getAdapter().getCount() == 2);
        assertTrue(hotWords.isShown());

        // Position 1 is the second hot word, and the click uses id 0; the expected tab URL carries
        // that word as the search query.
        hotWords.performItemClick(null, 1, 0);
        settle();
        assertEquals("https://www.baidu.com/s?wd=新闻", BrowserController.getInstance().getCurrentTab().getUrl());
    }

    @Test
    public void shortcutKeysAndPasteGoInAtTheCursor() {
        input.requestFocus();
        input.setText("example");
        // Each key inserts at the current selection, so the cursor is placed explicitly before
        // each tap.
        input.setSelection(input.length());
        View keys = find(fragment.getView(), ShortcutInputView.class);
        keys.findViewById(R.id.shortcutInputCom).performClick();
        input.setSelection(0);
        keys.findViewById(R.id.shortcutInputWWW).performClick();
        input.setSelection(input.length());
        keys.findViewById(R.id.shortcutInputSlash).performClick();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "news"));
        keys.findViewById(R.id.shortcutInputPaste).performClick();
        assertEquals("www.example.com/news", input.getText().toString());
    }
}
