/*
 * Covers search engines end to end. The engines downloaded after start are listed by
 * SearchEngineAdapter in the settings dialog, the chosen index is stored in ClearDataStore, and
 * words typed afterwards search with that engine. A second test inserts its own templates through
 * SearchEngineDao. It checks that UrlUtils fills every {searchTerms} place with the form-encoded
 * words, while an address is left unsearched.
 */
package com.talsalin.browser.view.adapter;

import static com.talsalin.browser.BrowserScreen.find;
import static com.talsalin.browser.BrowserScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.SearchEngineDao;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.ui.SettingActivity;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.UrlUtils;
import com.talsalin.browser.widget.UrlInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineAdapterTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void engineChosenInSettingsTakesTypedWords() throws Exception {
        // BrowserScreen.start returns the fragment and hands back the started activity through
        // this one-slot array.
        MainActivity[] started = new MainActivity[1];
        BrowserFragment fragment = BrowserScreen.start(started);
        // The engines come from the server after the start.
        AppDriver.waitFor(100, () -> ClearDataStore.getSearchEngines().size() == 3);

        fragment.getView().findViewById(R.id.navBarMenuDotImage).performClick();
        settle();
        GridView menu = find(fragment.getView().findViewById(R.id.menu_menu_viewpager), GridView.class);
        // Position 6 is the settings item of the menu grid. Robolectric only records started
        // activities, so the recorded intent is replayed into a SettingActivity built and set up
        // here.
        menu.performItemClick(null, 6, 6);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(started[0]).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_search_engine).performClick();
        AppDriver.idle();
        // The engine picker is the latest dialog shown, and its centre list holds one row for each
        // of the three downloaded engines.
        ListView engines = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_listview);
        assertTrue(engines.getAdapter() instanceof SearchEngineAdapter);
        assertEquals(3, engines.getAdapter().getCount());
        // The clicked view is built by the adapter for row 1, so the click comes with a real row;
        // row 1 is the second engine.
        engines.performItemClick(engines.getAdapter().getView(1, null, engines), 1, 1);
        AppDriver.tapDialogButton(R.id.positive);
        // The stored index matches the clicked row only after the positive button has been tapped.
        assertEquals(1, ClearDataStore.getSearchEngineIndex());
        settings.finish();

        UrlInputView input = fragment.getView().findViewById(R.id.topBarUrlInputView);
        input.requestFocus();
        input.setText("hello world");
        // The keyboard's search action submits the words, and the resulting tab URL must start
        // with the chosen engine's query prefix.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        String url = BrowserController.getInstance().getCurrentTab().getUrl();
        assertTrue(url, url.startsWith("https://cn.bing.com/search?q="));
    }

    @Test
    public void wordsFillEveryPlaceOfTheTemplateFormEncoded() {
        // Only the providers are set up; no activity runs in this test.
        AppDriver.setUpProviders();
        List<RankedItem> list = new ArrayList<>();
        String[] templates = {"http://one.example/?q={searchTerms}",
                "http://two.example/s?a={searchTerms}&b={searchTerms}"};
        for (int i = 0; i < templates.length; i++) {
            RankedItem engine = new RankedItem();
            engine.setName("e" + i);
            engine.setUrl(templates[i]);
            engine.setOrder(i);
            list.add(engine);
        }
        // The DAO writes the two templates in order 0 and 1, so index 1 below picks the template
        // with two placeholders.
        SearchEngineDao.getInstance(RuntimeEnvironment.getApplication()).insertAll(list);

        ClearDataStore.setSearchEngine(1);
        // Trace: in a b&c the space becomes + and the ampersand becomes %26, giving a+b%26c, and
        // that text fills both the a and the b places.
        assertEquals("http://two.example/s?a=a+b%26c&b=a+b%26c", UrlUtils.getSearchUrl("a b&c"));
        // formatUrl sends text that is not an address to the same search template.
        assertEquals("http://two.example/s?a=x+y&b=x+y", UrlUtils.formatUrl("x y"));
        // An address is not searched.
        assertEquals("http://example.com", UrlUtils.formatUrl("example.com"));
    }
}
