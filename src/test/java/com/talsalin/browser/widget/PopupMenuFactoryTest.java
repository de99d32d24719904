/*
 * Checks the long-press popup menus: a link's long press in a page shows a menu whose first item
 * opens the link in a new current tab; an item added by string resource shows that string; and
 * each menu type lists items with given ids in a given order. shownItems reads the latest popup
 * window the application's shadow saw, asserts it is showing and returns its item list. ids shows
 * a menu through PopupMenuTrigger on a new plain activity and clicks every row to collect the ids
 * the listener gets. AppDriver.tearDown runs after each test.
 */
package com.talsalin.browser.widget;

import static com.talsalin.browser.BrowserScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.model.SelectableIcon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuFactoryTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private static ListView shownItems() {
        // Fails the test at once if the latest popup is not showing, rather than reading items
        // from a closed one.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.items);
    }

    @Test
    public void longPressOnLinkOpensItInANewTab() throws Exception {
        BrowserScreen.start(new MainActivity[1]);
        BrowserController controller = BrowserController.getInstance();
        String url = "http://example.com/linked.html";
        WebView page = (WebView) controller.getCurrentTab().getWebView().getView();
        // Makes the page report a link under the press, with its URL, so the long press builds the
        // link menu.
        shadowOf(page).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));

        // The web view's own long press (the system WebView's performLongClick goes to the renderer).
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // Lets the menu appear before its first item is clicked, and again lets the new tab open
        // before checking.
        settle();
        shownItems().performItemClick(null, 0, 0);
        settle();

        // The first item opened the link in a second tab, now current at index 1, loaded with the
        // link's URL.
        assertEquals(2, controller.getTabCount());
        assertEquals(1, controller.getCurrentTabIndex());
        assertEquals(url, controller.getCurrentTab().getUrl());
    }

    /** the ids the listener gets for each item of the menu, in order */
    private static List<Integer> ids(int menuType) {
        // Anchors the menu on a throwaway activity's view, since only the rows' ids matter here.
        View anchor = new View(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        final List<Integer> ids = new ArrayList<>();
        PopupMenuTrigger trigger = new PopupMenuTrigger(anchor);
        // The listener records each clicked item's id; the rows are then clicked in order, so the
        // list follows the menu's order.
        trigger.show(menuType, new PopupMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick2(SelectableIcon item, int index, Object[] extras) {
                ids.add(item.getId());
            }
        }, null, "x");
        ListView items = shownItems();
        // Clicks every row by position, passing the position as id too.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            items.performItemClick(null, i, i);
        }
        return ids;
    }

    @Test
    public void anItemAddedByItsStringShowsItsTitle() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PopupMenu menu = new PopupMenu(activity);
        menu.addItem(PopupMenu.ITEM_COPY_LINK, R.string.popoup_menu_copy_link);
        menu.show(new View(activity), new int[]{0, 0});
        ListView items = shownItems();
        // Builds the first row's view from the adapter to read the title it shows.
        TextView title = items.getAdapter().getView(0, null, items).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.popoup_menu_copy_link), title.getText().toString());
    }

    @Test
    public void itemIdsFollowTheirTitlesInEachMenuType() {
        // The image menu, for example, has three items: look at image, save image, share.
        assertEquals(Arrays.asList(PopupMenu.ITEM_LOOK_IMAGE, PopupMenu.ITEM_SAVE_IMAGE, PopupMenu.ITEM_SHARE),
                ids(PopupMenuFactory.IMAGE_MENU));
        assertEquals(Arrays.asList(PopupMenu.ITEM_OPEN_URL, PopupMenu.ITEM_OPEN_URL_BACKGROUND,
                PopupMenu.ITEM_COPY_LINK, PopupMenu.ITEM_SHARE), ids(PopupMenuFactory.TEXT_LINK_MENU));
        assertEquals(Arrays.asList(PopupMenu.ITEM_OPEN_URL, PopupMenu.ITEM_OPEN_URL_BACKGROUND,
                PopupMenu.ITEM_COPY_LINK, PopupMenu.ITEM_SAVE_IMAGE), ids(PopupMenuFactory.IMAGE_LINK_MENU));
        assertEquals(Arrays.asList(PopupMenu.ITEM_OPEN_URL, PopupMenu.ITEM_OPEN_URL_BACKGROUND,
                PopupMenu.ITEM_EDIT_BOOKMARK, PopupMenu.ITEM_DELETE_BOOKMARK), ids(PopupMenuFactory.BOOKMARK_MENU));
        // Types without a menu (default, phone, email, geo, edit) show nothing.
        assertNull(PopupMenuFactory.createMenu(org.robolectric.RuntimeEnvironment.getApplication(), PopupMenuFactory.MENU_TYPE_3, null));
    }
}
