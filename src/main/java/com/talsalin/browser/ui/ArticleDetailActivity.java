package com.talsalin.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;

/**
 * 新闻详情页: 承载 ArticleDetailFragment。Intent 的 extras (extra_value_url, new_item) 和
 * data (广告地址) 原样交给 ArticleDetailFragment.newInstance。
 */
public class ArticleDetailActivity extends BaseActivity {
    private static final String FRAGMENT_TAG = "ArticleDetailFragment";

    private ArticleDetailFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.newsdk__detail_fragment_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (ArticleDetailFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = ArticleDetailFragment.newInstance(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fragment.handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
