/*
 * Records the screen position of the last touch-down on a view and passes it to an optional
 * listener. The same TouchPosition object is reused and returned by getPosition, so holders of it
 * see later updates.
 */
package com.talsalin.browser.widget;

import android.view.MotionEvent;
import android.view.View;

public class TouchTracker {
	public interface OnTouchPositionListener {
		void onTouchPosition(TouchPosition position);
	}

	public static class TouchPosition {

		private int screenX;
		private int screenY;

		public int getScreenX() {
			return screenX;
		}

		public int getScreenY() {
			return screenY;
		}
	}

	public TouchTracker() {
		position = new TouchPosition();
	}

	public final TouchPosition getPosition() {
		return position;
	}

	public final void recordTouch(View touchView, MotionEvent event) {
		// Only ACTION_DOWN (0) is recorded. The view's screen origin plus the event's local offset
		// gives screen coordinates: a view at (100, 500) touched at (20.7, 30) records (120, 530).
		if (event.getAction() == 0) {
			int viewLocation[] = new int[2];
			touchView.getLocationOnScreen(viewLocation);
			position.screenX = viewLocation[0] + (int) event.getX();
			position.screenY = viewLocation[1] + (int) event.getY();
			if (touchListener != null) {
				touchListener.onTouchPosition(position);
			}
		}
	}

	public void setTouchListener(OnTouchPositionListener listener) {
		touchListener = listener;
	}

	private TouchPosition position;
	private OnTouchPositionListener touchListener;
}
