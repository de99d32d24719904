/*
 * Shows the bookmarks of one folder, whose id and title come from the launching intent, and runs
 * the panel's selection and edit mode from its action bar. onCreate reads the extras, builds the
 * BookmarkPage panel and the BookmarkActionBar, and starts a background count of the folder's
 * children. It then registers with ActionBarDispatcher, so a move written by
 * BookMarkFolderActivity reloads this list. The panel reports back through the
 * BookMarkActionListener callbacks and through messages to messageHandler, which runs close,
 * refresh and reload on the main thread. childCount and selectedCount are kept so that a completed
 * move can turn off the batch button once the folder is empty.
 */
package com.talsalin.browser.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.LoadUrlRequest;
import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.controller.BookMarkActionListener;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.view.adapter.MultiCheckedRecord;
import com.umeng.binding.LocaleChecker;

import java.util.List;

public class BookMarkChildActivity extends BaseActivity implements BookMarkActionListener {

	private static final int    MSG_RELOAD   = 302;
	/**
	 * Default folder id when the intent carries no EXTRA_FOLDER_ID; it is passed unchanged to the
	 * DAO query and to the panel.
	 */
	private static final int    NO_FOLDER    = -1;
	/**
	 * Request code for BookMarkFolderActivity; onActivityResult acts on it only when the result is
	 * REQUEST_MOVE_RESULT.
	 */
	private static final int    REQUEST_MOVE = 122;
	public static final String  EXTRA_FOLDER_TITLE = "FOLDERTITLE";
	public static final String  EXTRA_FOLDER_ID   = "FOLDERID";
	public static final int     RESULT_CHANGED    = 1024;
	public static final int     RESULT_NONE       = 0;
	public final static int     MSG_CLOSE_SELECT  = 300;
	public final static int     MSG_REFRESH_MENU  = 301;
	/**
	 * Guards enterEditMode and exitEditMode so that each runs its body only once per change of
	 * mode.
	 */
	private boolean             inEditMode;
	private BasePanel 			adapter;
	private View 				statusBarView;
	private BookmarkActionBar 	actionBar;
	private String 				folderTitle;
	/**
	 * Mirrors the panel's last reported checked state: it is true only for CHECKED_ALL, and it
	 * picks the select-all or unselect-all label in updateTitle.
	 */
	private boolean 			allSelected;
	/**
	 * Number of bookmarks in the folder, first set by loadThread and then reduced in
	 * onActivityResult after each reported move.
	 */
	private int 				childCount;
	/**
	 * Size of the panel's item list at the last action-bar click; it stays unchanged when that
	 * list is null or empty.
	 */
	private int 				selectedCount;

