/*
 * An image view with no behaviour of its own; each constructor forwards its arguments to
 * GestureImageView.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talsalin.browser.widget.gestureimageview.GestureImageView;

/**
 * 自定义ImageView
 */
public class ZoomImageView extends GestureImageView {
	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
