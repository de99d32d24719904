/*
 * Fixed engine with type id 0 used when no search engine is set, whose URL template places
 * SEARCH_TERMS_TOKEN in the word query parameter.
 */
package com.umeng.binding;

/**
 * 没有设置（或库里没有）搜索引擎时使用的默认搜索引擎：百度。
 */
public class FallbackSearchEngineTemplate extends SearchEngineTemplate {

    private static final String URL_TEMPLATE = "https://m.baidu.com/s?word=" + SEARCH_TERMS_TOKEN;

    @Override
    protected int resolveTypeId() {
        return 0;
    }

    @Override
    protected String resolveDisplayName() {
        return "百度";
    }

    @Override
    protected String resolveUrlTemplate() {
        return URL_TEMPLATE;
    }
}