	/**
	 * The panel receives this handler through setHandler, and reloadFromDb also posts to it, so
	 * their work runs on the main thread where the handler was created.
	 */
	@SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLOSE_SELECT:
				finishEditing();
				break;
			case MSG_REFRESH_MENU:
				refreshList();
				break;
			case MSG_RELOAD:
				reload();
				break;
			default:
				break;
			}

		};
	};
	private int folderId = NO_FOLDER;
	/**
	 * This Thread instance can be started only once, so initViews, which starts it, must run only
	 * once per activity.
	 */
	private final Thread loadThread = new Thread() {
		public void run() {
			List<BookMarkBean> all = DaoFactory
					.getInstance(BookMarkChildActivity.this).getBookmarkDao()
					.queryByParentId(folderId);
			// Written on the worker thread; the Runnable below reads it on the UI thread, because
			// the action bar may only be touched there.
			childCount = all.size();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					actionBar.setBatchEnabled(childCount > 0);
				}
			});
		};
	};

	@Override
	protected int getLayoutId() {
		return R.layout.bookmark_child;
	}

	private  final View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The first entry is the one the single-item actions use: open in background, edit,
			// and the source folder for a move.
			List<BookmarkNode> checkList = adapter.getItems();
			BookmarkNode item = null;
			if (null != checkList && checkList.size() > 0) {
				item = checkList.get(0);
				selectedCount = checkList.size();
			}

			switch (v.getId()) {
			case R.id.appbar_edit_back_layout:
				handleBack();
				break;
			case R.id.bookmark_bottombar_open_background:
				openInBackground(item);
				// Posted rather than called, so edit mode closes only after this click handler
				// returns.
				messageHandler.sendEmptyMessage(MSG_CLOSE_SELECT);
				break;
			case R.id.bookmark_child_bottombar_nomal_layout:
				adapter.onShow();
				break;
			case R.id.select_all:
				adapter.setVisible(!allSelected);
				break;
			case R.id.bookmark_bottombar_edit:
				adapter.onItemSelected(item);
				handleBack();
				break;
			case R.id.bookmark_bottombar_move:
				// The whole list is staged as the move list, and the first item's parent becomes
				// the picker's preselected folder, which BookMarkFolderActivity compares against
				// before reporting a move.
				startMoveFolder(checkList, item);
				handleBack();
				break;
			case R.id.bookmark_bottombar_delete:
				adapter.setEditMode(actionBar.batchEnabled);
				break;
			case R.id.app_bar_title_parent:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Puts the panel's getCount() in the selection caption, so a count of 3 formats
	 * multiple_select_text with "3", and sets the select-all label from allSelected.
	 */
	private void updateTitle() {
		int count = adapter.getCount();
		String message = getString(R.string.multiple_select_text, "" + count);
		actionBar.setSelectedCountText(message);
		if (allSelected) {
			actionBar.setSelectAllText(R.string.unselectAll);
		} else {
			actionBar.setSelectAllText(R.string.selectAll);
		}
		actionBar.setSelectedCount(count);
	}

	private void handleConfigChange(Configuration newConfig) {
		Resources res = getResources();
		// The branch runs only when LocaleChecker reports that the new configuration differs from
		// the current resources' configuration; it then refreshes the caption, forwards the change
		// to the panel and dismisses the duplicate-bookmark dialog.
		boolean orientChanged = !LocaleChecker.getInstance().isSameLocale(
				newConfig, res.getConfiguration());
		if (orientChanged) {
			updateTitle();
			if (null != adapter) {
				adapter.onConfigurationChanged(newConfig);
			}
			releaseUtils();
		}
	}

	private void registerObserver() {
		// Set here and cleared in onDestroy; BookMarkFolderActivity.moveBookmarks fires it after
		// it writes a move.
		ActionBarDispatcher.getInstance().setSecondListener(new ActionCallback() {

			@Override
			public void onAction() {
				reloadFromDb();
			}
		});
	}

	/**
	 * Enables delete as soon as one item has type 1 and otherwise disables it. For types [0, 1],
	 * the first pass disables delete and the second enables it and stops. An empty list changes
	 * nothing.
	 */
	private void updateDeleteState() {
		List<BookmarkNode> list = adapter.getItems();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType() == 1) {
				actionBar.setDeleteEnabled(true);
				break;
			} else {
				actionBar.setDeleteEnabled(false);
			}
		}
	}

	private void enterEditMode() {
		if (inEditMode) {
			return;
		}
		inEditMode = true;
		adapter.setSelectAll(true);
	}
	/**
	 * Calls the panel's onDestroyView, then invalidates the options menu so it is rebuilt.
	 */
	private void refreshList() {
		adapter.onDestroyView();
		this.invalidateOptionsMenu();
	}

	private void exitEditMode() {
		if (!inEditMode) {
			return;
		}
		releaseUtils();
		inEditMode = false;
		adapter.setSelectAll(false);
		// Resets allSelected the same way a CHECKED_NONE callback from the panel would.
		setCheckedState(MultiCheckedRecord.MultiCheckedState.CHECKED_NONE);
	}

	private void finishEditing() {
		// The normal bars come back before edit mode is left.
		actionBar.showNormalAppBar(true);
		actionBar.showNormalBottomBar(true);
		exitEditMode();
	}

	private BasePanel createAdapter() {
		BasePanel adapter = new BookmarkPage(this, folderId);
		adapter.setHandler(messageHandler);
		return adapter;
	}

	private void releaseUtils() {
		DialogUtil.dismissDuplicateBookmarkDialog();
	}

	@Override
	public FavoritesActivity.EnterType getEnterType() {
		return null;
	}

	private void readFolderExtras() {
		Intent intent = getIntent();
		// Missing extras give NO_FOLDER and a null title.
		folderId = intent.getIntExtra(EXTRA_FOLDER_ID, NO_FOLDER);
		folderTitle = intent.getStringExtra(EXTRA_FOLDER_TITLE);

	}

	/**
	 * Back leaves edit mode when the panel reports isAllSelected(), and closes the screen
	 * otherwise.
	 */
	private void handleBack() {
		if (adapter.isAllSelected()) {
			finishEditing();
		}else{
			finish();
		}
	}

	private void initViews() {
		statusBarView = findViewById(R.id.status_bar_view_layout);
		ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
		// statusBarHeight comes from BaseActivity; the placeholder view is sized to it.
		statusBarParams.height = statusBarHeight;
		statusBarView.setLayoutParams(statusBarParams);

		adapter = createAdapter();
		View adapterView = adapter.getView();
		LinearLayout listviewLayout = (LinearLayout) findViewById(R.id.bookmark_child_listview_layout);
		listviewLayout.addView(adapterView);

		actionBar = new BookmarkActionBar(this, itemClickListener);
		actionBar.bindView(findViewById(R.id.bookmark_child_layout));
		actionBar.setTitleText(folderTitle);

		// Started only after actionBar exists, because its UI-thread callback calls
		// actionBar.setBatchEnabled.
		loadThread.start();

	}

	private void setCheckedState(MultiCheckedRecord.MultiCheckedState checkedState) {
		allSelected = MultiCheckedRecord.MultiCheckedState.CHECKED_ALL == checkedState;
	}

	private void startMoveFolder(List<BookmarkNode> checkList,
			BookmarkNode checkedIds) {
		Intent intent = new Intent(this, BookMarkFolderActivity.class);
		BookMarkFolderActivity
				.setMoveList(checkList);
		intent.putExtra(
				BookMarkFolderActivity.EXTRA_ACTION_KEY,
				BookMarkFolderActivity.ACTION.MOVE);
		intent.putExtra(BookMarkFolderActivity.EXTRA_SELECT_FOLDER,
				checkedIds.getParent());
		startActivityForResult(intent, REQUEST_MOVE);
	}

	/**
	 * Refreshes the panel's data first, then its view and the menu.
	 */
	private void reload() {
		adapter.refresh();
		refreshList();
	}

	/**
	 * Posting MSG_RELOAD moves the reload onto the main thread, whatever thread the dispatcher
	 * calls from.
	 */
	public void reloadFromDb() {
		messageHandler.sendEmptyMessage(MSG_RELOAD);
	}

	@Override
	public void onEmptyAction() {
	}

	@Override
	public void onSelectionChanged() {
		// The caption, delete state and buttons update only when the panel reports
		// isAllSelected().
		if (!adapter.isAllSelected()) {
			return;
		}
		updateTitle();
		updateDeleteState();
		actionBar.updateButtons();
	}

	@Override
	public void onCheckedStateChanged(MultiCheckedRecord.MultiCheckedState state) {
		setCheckedState(state);
	}

	@Override
	public void onEnterEditMode() {
		// Edit mode starts with a caption of "0" selected, before any item is checked.
		String message = getString(R.string.multiple_select_text, "0");
		actionBar.setSelectedCountText(message);
		enterEditMode();
		actionBar.showNormalAppBar(false);
		actionBar.showNormalBottomBar(false);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BookMarkFolderActivity sets REQUEST_MOVE_RESULT only when the destination differs from
		// the preselected folder, so a move into the same folder is ignored here.
		boolean moved = requestCode == REQUEST_MOVE
				&& resultCode == BookMarkFolderActivity.REQUEST_MOVE_RESULT;
		if (!moved) {
			return;
		}
		// Example: with 5 children and 2 moved, childCount becomes 3; with 2 children and 2 moved,
		// the batch button is disabled and childCount stays at 2.
		if ((childCount - selectedCount) <= 0) {
			actionBar.setBatchEnabled(false);
		}else{
			childCount -= selectedCount;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		handleConfigChange(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readFolderExtras();
		initViews();
		registerObserver();
	}

	@Override
	protected void onDestroy() {
		ActionBarDispatcher.getInstance().clearSecondListener();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			handleBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The duplicate-bookmark dialog is dismissed whenever the screen pauses.
		releaseUtils();
		super.onPause();
	}

	@Override
	public void openInBackground(BookmarkNode item) {
		// The true flag marks the load as a background one; item is the first entry of the panel's
		// list.
		BrowserApp.getInstance().getBackgroundLoadUrlEvent().post(new LoadUrlRequest(item.getUrl(),true));
	}

	@Override
	public void openUrl(String url) {
		BrowserApp.getInstance().getLoadUrlEvent().post(new LoadUrlRequest(url, false));
		// RESULT_CHANGED tells the caller that a URL was opened before this screen finishes.
		setResult(RESULT_CHANGED);
		finish();
	}

}
