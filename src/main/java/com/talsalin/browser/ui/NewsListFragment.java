/*
 * Runs one channel's news list. On first view it shows any articles stored for the channel and
 * then always fetches page 1. Pull-to-refresh refetches page 1, and scrolling to the end fetches
 * the page after the last one loaded. Each request goes through NetInterfaceManager and returns to
 * onPageLoaded or onPageFailed, which end all loading indicators and then either update the
 * adapter and the store or show an error. The adapter and the page counter outlive the view, so
 * returning to the fragment reuses the list instead of reloading it.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.model.Article;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.umeng.binding.FragmentNewsListBinding;
import com.umeng.binding.NewsItemDao;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 一个频道的资讯列表 (fragment_news_list): 下拉刷新取第 1 页，滚到底取下一页；点击打开 ArticleDetailActivity。
 * 取页失败时已有的列表不变。显示过的列表 (广告除外) 存于 ucnews.db，下次打开先显示。
 */
public class NewsListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String ARG_CHANNEL_ID = "channel_id";

    private FragmentNewsListBinding binding;
    /**
     * Created with the fragment, not the view, so its rows survive onDestroyView and the
     * item-count check in onViewCreated can skip the reload.
     */
    private final NewsListAdapter adapter = new NewsListAdapter();
    private int channelId;
    private NewsItemDao newsItemDao;
    /** 已取到的页 (从 1 开始) */
    private int page;

    public static NewsListFragment newInstance(int channelId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The id comes only from the arguments set by newInstance; a fragment created without
        // arguments fails here in requireArguments.
        channelId = requireArguments().getInt(ARG_CHANNEL_ID);
        newsItemDao = new NewsItemDao(inflater.getContext());
        binding = FragmentNewsListBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setDelegate(this);
        adapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article, int position) {
                openArticle(article);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // True on the first view, or when a previous view ended with nothing loaded.
        if (adapter.getItemCount() == 0) {
            List<Article> cached = newsItemDao.queryChannel(channelId);
            if (cached.isEmpty()) {
                binding.loadingView.setVisibility(View.VISIBLE);
            } else {
                // Cached rows count as page 1, so scrolling to the end before the network answers
                // asks for page 2.
                page = 1;
                adapter.setArticles(cached);
            }
            // 打开频道的统计
            NetInterfaceManager.getInstance().requestEventTrack(channelId);
            // Page 1 is fetched even when cached rows are shown, and its result replaces them.
            loadPage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that network callbacks arriving later see null and return instead of touching
        // views of a destroyed layout.
        binding = null;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadPage(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Asks for the page after the last one that returned rows; the counter moves only when a
        // later page arrives with rows.
        loadPage(page + 1);
        return true;
    }

    private void loadPage(final int pageIndex) {
        NetInterfaceManager.getInstance().requestNewsList(channelId, pageIndex,
                new Response.Listener<List<Article>>() {
                    @Override
                    public void onResponse(List<Article> list) {
                        onPageLoaded(pageIndex, list);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onPageFailed();
                    }
                });
    }

    private void onPageLoaded(int pageIndex, List<Article> list) {
        // A response that arrives after the view is gone is dropped entirely: it is neither shown
        // nor stored.
        if (binding == null) {
            return;
        }
        endLoading();
        // Ads are kept out of the store but stay in the displayed list.
        List<Article> news = new ArrayList<>();
        for (Article article : list) {
            if (article.getItemType() != NewsListAdapter.ITEM_TYPE_AD) {
                news.add(article);
            }
        }
        // The last argument is true only for page 1, the only case that also replaces the shown
        // list.
        newsItemDao.saveChannel(channelId, news, pageIndex == 1);
        if (pageIndex == 1) {
            page = 1;
            adapter.setArticles(list);
        } else if (!list.isEmpty()) {
            page = pageIndex;
            adapter.addArticles(list);
        }
        // Any success hides the full-screen error that may have been shown for an empty list.
        binding.netErrorLayout.setVisibility(View.GONE);
    }

    private void onPageFailed() {
        if (binding == null) {
            return;
        }
        endLoading();
        // 已有内容时保留列表，只有空列表才显示无网络
        if (adapter.getItemCount() == 0) {
            binding.netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            // A short notice over the kept list; endLoading hides it again on the next response.
            binding.notifyText.setText(R.string.newsdk_no_network);
            binding.notifyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends both the refresh and the load-more state because either gesture may have started the
     * request.
     */
    private void endLoading() {
        binding.loadingView.setVisibility(View.GONE);
        binding.notifyText.setVisibility(View.GONE);
        binding.refreshLayout.endRefreshing();
        binding.refreshLayout.endLoadingMore();
    }

    private void openArticle(Article article) {
        if (MyApplication.getUcNewsInterface() != null) {
            MyApplication.getUcNewsInterface().onItemClick(article.getId(), article.getOpenType(), article.getItemType());
        }
        NetInterfaceManager.getInstance().reportArticle(channelId, article);
        Intent intent = new Intent(requireContext(), ArticleDetailActivity.class);
        // The article travels under "new_item" for ArticleDetailActivity to read.
        intent.putExtra("new_item", article);
        // 广告打开其落地页 (ArticleDetailFragment 读 data 作 adUrl)
        if (article.getItemType() == NewsListAdapter.ITEM_TYPE_AD && !TextUtils.isEmpty(article.getLandingUrl())) {
            intent.setData(Uri.parse(article.getLandingUrl()));
        }
        startActivity(intent);
    }
}
