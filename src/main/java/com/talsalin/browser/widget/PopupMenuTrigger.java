/*
 * Opens a factory-built PopupMenu at the last touch point recorded by the inherited TouchTracker,
 * so recordTouch must have seen a touch-down before show for the menu to appear where the user
 * pressed.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

public class PopupMenuTrigger extends TouchTracker {
	private View anchorView;
	private PopupMenu popupMenu;

	public PopupMenuTrigger(View anchorView) {
		this.anchorView = anchorView;
	}

	public void dismiss() {
		if (popupMenu != null) {
			popupMenu.dismiss();
		}
	}

	public void show(int menuType, PopupMenu.OnMenuItemClickListener listener,
			List<Boolean> selections, Object... extras) {
		Context context = anchorView.getContext();
		// Replaces the previous menu reference, so dismiss acts only on the latest menu; an
		// unknown type returns without showing anything.
		popupMenu = PopupMenuFactory.createMenu(context, menuType, selections);
		if (popupMenu == null) {
			return;
		}
		popupMenu.setOnItemClickListener(listener);
		TouchPosition position = getPosition();
		int touchPosition[] = {
				position.getScreenX(), position.getScreenY()
		};
		popupMenu.show(anchorView, touchPosition, extras);
	}
}
