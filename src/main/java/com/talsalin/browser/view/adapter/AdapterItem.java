/*
 * Base for rows of the suggestion list: it holds the listener, parent view and context that
 * subclasses fill in, while every method here does nothing and create returns null unless a
 * subclass overrides it.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.View;

import com.talsalin.browser.model.data.SuggestBean;

public abstract class AdapterItem {

	protected SuggestionAdapter.SuggestionListener callback;

	protected View parentView;

	protected Context mContext;

	public AdapterItem create(Context context, View parent) {
		return null;
	}

	public void setPosition(int position) {

	};

	public void bind(SuggestBean bean) {

	}

	public void setCallback(SuggestionAdapter.SuggestionListener callback) {

	}

	public interface ActionListener {
		public void onAction();
	}

	public void setActionListener(ActionListener listener) {

	}

	public void attachView(View view) {

	}
}
