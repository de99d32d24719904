/*
 * Fills one app suggestion row from a SuggestBean and forwards taps to the adapter's
 * SuggestionListener. create must run first: it stores the context and row view, looks up the four
 * child views and puts the default icon in place. bind then stores the bean, attaches both click
 * listeners and refreshes the views. The row and its button report the same bean with different
 * codes, so the listener can tell which one was tapped.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.ServerConfig;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.utils.ImageLoader;
import com.talsalin.browser.view.adapter.SuggestionAdapter.SuggestionListener;

/**
 * Binds one app suggestion row: icon, name, size text and an action button whose label depends on
 * the bean's keyWord (the server's status).
 */
public class AppSuggestionHolder extends AdapterItem {

	/**
	 * Bean last passed to bind; updateView and both click handlers read this field when they run,
	 * so a tap reports whatever bean the row holds at that moment.
	 */
	private SuggestBean sug;
	private TextView appName;
	private ImageView ivIcon;
	private int pos = 5;
	private TextView tvSize;
	private TextView tvOptBtn;

	private void updateView() {

		// Without a type nothing below runs, so the text, icon and label stay as before, while the
		// listeners bound just before in bind already report this bean.
		if (sug.getType() == null)
			return;

		// The default icon is set first so a row whose icon URL is null or empty never shows the
		// previous bean's image.
		ImageLoader.getInstance().loadImage(ivIcon.getContext(), "drawable://" + R.drawable.title_icon_default_img, ivIcon);
		if (sug.getIcon() != null && !"".equals(sug.getIcon())) {
			ImageLoader.getInstance().loadImage(ivIcon.getContext(), sug.getIcon(), ivIcon);
		}

		appName.setText(sug.getTitle());

		tvSize.setText(sug.getSubtitle());

		// The status is compared as a string: a bean whose keyWord is "3" gets the subscribe label
		// and never reaches the isNegativeValue check.
		if (String.valueOf(3).equals(sug.getKeyWord())) {
			tvOptBtn.setText(mContext.getResources().getString(R.string.subscribe));
		} else {
			// Every other keyWord, null included, is passed to ServerConfig.isNegativeValue; true
			// gives the launch label and false gives the download-and-install label.
			if (ServerConfig.isNegativeValue(sug.getKeyWord())) {
				tvOptBtn.setText(mContext.getResources().getString(R.string.lauch));
			} else {
				tvOptBtn.setText(mContext.getResources().getString(R.string.notification_download_install));
			}
		}
	}

	private void onPrimaryClick() {
		if (callback != null)
			callback.onItemSelected(sug, 6);
	}

	private void onSecondaryClick() {
		if (callback != null)
			callback.onItemSelected(sug, 5);
	}

	/**
	 * The row body passes code 6 and the action button code 5 to onItemSelected; both do nothing
	 * while no callback is set.
	 */
	private void bindClickListeners() {
		parentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPrimaryClick();
			}
		});
		tvOptBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSecondaryClick();
			}
		});

	}

	/**
	 * sug must be stored before updateView reads it; each bind sets the listeners again, and a
	 * View keeps only one click listener, so the previous ones are replaced.
	 */
	@Override
	public void bind(SuggestBean sug) {
		this.sug = sug;// 数据源
		bindClickListeners();// 按钮监听
		updateView();// 显示更新
	}

	@Override
	public AdapterItem create(Context context, View parentView) {
		this.mContext = context;
		this.parentView = parentView;
		ivIcon = (ImageView) parentView.findViewById(R.id.icon_img);

		appName = (TextView) parentView.findViewById(R.id.ids_group_title_text);
		tvSize = (TextView) parentView.findViewById(R.id.total_size_text);
		tvOptBtn = (TextView) parentView.findViewById(R.id.opt_btn);
		// The default icon shows as soon as the row exists, before any bean is bound.
		ImageLoader.getInstance().loadImage(context, "drawable://" + R.drawable.title_icon_default_img, ivIcon);
		return this;
	}

	@Override
	public void setCallback(SuggestionListener listener) {
		callback = listener;
	}
	
	@Override
	public void setPosition(int position) {
		pos = position;
	}

}
