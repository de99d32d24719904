/*
 * Drives the browser's home-page news feed under Robolectric against a local test server, acting
 * only through views and checking lists, stored rows, started intents and the server's request
 * log. startFeed launches the app, waits for the browser fragment, then waits for the two channel
 * tabs and the first channel's two articles. Every list helper reads whichever news list page is
 * resumed at that moment, so results always concern the channel on screen. respondWith sets what
 * the feed path answers to later requests. AppDriver.tearDown runs after each test.
 */
package com.talsalin.browser.ui;

import static com.talsalin.browser.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.model.Article;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")   // a phone's screen: the home page leaves room for the feed
public class NewsFeedTest {
    /**
     * Set by startFeed; the channel-editing test replaces it with the relaunched activity.
     */
    private MainActivity activity;
    /**
     * inList searches this fragment's children, so every list helper needs startFeed to have run
     * first.
     */
    private BrowserFragment browser;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** A view of the list page shown now (only the current page is resumed). */
    private <T extends View> T inList(int id) {
        // Takes the first child that is a news list page, is resumed and has a view; gives null
        // when there is none, for example before the feed has been built.
        for (Fragment f : browser.getChildFragmentManager().getFragments()) {
            // The resumed test is what keeps a lookup on the channel on screen when other pages
            // also have views.
            if (f instanceof NewsListFragment && f.isResumed() && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private RecyclerView list() {
        return inList(R.id.newsList_recyclerView);
    }

    private String titleAt(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // works only for rows on screen, such as the first ones after a load.
        View item = list().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.newsdk_news_title)).getText().toString();
    }

    private int count() {
        // Answers 0 rather than failing while no list page is resumed, so waitFor can start
        // polling before the feed exists.
        return list() == null ? 0 : list().getAdapter().getItemCount();
    }

    /** Starts the app and waits for the server's channels (推荐, 科技) and the first channel's articles. */
    private SlidingTabLayout startFeed() throws Exception {
        activity = AppDriver.startBrowser();
        // (the splash page may still be counting down)
        waitFor(500, () -> AppDriver.currentFragment(activity) instanceof BrowserFragment);
        browser = (BrowserFragment) AppDriver.currentFragment(activity);
        SlidingTabLayout tabs = activity.findViewById(R.id.navTabNewsFlowTabLayout);
        // Both conditions must hold together: two tabs from the server's channel list and two rows
        // in the first channel's list.
        waitFor(20, () -> tabs.getTabCount() == 2 && count() == 2);
        return tabs;
    }

    @Test
    public void feedShowsChannelTabsAndArticles() throws Exception {
        SlidingTabLayout tabs = startFeed();
        assertEquals("推荐", tabs.getTitleView(0).getText().toString());
        assertEquals("科技", tabs.getTitleView(1).getText().toString());
        assertEquals("推荐新闻一", titleAt(0));
        // 列表存入 ucnews.db
        List<Article> kept = new com.umeng.binding.NewsItemDao(activity).queryChannel(1);
        assertEquals(2, kept.size());
        assertEquals("推荐新闻二", kept.get(1).getTitle());

        // 点标签换频道
        tabs.getTitleView(1).performClick();
        waitFor(20, () -> count() == 1);
        assertEquals("科技新闻一", titleAt(0));
    }

    /**
     * Feed page requests go to this server path; respondWith on it sets what the next list loads
     * receive.
     */
    private static final String UCDATA = "/news1234567890/ucdata";

    /** A plain (unencrypted) page of n articles titled prefix+i. */
    private static String page(String prefix, int n) {
        // Builds the item objects joined by commas; for page("p", 3) the list is p0, p1, p2, each
        // with id and title alike and styleType 4.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < n; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(prefix).append(i)
                    .append("\",\"title\":\"").append(prefix).append(i).append("\",\"styleType\":4}");
        }
        return "{\"success\":true,\"data\":{\"list\":[" + list + "]}}";
    }

