/*
 * Builds search URLs for one engine. Subclasses supply the type id, display name and a URL
 * template, and the final public methods route through those hooks so the encoding step is shared
 * by all of them.
 */
package com.umeng.binding;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class SearchEngineTemplate {
    protected static final String SEARCH_TERMS_TOKEN = "{searchTerms}";

    public final int getTypeId() {
        return resolveTypeId();
    }

    public final String getDisplayName() {
        return resolveDisplayName();
    }

    public final String getSearchUrl(String keywords) {
        return buildSearchUrl(resolveUrlTemplate(), keywords);
    }

    protected abstract int resolveTypeId();

    protected abstract String resolveDisplayName();

    protected abstract String resolveUrlTemplate();

    protected final String buildSearchUrl(String urlTemplate, String searchKeyWords) {
        // A null or empty template yields null instead of a URL.
        if (TextUtils.isEmpty(urlTemplate)) {
            return null;
        }
        try {
            // Keywords are form-encoded as UTF-8 before substitution, and every {searchTerms}
            // token is replaced. For example, a template ending in q={searchTerms} with "a b"
            // gives q=a+b.
            searchKeyWords = URLEncoder.encode(searchKeyWords, "UTF-8");
            String url = urlTemplate.replace(SEARCH_TERMS_TOKEN, searchKeyWords);
            return url;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
