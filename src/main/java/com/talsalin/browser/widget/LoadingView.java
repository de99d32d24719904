/*
 * A LinearLayout loading indicator. Every constructor inflates the progress layout into it and
 * starts the frame animation on its image right away, with no call needed from the caller.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsalin.browser.R;

/**
 * 进度条
 */
public class LoadingView extends LinearLayout {

	private Context context;
	private AnimationDrawable animationDrawable;
	private ImageView loadingImage;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public LoadingView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflateLoadingView();
		startLoadingAnimation();
	}
	
	private void startLoadingAnimation() {
		// The cast on the next line needs this drawable to be a frame animation, or the
		// constructor throws ClassCastException.
		loadingImage.setBackgroundResource(R.drawable.news_loading);
		animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		// start() is posted rather than called directly, so it runs in a later message-loop pass
		// instead of during construction.
		loadingImage.post(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
	}

	private void inflateLoadingView() {
		// With a null root, the inflated root's layout params are dropped and addView gives it
		// LinearLayout's defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.newsdk__progress_dialog, null);
		addView(view);
		loadingImage = (ImageView) view.findViewById(R.id.loadingIv);
	}
}
