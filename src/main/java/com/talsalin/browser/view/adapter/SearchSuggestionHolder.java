/*
 * Lays out one search suggestion row by bean type: URL entries show a title and address, history
 * entries the title beside the icon, and search and keyword entries the keyword text. The row
 * holds three text areas, the history text, the two-line block and the search text, and each show
 * method makes exactly one of them visible, so a reused row never shows two. create must run first
 * to look up the views; bind then stores the bean, attaches the icon click and lays out. Icon taps
 * report the bean with the code last given to setPosition, 4 until then.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.view.adapter.SuggestionAdapter.SuggestionListener;

public class SearchSuggestionHolder extends AdapterItem {

	private SuggestBean sug;

	private TextView titleView;
	private TextView urlView;
	private ImageView ivIcon;
	/**
	 * setPosition stores its argument here, and onItemClick passes it to onItemSelected.
	 */
	private int style = 4;
	
	private TextView typeView;
	
	private RelativeLayout twoLineLayout;
	private TextView historyView;
	private TextView searchView;

	private void updateView() {

		SuggestBean.SuggestType type = sug.getType();
		// Without a type the layout stays as the previous bind set it, while the icon listener
		// bound just before already reports the new bean.
		if (type == null){
			return;
		}
		
		// E.g. TYPE_RECOMMEND_URL shows the same two-line row as TYPE_URL_SET, but with the type
		// label hidden; a type not listed changes nothing.
		switch(type){
		case TYPE_URL_SET:
			showUrlItem(View.VISIBLE);
			break;
		case TYPE_RECOMMEND_URL:
			showUrlItem(View.GONE);
			
			break;
		case TYPE_SEARCH_HISTORY:
			showHistoryLayout();
			break;
		case TYPE_SEARCH:
			showSearchItem();
			break;
		case TYPE_KEY_WORD:
			showKeywordItem();
			break;
		default:
			break;
		}

	}
	
	private void onItemClick() {
		if (callback != null)
			callback.onItemSelected(sug, style);
	}

	/**
	 * 仅仅显示图标
	 */
	private void showIconOnly() {
		ivIcon.setVisibility(View.VISIBLE);
		typeView.setVisibility(View.GONE);
	}
	
	/**
	 * 历史记录只显示标题文字
	 */
	private void showHistoryText(){
		historyView.setVisibility(View.VISIBLE);
		twoLineLayout.setVisibility(View.GONE);
		searchView.setVisibility(View.GONE);
		
		historyView.setText(sug.getTitle());
	}

	/**
	 * 关键字记录显示
	 */
	private void showKeywordItem() {
		// Differs from showSearchItem only in keeping the icon visible; both show sug.getKeyWord,
		// not the title.
		ivIcon.setVisibility(View.VISIBLE);
		typeView.setVisibility(View.GONE);
		showSearchText();
	}

	private void bindClick() {
		// Only the icon takes clicks here; the handler reads the sug field when it runs, so it
		// reports the bean from the latest bind.
		ivIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick();
			}
		});
	}
	
	/**
	 * 隐藏图标
	 */
	private void hideIcon() {
		ivIcon.setVisibility(View.GONE);
	}

	/**
	 * 显示标题与地址两行
	 */
	private void showTwoLineItem() {
		historyView.setVisibility(View.GONE);
		twoLineLayout.setVisibility(View.VISIBLE);
		searchView.setVisibility(View.GONE);
		
		titleView.setText(sug.getTitle());
		urlView.setText(sug.getShowUrl());

	}

	/**
	 * 搜索
	 */
	private void showSearchItem() {
		ivIcon.setVisibility(View.GONE);
		typeView.setVisibility(View.GONE);
		showSearchText();
	}

	/**
	 * 搜索类型文本
	 */
	private void showSearchText() {
		historyView.setVisibility(View.GONE);
		twoLineLayout.setVisibility(View.GONE);
		searchView.setVisibility(View.VISIBLE);
		
		searchView.setText(sug.getKeyWord());
	}

	/**
	 * 是搜索历史记录
	 */
	private void showHistoryLayout() {
		showIconOnly();
		showHistoryText();
	}

	/**
	 * 展示url项
	 * 
	 * @param textVisibility
	 *            类型文字的可见性
	 */
	private void showUrlItem(int textVisibility) {
		// 隐藏图标
		hideIcon();
		// 展示标题与地址
		showTwoLineItem();
		// 根据参数显示或隐藏textview
		typeView.setVisibility(textVisibility);
	}

	@Override
	public void bind(SuggestBean sug) {
		this.sug = sug;
		bindClick();
		updateView();

	}
	
	@Override
	public void attachView(View convertView) {
		// 背景图
	     convertView.findViewById(R.id.suggestion_fill).setBackgroundResource(R.drawable.app_bar_selector);

	}

	@Override
	public AdapterItem create(Context context, View parentView) {
		this.mContext = context;
		this.parentView = parentView;
		// ivIcon is the suggestion_fill view, the same one attachView gives the selector
		// background.
		ivIcon = (ImageView) parentView.findViewById(R.id.suggestion_fill);
		
		twoLineLayout = (RelativeLayout) parentView.findViewById(R.id.two_line_layout);
		typeView = (TextView) parentView.findViewById(R.id.sug_type);
		titleView = (TextView) parentView.findViewById(R.id.title_text);
		urlView = (TextView) parentView.findViewById(R.id.url_text);
		
		historyView = (TextView) parentView.findViewById(R.id.history);
		searchView = (TextView) parentView.findViewById(R.id.widget_search);
		
		return this;
	}

	@Override
	public void setCallback(SuggestionListener listener) {
		callback = listener;
	}
	
	/**
	 * The argument becomes the tap code; e.g. setPosition(2) makes a later icon tap call
	 * onItemSelected(sug, 2).
	 */
	@Override
	public void setPosition(int position) {
		style = position;
	}

}
