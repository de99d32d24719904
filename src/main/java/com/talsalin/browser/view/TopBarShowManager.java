/*
 * Attaches a touch listener to one MyWebView at a time and tracks whether a one-finger gesture is
 * in progress. A down event with one pointer sets touchActive, and a second pointer, an up or a
 * cancel clears it. In full-screen mode, or when the controller says to ignore touches, no
 * tracking is done. The listener returns false on every path, so the web view keeps receiving each
 * event.
 */
package com.talsalin.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

public class TopBarShowManager {
	private static final String TAG = "BrowserTopBarShowManager";
	private static final int SINGLE_POINTER = 1;
	private Context context;
	private MyWebView webView;
	private boolean touchActive;

	public TopBarShowManager(Context context) {
		this.context = context;
		initViewConfig(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View view, MotionEvent event) {
			if (AppSettings.isFullScreen()) {
				return false;
			}
			if (BrowserController.getInstance().shouldIgnoreTouch()) {
				return false;
			}
			boolean handled = false;
			int i = event.getPointerCount();
			// Multi-touch clears tracking before the action is dispatched, so a pinch does not
			// leave touchActive set.
			if (i > SINGLE_POINTER) {
				resetTouch();
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				resetTouch();
				break;
			default:
				LogUtils.verbose(TAG, "onclick default case ");
			}
			return handled;
		}
	};

	/**
	 * A gesture already in progress is not restarted, and only a down event with one pointer
	 * starts a new one.
	 */
	private void onTouchDown(MotionEvent event) {
		if (touchActive) {
			return;
		}
		/**
		 * 单点时才能工作
		 */
		int i = event.getPointerCount();
		if (i == SINGLE_POINTER) {
			this.touchActive = true;
		}
	}

	private void onTouchMove(MotionEvent event) {
	}

	private void initViewConfig(Context contex1) {
		ViewConfiguration viewConfig = ViewConfiguration.get(contex1);
	}

	private void resetTouch() {
		if (touchActive) {
			touchActive = false;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setWebView(MyWebView webView) {
		if (this.webView == webView){
			return;
		}
		if (this.webView != null) {
			this.webView.setOnTouchListener(null);
		}
		this.webView = webView;
		if (this.webView != null) {
			this.webView.setOnTouchListener(touchListener);
		}
	}
}
