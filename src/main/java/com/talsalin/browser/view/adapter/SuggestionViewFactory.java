package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.SuggestBean;

/**
 * Inflates suggestion row layouts and builds the matching holder for each; every method takes the
 * bean so callers share one signature, though only the view is used.
 */
public class SuggestionViewFactory {
	/** The context. */
	private Context context;
	/** The inflater. */
	private LayoutInflater inflater;

	/**
	 * Instantiates a new suggestion view factory.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	SuggestionViewFactory(Context ctx) {
		context = ctx;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Creates the search holder.
	 * 
	 * @param sug
	 *            the sug
	 * @param v
	 *            the v
	 * @param historyPriority
	 *            the history priority
	 * @return the adapter item
	 */
	public AdapterItem createSearchHolder(SuggestBean sug, View v, boolean historyPriority) {
		// The holder is not stored as the view's tag here, so getHolder returns it only after the
		// caller has tagged the view.
		AdapterItem holder = new SearchSuggestionHolder();
		holder.create(context, v);
		return holder;
	}

	/**
	 * Creates the app holder.
	 * 
	 * @param sug
	 *            the sug
	 * @param v
	 *            the v
	 * @return the adapter item
	 */
	public AdapterItem createAppHolder(SuggestBean sug, View v) {
		AdapterItem holder = new AppSuggestionHolder();
		holder.create(context, v);
		return holder;
	}

	/**
	 * Inflate a suggestion app item.
	 * 
	 * @param sug
	 *            the sug
	 * @return the view
	 */
	public View inflateAppItem(SuggestBean sug) {
		// Inflated with a null parent, so root layout params from the XML are not applied.
		return inflater.inflate(R.layout.suggestion_app_listview_item, null);
	}

	/**
	 * Inflate a suggestion search item.
	 * 
	 * @param sug
	 *            the sug
	 * @param historyPriority
	 *            the history priority
	 * @return the view
	 */
	public View inflateSearchItem(SuggestBean sug, boolean historyPriority) {
		return inflater.inflate(R.layout.suggestion_listview_item, null);
	}

	/**
	 * Get back the holder from view.
	 * 
	 * @param sug
	 *            the sug
	 * @param v
	 *            the v
	 * @return the holder
	 */
	public AdapterItem getHolder(SuggestBean sug, View v) {
		// Throws ClassCastException if the tag is not an AdapterItem and returns null for an
		// untagged view.
		return (AdapterItem) v.getTag();
	}

}
