/*
 * Checks the home page's hot sites grid, its websites list and its scenery card against data
 * served by StandInServer. Each test starts the browser with AppDriver.startBrowser and waits for
 * the views to fill. It then taps a cell or the card and reads the result from the activity's next
 * started intent or from the current tab's URL. The cell helper forces a full-screen measure and
 * layout so the grid's children exist before they are clicked.
 */
package com.talsalin.browser.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.ui.UpdateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageSitesTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * On first start the home page fills the hot sites grid and the websites list with what the
     * data refresh stores; a hot site of open type 2 starts its intent URI, a website opens in the
     * browser.
     */
    @Test
    public void homePageShowsStoredSitesAndOpensThem() throws Exception {
        MainActivity activity = AppDriver.startBrowser();
        HotSiteLayout hotSites = activity.findViewById(R.id.navTabHotSiteLayout);
        ViewGroup parent = (ViewGroup) hotSites.getParent();
        // The websites layout is taken as the sibling right after the hot sites layout in their
        // shared parent, so a change in the parent's child order breaks this lookup.
        WebSiteLayout webSites = (WebSiteLayout) parent.getChildAt(parent.indexOfChild(hotSites) + 1);
        // Each layout holds its GridView as its first child.
        GridView hotGrid = (GridView) hotSites.getChildAt(0);
        GridView webGrid = (GridView) webSites.getChildAt(0);
        // The main looper's clock moves, so that the grids lay out and load their icons.
        AppDriver.waitFor(20, () -> hotGrid.getCount() == 4 && webGrid.getCount() == 3
                && StandInServer.requestLog().contains("/files/icon.png"));

        // Robolectric's package manager resolves no intents unless told. Registering a settings
        // activity for this action lets any lookup for the hot site's intent find a target.
        Intent settings = new Intent("android.settings.SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Settings";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(settings, info);
        // Cell 3 is the last of the four hot sites, the one whose tap starts an intent instead of
        // loading a page.
        cell(hotGrid, 3).performClick();
        AppDriver.idle();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // The first website opens in the current tab, not in another app.
        cell(webGrid, 0).performClick();
        AppDriver.idle();
        assertEquals("https://www.gmw.cn/", BrowserController.getInstance().getCurrentTab().getUrl());
    }

    /** A new scenery card from the data refresh shows beside the search box; a tap opens it. */
    @Test
    public void sceneryCardShowsBesideTheSearchBoxAndOpens() throws Exception {
        MainActivity activity = AppDriver.startBrowser();
        // The response holds one card. Its title is what the view's content description must show,
        // its url is what a tap opens, and its icon points at the server's icon file.
        StandInServer.respondWith("/api/scenery", "{\"success\":true,\"encrypt\":0,\"data\":{"
                + "\"timestamp\":1800000000000,\"state\":1,\"list\":[{\"id\":2,\"title\":\"card\","
                + "\"url\":\"https://www.gmw.cn/card\",\"iconUrl\":\"" + StandInServer.baseUrl() + "/files/icon.png\"}]}}");
        // The update service is built and started directly with the three-hour update action,
        // using flags 0 and start id 1, so that the refresh runs without waiting for a schedule.
        Robolectric.buildService(UpdateService.class,
                new Intent("lybrowser.action.update_three_hours")).create().startCommand(0, 1);
        View card = activity.findViewById(R.id.navTabSearchAdImage);
        // The card counts as ready once its content description equals the title from the
        // response.
        AppDriver.waitFor(() -> "card".contentEquals(String.valueOf(card.getContentDescription())));
        card.performClick();
        AppDriver.idle();
        assertEquals("https://www.gmw.cn/card", BrowserController.getInstance().getCurrentTab().getUrl());
    }

    /** The grid's cell as laid out on screen. */
    private static View cell(GridView grid, int position) {
        // Measuring the root at exactly 1080 by 1920 and laying it out makes the grid create its
        // visible children. The position is offset by the first visible position because
        // getChildAt counts only the children on screen.
        View root = grid.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }
}
