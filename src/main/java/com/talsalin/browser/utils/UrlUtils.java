/*
 * Classifies typed text by first splitting off a scheme with one regex, then treating a colon
 * after a dotted host or localhost as a port rather than a scheme. The same split drives
 * isSearchKeyword, isSpecialUrl and fixUrl, so they agree on what counts as a scheme. Search words
 * and search-page checks go through SearchEngineDao for the chosen engine, and normalizeUrl
 * funnels into fixUrl.
 */
package com.talsalin.browser.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.SearchEngineDao;
import com.umeng.binding.HandlerFactory;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells an address from search words and turns both into a URL to load. Search words go through
 * the chosen search engine's template ({searchTerms}, table tb_search_engine).
 */
public class UrlUtils {

    /** "scheme:" at the start of the text */
    private static final Pattern SCHEME = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.\\-]*):(.*)$", Pattern.DOTALL);

    /** schemes the web view loads itself; any other scheme is special (another app handles it) */
    private static final String[] WEB_SCHEMES = {"http", "https", "ftp", "file", "about", "data", "javascript"};

    /**
     * What the top bar opens for the typed text: search words become the chosen engine's search
     * URL, an address gets a scheme. Blank text gives "".
     */
    public static String formatUrl(String text) {
        // Whitespace-only text returns "" before the engine table is opened.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return "";
        }
        SearchEngineDao dao = SearchEngineDao.getInstance(MyApplication.getAppContext());
        return dao.resolveQuery(text.trim(), dao);
    }

    /** the chosen engine's search URL for the words */
    public static String getSearchUrl(String words) {
        SearchEngineDao dao = SearchEngineDao.getInstance(MyApplication.getAppContext());
        return HandlerFactory.create(dao).getSearchUrl(words);
    }

    /**
     * True when the text is search words rather than an address: it has inner spaces, or it has
     * no scheme and does not look like a host name, an IP address or localhost.
     */
    public static boolean isSearchKeyword(String text) {
        if (text == null) {
            return false;
        }
        String input = text.trim();
        if (input.isEmpty()) {
            return false;
        }
        // Any inner space means search words even when the rest looks like an address, as in
        // "example.com foo"; outer spaces were already trimmed.
        if (input.contains(" ")) {
            return true;
        }
        Matcher matcher = SCHEME.matcher(input);
        // A real scheme means an address, so "mailto:a@b" is not a search, while
        // "example.com:8080" fails isKnownScheme and goes on to the later checks.
        if (matcher.matches() && isKnownScheme(matcher.group(1), matcher.group(2))) {
            return false;
        }
        // Matched by prefix, so "localhost:8080/x" counts as an address.
        if (input.toLowerCase(Locale.ROOT).startsWith("localhost")) {
            return false;
        }
        // Whatever is left is an address only if Android's web URL pattern accepts it, as it does
        // "example.com".
        return !Patterns.WEB_URL.matcher(input).matches();
    }

    /** true when the URL is a result page of the chosen search engine */
    public static boolean isSearchUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String prefix;
        try {
            // The engine's URL for empty words is used as the prefix a result page must start
            // with; a failure while building it means no match.
            prefix = getSearchUrl("");
        } catch (RuntimeException e) {
            return false;
        }
        // An empty prefix is refused because every string starts with "", which would make every
        // URL look like a search page.
        return !TextUtils.isEmpty(prefix) && url.startsWith(prefix);
    }

    /** true for a URL another app must handle (tel:, mailto:, intent:, market: ...) */
    public static boolean isSpecialUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = SCHEME.matcher(url.trim());
        // Text without a scheme, or with a host and port such as "example.com:80", is never
        // special.
        if (!matcher.matches() || !isKnownScheme(matcher.group(1), matcher.group(2))) {
            return false;
        }
        String scheme = matcher.group(1).toLowerCase(Locale.ROOT);
        for (String webScheme : WEB_SCHEMES) {
            if (webScheme.equals(scheme)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Repairs an address: the scheme is lower-cased, "http:x" and "http:/x" get their "//", and
     * an address without a scheme gets "http://". Null stays null.
     */
    public static String fixUrl(String url) {
        if (url == null) {
            return null;
        }
        String in = url.trim();
        Matcher matcher = SCHEME.matcher(in);
        if (matcher.matches() && isKnownScheme(matcher.group(1), matcher.group(2))) {
            // The scheme is lower-cased; the rest is kept as typed.
            String scheme = matcher.group(1).toLowerCase(Locale.ROOT);
            String rest = matcher.group(2);
            if (scheme.equals("http") || scheme.equals("https")) {
                if (rest.startsWith("//")) {
                    return scheme + ":" + rest;
                }
                if (rest.startsWith("/")) {
                    return scheme + ":/" + rest;
                }
                return scheme + "://" + rest;
            }
            // Other schemes keep their text after the colon unchanged, so "Tel:123" becomes
            // "tel:123".
            return scheme + ":" + rest;
        }
        return "http://" + in;
    }

    /**
     * The form of an address kept in history and loaded: trimmed and repaired by fixUrl. Null or
     * blank gives null.
     */
    public static String normalizeUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        return fixUrl(url);
    }

    /**
     * "example.com:8080" and "localhost:8080" also match the scheme pattern; a host name with a
     * dot, or localhost, before the colon is an address with a port, not a scheme.
     */
    private static boolean isKnownScheme(String scheme, String rest) {
        // A dot marks a host name, so "example.com" before a colon is refused even though the
        // pattern allows dots in a scheme.
        if (scheme.contains(".")) {
            return false;
        }
        return !scheme.equalsIgnoreCase("localhost");
    }
}
