package com.talsalin.browser.view;

/**
 * Holds a page's URL and title; both are null until set.
 */
public class PageRecord {
	private String url;
	private String title;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The address as the user typed it: the top bar (UrlInputView) keeps the typed text as the
	 * record's title and the formatted URL as its url.
	 */
	public String getOriginalUrl() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "PageTempHistory{" +
				"mUrl='" + url + '\'' +
				", mTitle='" + title + '\'' +
				'}';
	}
}