    private void pullDown() {
        // One gesture on the refresh layout: down at y 10, moves to 150 and 300, up at 300 over
        // 150 ms at a fixed x. Every event shares down time t, as MotionEvent expects within one
        // gesture.
        View layout = inList(R.id.newsList_refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private long requests(String part) {
        // Counts logged requests containing part as a substring, so "/channellist?" matches any
        // query string.
        return StandInServer.requestLog().stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void pullDownRefreshesTheList() throws Exception {
        startFeed();
        // Set before the pull so the refresh gets this one-article page; the count then falling
        // from 2 to 1 shows the list was replaced, not appended to.
        StandInServer.respondWith(UCDATA, page("new", 1));
        pullDown();
        waitFor(20, () -> count() == 1);
        assertEquals("new0", titleAt(0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndAFailedPageKeepsTheList() throws Exception {
        startFeed();
        // Ten articles after the refresh; the same answer serves the next page too.
        StandInServer.respondWith(UCDATA, page("p", 10));
        pullDown();
        waitFor(20, () -> count() == 10);

        RecyclerView list = list();
        // Scrolls far past the content so the list reaches its end and asks for the next page; 10
        // plus 10 gives 20.
        list.scrollBy(0, 100000);
        waitFor(20, () -> count() == 20);   // page 2 appended to page 1

        // 下一页失败: 列表不变，提示无网络
        StandInServer.respondWith(UCDATA, "{\"success\":false}");
        list.scrollBy(0, 100000);
        // The small notice shows while the 20 loaded rows stay, and the full-page network error
        // layout stays hidden.
        waitFor(20, () -> inList(R.id.newsList_notifyText).isShown());
        assertEquals(20, count());
        assertFalse(inList(R.id.newsList_netErrorLayout).isShown());
    }

    /** Opens the feed's first article. */
    private ArticleDetailActivity openFirstArticle() throws Exception {
        startFeed();
        // The click does not really launch the detail; the shadow records the intent, and the test
        // builds the activity from that same intent below.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the tapped Article under "new_item"; a1 is the id of the server's
        // first article.
        assertEquals("a1", ((Article) started.getSerializableExtra("new_item")).getId());

        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, started).setup().get();
        // Runs pending work so the detail's web view has started its load before tests read it.
        AppDriver.idle();
        return detail;
    }

    @Test
    public void tappingAnArticleOpensItAndBackReturns() throws Exception {
        ArticleDetailActivity detail = openFirstArticle();
        com.tencent.smtt.sdk.WebView web = detail.findViewById(com.talsalin.browser.R.id.webview_detail);
        assertEquals(StandInServer.baseUrl() + "/files/article.html", web.getUrl());

        // Back finishes only the detail activity; the main activity stays.
        detail.findViewById(com.talsalin.browser.R.id.back).performClick();
        AppDriver.idle();
        assertTrue(detail.isFinishing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anApkTheArticleOffersIsInstalledThroughTheFileProvider() throws Exception {
        // On a device the public download folders lie under external storage (the file provider's
        // external-path); Robolectric keeps them apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // External storage is marked mounted so a download aimed at a public directory can be
        // queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArticleDetailActivity detail = openFirstArticle();
        // Finds the system web view inside the detail view and calls its download listener as a
        // page offering app.apk, 10 bytes, as a package archive, would.
        shadowOf(BrowserScreen.find(detail.findViewById(R.id.webview_detail), android.webkit.WebView.class))
                .getDownloadListener().onDownloadStart(StandInServer.baseUrl() + "/files/app.apk", "Mozilla",
                        "attachment; filename=app.apk", "application/vnd.android.package-archive", 10);
        DownloadManager manager = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter lists every queued download; moveToFirst being true shows the
        // offer was queued.
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // Sends the completion broadcast the system would, with the queued row's id, so the app's
        // handler for finished downloads runs.
        detail.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
                        queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        AppDriver.idle();

        Intent install = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content: scheme shows the file went through the file provider, and the read-grant flag
        // lets the installer open it.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void feedAndArticleReportsReachTheServer() throws Exception {
        startFeed();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits only for the report request; the other two must have reached the server by then.
        waitFor(20, () -> requests("/news1234567890/report") > 0);
        assertTrue(requests("/api/newsopentrack") > 0);
        assertTrue(requests("/news1234567890/eventtrack") > 0);
    }

    @Test
    public void editingChannelsReordersTheTabs() throws Exception {
        SlidingTabLayout tabs = startFeed();
        // The more-channels image starts the channel editor for a result, captured by the shadow
        // rather than launched.
        activity.findViewById(R.id.navTabNewsFlowMoreChannelImage).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChannelActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, forResult.intent).setup().get();
        android.widget.GridView other = channels.findViewById(com.talsalin.browser.R.id.other_channel);
        // Runs pending work before reading the grid's first child, which exists only once the grid
        // has its items.
        AppDriver.idle();
        other.performItemClick(other.getChildAt(0), 0, 0);   // 体育 → 我的频道
        // Lets a second of delayed main-looper work run so the moved channel settles before
        // leaving.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Back returns result code 210 with the chosen channels.
        channels.onBackPressed();
        Intent result = shadowOf(channels).getResultIntent();
        assertEquals(210, shadowOf(channels).getResultCode());

        // Handing the captured result to the main activity is what makes it rebuild the tabs with
        // the new third one.
        shadowOf(activity).receiveResult(forResult.intent, 210, result);
        waitFor(20, () -> tabs.getTabCount() == 3);
        assertEquals("体育", tabs.getTitleView(2).getText().toString());
        // 选择已存入 ucnews.db
        waitFor(20, () -> com.umeng.binding.ChannelManager.getInstance().getSelectedChannels().size() == 3);

        // 下次启动: 服务器的频道表没有更新 (ver), 用户的频道不被替换
        AppDriver.tearDown();
        // A fresh launch on new providers and server while ucnews.db keeps the stored choice.
        AppDriver.setUpProviders();
        AppDriver.startServer();
        activity = AppDriver.launch(AppDriver.launcherIntent()).get();
        waitFor(500, () -> AppDriver.currentFragment(activity) instanceof BrowserFragment);
        waitFor(20, () -> requests("/channellist?") > 0);
        // The channel list answer arrives on another thread; ten rounds of sleeping 50 ms and
        // idling give it half a second to land before the tabs are checked.
        for (int i = 0; i < 10; i++) {   // the answer comes back
            Thread.sleep(50);
            AppDriver.idle();
        }
        SlidingTabLayout restarted = activity.findViewById(R.id.navTabNewsFlowTabLayout);
        assertEquals(3, restarted.getTabCount());
        assertEquals("体育", restarted.getTitleView(2).getText().toString());
    }
}
