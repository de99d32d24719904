/*
 * Checks every DAO handed out by DaoFactory against the real provider and the SQLite files, using
 * write, read-back and delete round trips. Before each test, the provider is registered and the
 * factory is fetched for the current application, so all DAO calls reach that provider. Several
 * tests pin rules the DAOs keep: history is grouped by period, there is one row per bookmark
 * address, search word or channel id, engines come in their order, and hot sites are capped. One
 * test forces an old schema version to exercise the upgrade path.
 */
package com.talsalin.browser.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talsalin.browser.model.ChannelItem;
import com.talsalin.browser.model.data.AdCard;
import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.model.data.DownloadInfo;
import com.talsalin.browser.model.data.FileRecord;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.model.data.SiteEntry;
import com.talsalin.browser.model.data.SiteInfo;
import com.talsalin.browser.model.data.VisitRecord;
import com.talsalin.browser.utils.DateUtils;
import com.talsalin.browser.AppDriver;
import com.umeng.binding.ChannelItemDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each DAO through content://com.talsalin.browser.provider (and ucnews.db): write, read back, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class DaoProviderTest {
    /**
     * Filled fresh in setUp for each test's application.
     */
    private DaoFactory daos;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Before
    public void setUp() {
        // With no manifest, Robolectric registers no providers, so this is what lets the DAOs'
        // content-resolver calls reach BrowserProvider under its authority.
        Robolectric.setupContentProvider(BrowserProvider.class, BrowserContract.AUTHORITY);
        daos = DaoFactory.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a history row whose title and address are both the given URL, stamped with the given
     * time.
     */
    private static HistoryItem visit(String url, long time) {
        HistoryItem item = new HistoryItem();
        item.setTitle(url);
        item.setUrl(url);
        item.setLastModifyTime(time);
        return item;
    }

    @Test
    public void historyFallsInItsPeriodAndARevisitThisWeekKeepsOneRow() {
        HistoryDao dao = daos.getHistoryDao();
        long now = DateUtils.getNow();
        long week = DateUtils.getWeekStart();
        long month = DateUtils.getMonthStart();
        // "earlier this month" exists only when the month began before this week did
        boolean middle = month < week;
        dao.insert(visit("http://now/", now - 1000));
        dao.insert(visit("http://monday/", week + 1));
        // Worked case: if the month began on the 1st and this week on the 18th, middle is true and
        // this row lands in the month group. On a month that began this week there is no such
        // span, so the row is stamped just before now and counts as this week.
        dao.insert(visit("http://month/", middle ? month + 1 : now - 2000));
        dao.insert(visit("http://older/", Math.min(week, month) - 1));

        List<List<HistoryItem>> groups = dao.groupByPeriod();
        // Groups are this week, earlier this month and older, newest first within a group. That
        // gives this week two rows (now, monday) or three when the month row joins them.
        assertEquals(middle ? 2 : 3, groups.get(0).size());
        assertEquals("http://now/", groups.get(0).get(0).getUrl());
        assertEquals(middle ? 1 : 0, groups.get(1).size());
        assertEquals(1, groups.get(2).size());

        // this week's row is updated; a visit older than this week stays and a new row is added
        dao.insert(visit("http://now/", now));
        dao.insert(visit("http://older/", now));
        // Re-visiting now updates its row in place, while the old visit gets a second row: 4 + 1 =
        // 5.
        assertEquals(5, dao.searchByKeyword(null).size());
        // The updated row now carries the later time and still leads the first group.
        assertEquals(now, dao.groupByPeriod().get(0).get(0).getLastModifyTime());

        // Group 2 holds only the original old row; its re-visit, stamped now, sits in this week's
        // group. Removing it leaves 4.
        dao.removeAll(dao.groupByPeriod().get(2));
        assertEquals(4, dao.searchByKeyword(null).size());
        dao.deleteAll();
        assertTrue(dao.searchByKeyword(null).isEmpty());
    }

    @Test
    public void bookmarksByFolderAndOneRowPerAddress() {
        BookmarkDao dao = daos.getBookmarkDao();
        BookMarkBean folder = new BookMarkBean();
        folder.setTitle("f");
        folder.setType(1);
        // saveBookmark must fill in the folder's id, since the bookmark below uses it as its
        // parent.
        dao.saveBookmark(folder);
        BookMarkBean mark = new BookMarkBean();
        // The apostrophe in title and address has to survive saving, lookup by address and delete.
        mark.setTitle("it's");
        mark.setUrl("http://a.example/it's");
        mark.setParentId(folder.getId());
        dao.saveBookmark(mark);
        mark.setTitle("again");
        // A second save of the same address updates the existing row instead of adding one, so the
        // table holds only the folder and this bookmark.
        dao.saveBookmark(mark);

        assertEquals(2, dao.queryAll().size());
        assertEquals("again", dao.queryByParentId(folder.getId()).get(0).getTitle());
        assertEquals(folder.getId(), dao.queryFolders().get(0).getId());
        // deleteChildren returns the number of rows removed under the folder.
        assertEquals(1, dao.deleteChildren(folder.getId()));
        assertFalse(dao.isBookmarked(mark.getUrl()));
        assertEquals(1, dao.delete(folder));
    }

    @Test
    public void searchEnginesComeInTheirOrder() {
        SearchEngineDao dao = daos.getSearchEngineDao();
        List<RankedItem> engines = new ArrayList<>();
        String[] names = {"b", "a", "c"};
        int[] order = {2, 1, 3};
        // Inserted as b(2), a(1), c(3), so an ascending order sort must reorder them.
        for (int i = 0; i < 3; i++) {
            RankedItem engine = new RankedItem();
            engine.setName(names[i]);
            engine.setUrl("http://" + names[i] + "/?q={searchTerms}");
            engine.setOrder(order[i]);
            engines.add(engine);
        }
        dao.insertAll(engines);
        List<RankedItem> got = dao.queryAll();
        // queryAll sorts by order ascending, giving a, b, c; the default engine is expected to be
        // a, the lowest order here.
        assertEquals("a", got.get(0).getName());
        assertEquals("b", got.get(1).getName());
        assertEquals("a", dao.getDefaultEngine().getName());
        dao.deleteAll();
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void hotSitesAreKeptTo12AndReplacedWhole() {
        HotsiteDao dao = daos.getHotsiteDao();
        List<SiteEntry> sites = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            SiteEntry site = new SiteEntry();
            site.setDataId(i);
            // Sort runs from 15 for s0 down to 1 for s14, the reverse of insertion.
            site.setSort(15 - i);
            site.setName("s" + i);
            site.setUrl("http://s" + i);
            sites.add(site);
        }
        dao.saveAll(sites);
        List<SiteEntry> got = dao.queryAll();
        // Only 12 of the 15 rows are returned, and s14, with the smallest sort value, comes first.
        assertEquals(12, got.size());
        assertEquals("s14", got.get(0).getName());

        // Saving a one-element list replaces the whole table rather than merging into it.
        dao.saveAll(sites.subList(0, 1));
        assertEquals(1, dao.queryAll().size());
    }

    @Test
    public void aDatabaseFromTheFirstVersionIsUpgradedAndOpens() {
        // Version 1 lacks the tables added since, so the upgrade creates them whole.
        SQLiteDatabase old = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase(BrowserContract.DB_NAME, Context.MODE_PRIVATE, null);
        // Stamps the empty database file with version 1, so the app's next open sees an old
        // version and runs its upgrade before the insert below.
        old.setVersion(1);
        old.close();

        HistoryDao dao = daos.getHistoryDao();
        dao.insert(visit("http://upgraded/", DateUtils.getNow()));
        assertEquals("http://upgraded/", dao.searchByKeyword(null).get(0).getUrl());
    }

    @Test
    public void searchWordsAreKeptOncePerText() {
        SearchHistoryDao dao = daos.getSearchHistoryDao();
        VisitRecord record = new VisitRecord();
        record.setTitle("men's shoes");
        record.setTime(1);
        dao.insert(record);
        record.setTime(2);
        // Same text with a new time: the query still returns one row, and delete removes exactly
        // that row.
        dao.insert(record);
        assertEquals(1, dao.queryAll().size());
        assertEquals(1, dao.delete(record));
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void homePageAndAdTables() {
        AdData ad = new AdData();
        ad.setTitle("7");
        ad.setImageUrl("http://img");
        // The ad type field holds the target address here, and it is read back unchanged.
        ad.setAdType("http://go");
        daos.getSplashAdDao().insert(ad);
        assertEquals("http://go", daos.getSplashAdDao().getAdList().get(0).getAdType());
        assertTrue(daos.getSplashAdDao().deleteAll());

        SiteInfo site = new SiteInfo();
        site.setId(3);
        site.setName("w");
        site.setUrl("http://w");
        daos.getWebsiteDao().insert(site);
        site.setName("w2");
        // update matches the row by the id set before insert and reports one changed row.
        assertEquals(1, daos.getWebsiteDao().update(site));
        assertEquals("w2", daos.getWebsiteDao().getAllWebSites().get(0).getName());

        FileRecord recommended = new FileRecord();
        recommended.setName("r");
        recommended.setUrl("http://r");
        // Each content table's deleteAll reports true on success.
        daos.getRecommendUrlSetDao().insertAll(Collections.singletonList(recommended));
        assertEquals("http://r", daos.getRecommendUrlSetDao().queryAll().get(0).getUrl());
        assertTrue(daos.getRecommendUrlSetDao().deleteAll());

        AdCard card = new AdCard();
        card.setId(1);
        card.setTitle("c");
        daos.getSceneryDao().insertAll(Collections.singletonList(card));
        assertEquals("c", daos.getSceneryDao().queryAll().get(0).getTitle());
        assertTrue(daos.getSceneryDao().deleteAll());

        DownloadInfo offline = new DownloadInfo();
        offline.setTitle("o");
        offline.setUrl("http://o");
        daos.getOfflineDao().insert(offline);
        assertEquals("o", daos.getOfflineDao().queryAll().get(0).getTitle());
        assertTrue(daos.getOfflineDao().deleteAll());
    }

    @Test
    public void newsChannelsInUcnewsDb() {
        Context context = RuntimeEnvironment.getApplication();
        ChannelItemDao dao = new ChannelItemDao(context);
        // Starts from an empty channel table in ucnews.db.
        dao.clearAll();
        dao.insertItem(new ChannelItem(100, "a", 1, 1, 0, 1));
        dao.insertItem(new ChannelItem(200, "b", 2, 0, 0, 1));
        // A second item with channel id 100 replaces the first instead of adding a row, so two
        // remain.
        dao.insertItem(new ChannelItem(100, "a2", 1, 1, 0, 1));
        assertEquals(2, dao.queryAll().size());
        assertEquals(1, dao.deleteItem(new ChannelItem(200, "b", 2, 0, 0, 1)));
        dao.clearAll();
        // Once the table is cleared, queryAll returns null rather than an empty list.
        assertNull(dao.queryAll());
    }
}
