/*
 * Checks that OffLineEditActivity keeps its screen and shows a toast when Save is tapped with an
 * empty title. The browser is started, the activity is built from an edit intent carrying a title
 * and a URL, and the title field is cleared before the tap.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffLineEditActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void anEmptyTitleAsksForOneAndKeepsTheScreen() throws Exception {
        AppDriver.startBrowser();
        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setClassName("com.talsalin.browser", OffLineEditActivity.class.getName())
                .putExtra(OffLineEditActivity.EXTRA_TITLE, "Saved page")
                .putExtra(OffLineEditActivity.EXTRA_URL, "http://example.com/");
        OffLineEditActivity edit = Robolectric.buildActivity(OffLineEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.offline_title_ed)).setText("");
        AppDriver.tap(edit, R.id.save);
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());
        // A toast alone is not enough: isFinishing staying false shows the screen was not closed.
        assertFalse(edit.isFinishing());
    }
}
