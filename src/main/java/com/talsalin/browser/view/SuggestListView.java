/*
 * A ListView that shows search suggestions and passes the tapped SuggestBean to a registered
 * SuggestionCallback. refresh and hideList change the visibility and keep a visible flag in step
 * with it, so isListShown can answer from the flag. Any touch on the list hides the soft keyboard.
 * showSearch and setUrlInputView have empty bodies.
 */
package com.talsalin.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.utils.ViewUtils;
import com.talsalin.browser.view.adapter.SuggestionAdapter;
import com.talsalin.browser.widget.SearchContract;
import com.talsalin.browser.widget.UrlInputView;

public class SuggestListView extends ListView implements SearchContract.View2 {

	/**
	 * Follows visibility only as changed through refresh and hideList; setVisibility calls made
	 * elsewhere do not update it.
	 */
	private boolean visible = false;
	private SuggestionAdapter adapter;
	private SuggestionCallback listener;

	public SuggestListView(Context context) {
		super(context);
		setupTouchListener(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupTouchListener(final Context context) {
		setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewUtils.hideSoftInput(v.getContext(), v);
				return false;
			}
		});
	}

	/**
	 * Looks the item up in the adapter saved by setAdapter. The callback is optional; when none is
	 * set, the selection is dropped.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SuggestBean model = (SuggestBean) adapter.getItem(position);
			if(listener != null){
				listener.onSuggestionSelected(model);
			}
		}
	};

	@Override
	public void showSearch(String content, boolean loading) {

	}

	@Override
	public void setUrlInputView(UrlInputView view) {
		
	}

	@Override
	public void hideList() {
		// Only a shown list is hidden; visible tracks the state set by refresh.
		if (visible) {
			setVisibility(View.GONE);
			visible = false;
		}
	}

	@Override
	public boolean isListShown() {
		return visible;
	}

	@Override
	public void refresh() {
		// Makes the list visible; the flag keeps repeat calls from resetting visibility.
		if (visible) {
			return;
		}
		setVisibility(View.VISIBLE);
		visible = true;
	}

	/**
	 * A null adapter is still handed to the ListView, but the saved adapter field and the click
	 * listener are left unchanged.
	 */
	@Override
	public void setAdapter(SuggestionAdapter adapter1) {
		super.setAdapter(adapter1);
		if (adapter1 == null){
			return;
		}
		this.adapter = adapter1;
		setOnItemClickListener(itemClickListener);
	}

	@Override
	public void setSearchHistoryListViewCallBack(SuggestionCallback listener1) {
		this.listener = listener1;
	}

	public SuggestListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupTouchListener(context);
	}

	public SuggestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTouchListener(context);
	}

}
