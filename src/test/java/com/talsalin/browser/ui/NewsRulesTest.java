/*
 * Checks two rules of the news code without running the app: which item layout an article's
 * itemType and styleType select, and that the channel lists saved to ChannelManager come back in
 * the saved order. layoutOf builds a throwaway Article and adapter and returns the class of the
 * binding the adapter inflates, so the asserts compare classes, not views.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.talsalin.browser.model.Article;
import com.talsalin.browser.model.ChannelItem;
import com.umeng.binding.ChannelManager;
import com.umeng.binding.NewsAdItemBinding;
import com.umeng.binding.NewsAdStyleType1Binding;
import com.umeng.binding.NewsStyleBinding;
import com.umeng.binding.NewsStyleType27Binding;
import com.umeng.binding.NewsStyleType5Binding;
import com.umeng.binding.NewsdkAdStyleType88Binding;
import com.umeng.binding.NewsdkNewsStyleType4Binding;
import com.umeng.umzid.pro.NewsdkNewsStyleType3Binding;

import com.talsalin.browser.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private static Class<?> layoutOf(int itemType, int styleType) {
        Article article = new Article();
        article.setItemType(itemType);
        article.setStyleType(styleType);
        NewsListAdapter adapter = new NewsListAdapter();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // viewTypeOf maps the article to a view type, and onCreateViewHolder inflates for that
        // type; the parent only supplies a context for inflation.
        return adapter.onCreateViewHolder(parent, NewsListAdapter.viewTypeOf(article)).binding.getClass();
    }

    @Test
    public void anArticlesStylePicksItsLayout() {
        assertEquals(NewsStyleBinding.class, layoutOf(1, 1));
        assertEquals(NewsdkNewsStyleType3Binding.class, layoutOf(1, 3));
        assertEquals(NewsdkNewsStyleType4Binding.class, layoutOf(1, 4));
        assertEquals(NewsStyleType5Binding.class, layoutOf(1, 5));
        assertEquals(NewsStyleType27Binding.class, layoutOf(1, 27));
        // 广告 (itemType 8) 用 newsdk_ad_style_type_*
        assertEquals(NewsAdStyleType1Binding.class, layoutOf(8, 1));
        assertEquals(NewsAdItemBinding.class, layoutOf(8, 27));
        assertEquals(NewsdkAdStyleType88Binding.class, layoutOf(8, 88));
        // 没有布局的样式按 1
        assertEquals(NewsStyleBinding.class, layoutOf(1, 99));
        assertEquals(NewsAdStyleType1Binding.class, layoutOf(8, 4));
    }

    private static List<String> names(List<ChannelItem> items) {
        List<String> names = new ArrayList<>();
        for (ChannelItem item : items) {
            names.add(item.getName());
        }
        // Keeps the channels' list order so the order asserts can compare whole lists.
        return names;
    }

    @Test
    public void theChannelOrderIsSavedAndReadBack() {
        ChannelManager manager = ChannelManager.getInstance();
        // Cleared first so that channels stored earlier cannot mix into the lists read back.
        manager.clear();
        manager.saveSelectedChannels(new ArrayList<>(Arrays.asList(
                new ChannelItem(3, "体育", 9, 0, 0, 3), new ChannelItem(1, "推荐", 1, 0, 0, 1),
                new ChannelItem(2, "科技", 5, 0, 0, 2))));
        manager.saveUnselectedChannels(new ArrayList<>(Arrays.asList(
                new ChannelItem(5, "健康", 1, 1, 0, 5), new ChannelItem(4, "旅游", 2, 1, 0, 4))));

        // The lists come back in the order they were saved: ids 3, 1, 2 are not sorted by any of
        // their numeric fields.
        assertEquals(Arrays.asList("体育", "推荐", "科技"), names(manager.getSelectedChannels()));
        assertEquals(Arrays.asList("健康", "旅游"), names(manager.getUnselectedChannels()));
    }
}
