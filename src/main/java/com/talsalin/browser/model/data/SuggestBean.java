/*
 * Mutable bean for one row of the search drop-down. Which fields matter depends on type, and
 * nothing here enforces that pairing: any field may be null. The code that reads a bean should
 * check its type before using the app-specific meanings of url, icon, subtitle and keyWord.
 */
package com.talsalin.browser.model.data;

/**
 * One row of the search drop-down: a search-history entry, a matching URL, a recommended site or
 * an app. For an app, url holds the package name, icon the icon URL, subtitle the size and
 * keyWord the server status (negative = installed).
 */
public class SuggestBean {

    /**
     * Row kind; SearchSuggestionHolder picks the layout by it and UrlInputView the action.
     */
    public enum SuggestType {
        /** A typed search saved in tb_search_history. */
        TYPE_SEARCH_HISTORY,
        /** A page whose title or URL matches the typed text (history, associate word). */
        TYPE_URL_SET,
        /** A site from the server's recommended-URL set. */
        TYPE_RECOMMEND_URL,
        /** The typed text, searched without saving it. */
        TYPE_SEARCH,
        /** The typed text as a keyword, searched and saved. */
        TYPE_KEY_WORD,
        /** An app offered by the server for the typed text. */
        TYPE_KEY_APP
    }

    /**
     * Null until set, so code that branches on it must handle a bean whose type was never filled
     * in.
     */
    private SuggestType type;
    private String title;
    private String url;
    /**
     * A separate display address, so the text shown can differ from the url that is opened.
     */
    private String showUrl;
    /**
     * For app rows this is a status string, not search text. A negative value marks an installed
     * app, so it must be parsed before it can be compared.
     */
    private String keyWord;
    /**
     * A URL string, not a Bitmap, so the image still has to be loaded from it.
     */
    private String icon;
    private String subtitle;

    public SuggestType getType() {
        return type;
    }

    public void setType(SuggestType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
