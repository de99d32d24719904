/*
 * Keeps the user's news channel list in a local table through a ChannelItemDao, split into
 * selected and unselected channels that are each ordered by orderId. One lazily created instance
 * holds the DAO, and callers reach it through getInstance. Reads go through queryChannels with a
 * raw where clause. Writes go through the save methods, which set the order and selected fields on
 * each item before inserting it. When no selected rows exist, getSelectedChannels rewrites the
 * table from two static default lists and returns the selected defaults.
 */
package com.umeng.binding;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager implements ChannelDataSource<ChannelItem> {

    private static ChannelManager instance;

    /**
     * Twelve default selected channels and seven default unselected ones. The same static item
     * objects are passed to the save methods, which rewrite their order and selected fields in
     * place.
     */
    private static ArrayList defaultSelectedChannels = new ArrayList<ChannelItem>();
    private static ArrayList defaultUnselectedChannels;

    static {
        defaultSelectedChannels.add(new ChannelItem(100, "推荐", 1, 1, 0, 1));//100推荐
        defaultSelectedChannels.add(new ChannelItem(169476544, "游戏", 2, 1, 0, 1));//169476544游戏
        defaultSelectedChannels.add(new ChannelItem(26325229, "财经", 3, 1, 0, 1));//26325229 财经
        defaultSelectedChannels.add(new ChannelItem(1105405272, "军事", 4, 1, 0, 1));//1105405272 军事
        defaultSelectedChannels.add(new ChannelItem(1525483516, "科技", 5, 1, 0, 1));//1525483516 科技
        defaultSelectedChannels.add(new ChannelItem(923258246, "体育", 6, 1, 0, 1));//923258246体育
        defaultSelectedChannels.add(new ChannelItem(323644874, "汽车", 7, 1, 0, 1));//323644874 汽车
        defaultSelectedChannels.add(new ChannelItem(179223212, "娱乐", 8, 1, 0, 1));//179223212 娱乐
        defaultSelectedChannels.add(new ChannelItem(1001932710, "国际", 9, 1, 0, 1));//1001932710 国际
        defaultSelectedChannels.add(new ChannelItem(242677432, "互联网", 10, 1, 0, 1));//242677432互联网
        defaultSelectedChannels.add(new ChannelItem(586710362, "房产", 11, 1, 0, 1));//586710362 房产
        defaultSelectedChannels.add(new ChannelItem(1964289243, "图片", 12, 1, 0, 1));//1964289243  图片

        defaultUnselectedChannels = new ArrayList<>();
        defaultUnselectedChannels.add(new ChannelItem(1972619079, "旅游", 1, 0, 0, 1));//1972619079 旅游
        defaultUnselectedChannels.add(new ChannelItem(1213442674, "时尚", 2, 0, 0, 1));//1213442674 时尚
        defaultUnselectedChannels.add(new ChannelItem(472933935, "健康", 3, 0, 0, 1));//472933935 健康
        defaultUnselectedChannels.add(new ChannelItem(10000, "美食", 4, 0, 0, 1));
        defaultUnselectedChannels.add(new ChannelItem(835729, "数码", 5, 0, 0, 1));
        defaultUnselectedChannels.add(new ChannelItem(10008, "星座", 6, 0, 0, 1));
        defaultUnselectedChannels.add(new ChannelItem(90003, "家居", 7, 0, 0, 1));
    }

    private ChannelItemDao channelDao;

    /**
     * Builds the DAO on the application instance, so the application must exist before the first
     * getInstance call.
     */
    private ChannelManager() {
        channelDao = new ChannelItemDao(MyApplication.requireInstance());
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * Clears every row before saving, so the table ends up holding only the default channels.
     * Saving renumbers the defaults by list index: 0 to 11 for the selected ones and 0 to 6 for
     * the unselected ones.
     */
    private void resetDefaultChannels() {
        clear();
        saveSelectedChannels(defaultSelectedChannels);
        saveUnselectedChannels(defaultUnselectedChannels);
    }

    @Override
    public void clear() {
        channelDao.clearAll();
    }

    @Override
    public int delete(ChannelItem channelItem) {
        return channelDao.deleteItem(channelItem);
    }



    @Override
    public long insert(ChannelItem channelItem) {
        return channelDao.insertItem(channelItem);
    }


    /**
     * A null list is ignored. Otherwise items are inserted one at a time in list order, and each
     * insert result is discarded.
     */
    public void insertChannels(List<ChannelItem> channelItems) {
        if (channelItems == null) {
            return;
        }
        for (ChannelItem channelItem : channelItems) {
            insert(channelItem);
        }
    }

    /**
     * The list must not be null. Each item's order becomes its index and its selected flag becomes
     * 0, so a list of three gets orders 0, 1 and 2 before all three are inserted.
     */
    public void saveUnselectedChannels(List<ChannelItem> unselectedChannels) {
        for (int i = 0; i < unselectedChannels.size(); i++) {
            ChannelItem item = unselectedChannels.get(i);
            item.setOrder(i);
            item.setSelected(0);
        }
        insertChannels(unselectedChannels);
    }

    public void saveSelectedChannels(List<ChannelItem> selectedChannels) {
        for (int i = 0; i < selectedChannels.size(); i++) {
            ChannelItem item = selectedChannels.get(i);
            item.setOrder(i);
            item.setSelected(1);
        }
        insertChannels(selectedChannels);
    }

    public List<ChannelItem> getAllChannels() {
        return channelDao.queryAll();
    }


    /**
     * The where text goes straight into the query on tb_channel_list. Results come back sorted by
     * orderId ascending, with no selection arguments, grouping or limit.
     */
    public List<ChannelItem> queryChannels(String where) {
        return channelDao.query2("tb_channel_list", null, where, null, null, null,
                "orderId ASC", null);
    }


    /**
     * An empty result triggers resetDefaultChannels, and the caller then gets the static default
     * list object itself rather than a fresh read from the table.
     */
    public List<ChannelItem> getSelectedChannels() {
        List<ChannelItem> selectedChannels = queryChannels("selected='1'");
        if (selectedChannels.size() == 0) {
            selectedChannels = defaultSelectedChannels;
            resetDefaultChannels();
        }
        return selectedChannels;
    }


    /**
     * Unlike getSelectedChannels, this has no fallback, so an empty table yields an empty list.
     */
    public List<ChannelItem> getUnselectedChannels() {
        return queryChannels("selected='0'");
    }

    @Override
    public int update(ChannelItem channelItem) {
        return channelDao.updateItem(channelItem);
    }
}
