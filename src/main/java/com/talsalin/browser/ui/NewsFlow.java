/*
 * Builds the news feed's channel tabs and one page per channel for a host fragment. It starts from
 * the stored selected channels, then asks the server for a channel list. A non-empty reply is
 * split by its selected flag and replaces the stored channels, and the tabs are rebuilt if the
 * host still has a view. The more-channels button opens ChannelActivity for a result, and the host
 * must forward its onActivityResult here so a changed selection rebuilds the tabs. Every rebuild
 * goes through setChannels.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalin.browser.model.ChannelItem;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.umeng.binding.ChannelManager;
import com.umeng.binding.NavTabBinding;
import com.umeng.binding.ChannelListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页资讯流: 频道标签 (SlidingTabLayout) + 每个频道一页列表 (NewsListFragment)。
 * 频道来自 ChannelManager (ucnews.db)，服务器有新的频道表时替换；频道按钮打开 ChannelActivity，
 * 其结果 (210, user_select) 重排标签。
 */
public class NewsFlow {
    /**
     * onActivityResult acts only when this request code and RESULT_CHANNEL_CHANGED both match.
     */
    public static final int REQUEST_CHANNEL = 209;
    public static final int RESULT_CHANNEL_CHANGED = 210;

    private final Fragment host;
    private final NavTabBinding navTab;
    private final ChannelPagerAdapter pagerAdapter;

    public NewsFlow(final Fragment host, NavTabBinding navTab) {
        this.host = host;
        this.navTab = navTab;
        // The host's child fragment manager makes the page fragments belong to the host fragment.
        pagerAdapter = new ChannelPagerAdapter(host.getChildFragmentManager());
        pagerAdapter.setChannels(ChannelManager.getInstance().getSelectedChannels());
        navTab.newsFlowPager.setAdapter(pagerAdapter);
        navTab.newsFlowTabLayout.setViewPager(navTab.newsFlowPager);
        navTab.newsFlowMoreChannelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.startActivityForResult(new Intent(host.requireContext(), ChannelActivity.class),
                        REQUEST_CHANNEL);
            }
        });

        NetInterfaceManager.getInstance().requestNewsOpenTrack();
        NetInterfaceManager.getInstance().requestChannelList(new Response.Listener<List<ChannelItem>>() {
            @Override
            public void onResponse(List<ChannelItem> channels) {
                onChannelList(channels);
            }
        }, new ChannelListRequest.a() {
            // Errors are dropped, so the tabs keep the channels loaded from storage.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /** 服务器的频道表 (有更新时才非空): 存入 ucnews.db 并重建标签 */
    private void onChannelList(List<ChannelItem> channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }
        List<ChannelItem> selected = new ArrayList<>();
        List<ChannelItem> unselected = new ArrayList<>();
        for (ChannelItem item : channels) {
            (item.getSelected() != null && item.getSelected() == 1 ? selected : unselected).add(item);
        }
        ChannelManager manager = ChannelManager.getInstance();
        // Clearing before both saves makes the stored channels match the server list exactly, with
        // nothing left over from before.
        manager.clear();
        manager.saveSelectedChannels(selected);
        manager.saveUnselectedChannels(unselected);
        // The reply can arrive after the host's view is gone. In that case only storage is
        // updated, and a later NewsFlow construction reads the new selection from it.
        if (host.getView() != null) {
            setChannels(manager.getSelectedChannels());
        }
    }

    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHANNEL || resultCode != RESULT_CHANNEL_CHANGED || data == null) {
            return;
        }
        // The unchecked cast depends on ChannelActivity storing an ArrayList of ChannelItem under
        // this key. A missing extra gives null, and the tabs are left unchanged.
        ArrayList<ChannelItem> selected =
                (ArrayList<ChannelItem>) data.getSerializableExtra(ChannelActivity.EXTRA_USER_SELECT);
        if (selected != null) {
            setChannels(selected);
        }
    }

    private void setChannels(List<ChannelItem> channels) {
        pagerAdapter.setChannels(channels);
        // Jumps to page 0 without animation, because the old page index may not exist in the new
        // list.
        navTab.newsFlowPager.setCurrentItem(0, false);
        navTab.newsFlowTabLayout.notifyDataSetChanged();
    }

    static class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This is the adapter's own copy, so later edits to the caller's list do not affect the
         * pages until setChannels is called again.
         */
        private final List<ChannelItem> channels = new ArrayList<>();

        ChannelPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void setChannels(List<ChannelItem> list) {
            channels.clear();
            channels.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page is created from the channel id alone, so a rebuilt page starts fresh.
            return NewsListFragment.newInstance(channels.get(position).getId());
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        /**
         * Because every page reports POSITION_NONE, notifyDataSetChanged discards and recreates
         * all pages, including ones whose channel did not change.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // 频道变了就重建各页
            return POSITION_NONE;
        }
    }
}
