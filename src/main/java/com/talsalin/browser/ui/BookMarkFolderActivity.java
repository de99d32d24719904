/*
 * Lets the user pick a bookmark folder, either as the target of a move or as a plain selection
 * returned to the caller. onCreate registers with FolderDialogHelper, binds the views, reads the
 * action and the preselected folder id from the intent, and fills the list with
 * BookMarkFolderAdapter. When the static moveList is set, a tap writes each staged node to the DAO
 * under the tapped folder; otherwise the tap returns the folder id with RESULT_FOLDER_SELECTED.
 * The helper's onFinished callback reloads the list.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.view.adapter.BookMarkFolderAdapter;

import java.util.List;

public class BookMarkFolderActivity extends BaseActivity implements
		FolderDialogHelper.FinishListener {
	public static final String EXTRA_ACTION_KEY = "BOOKMARK_ACTION_KEY";
	public static final String EXTRA_SELECT_FOLDER = "BOOKMARK_SELECT_FOLDER";
	public static final String EXTRA_FOLDER_ID      = "BOOKMARK_FOLDER_ID";
	public static final int REQUEST_MOVE_RESULT = 123;
	public static final int RESULT_FOLDER_SELECTED = 223;
	/**
	 * Folder checked when the list opens, read from EXTRA_SELECT_FOLDER with 0 as the default;
	 * moveBookmarks compares the destination against it.
	 */
	private int selectFolderId = 0;
	/**
	 * Static so the caller can stage nodes before this activity starts. It is cleared after a
	 * move and when the picker opens for anything but a move, which is then plain selection.
	 */
	private static List<BookmarkNode> moveList;

	public enum ACTION {
		MOVE, ADD
	}

	private TextView	titleText;
	private ListView	listView;
	private BookMarkFolderAdapter folderAdapter;
	private FolderDialogHelper presenter;
	private View createFolderButton;
	private View	backButton;
	private View	statusBarView;

	private void readActionFromIntent() {
		Bundle bundle = getIntent().getExtras();
		// getExtras() is used directly, so the launching intent has to carry extras; any action
		// other than MOVE, including a missing one, takes the add branch.
		ACTION action = (ACTION) bundle
				.getSerializable(BookMarkFolderActivity.EXTRA_ACTION_KEY);
		selectFolderId = getIntent()
				.getIntExtra(EXTRA_SELECT_FOLDER, 0);
		if (action == ACTION.MOVE) {
			titleText.setText(getString(R.string.bookmark_move));
		} else {
			titleText.setText(getString(R.string.bookmark_add));
			// A move left without picking a folder must not be carried out by this pick.
			moveList = null;
		}
	}
	
	private void initPresenter() {
		presenter = FolderDialogHelper.getInstance(this);
		presenter.setListener(this);
	}

	private void setupAdapter() {
		folderAdapter = new BookMarkFolderAdapter(this);
		// The preselected folder is checked before the adapter is attached.
		folderAdapter.setCheckedId(selectFolderId);
		listView.setAdapter(folderAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			int id = 0;
			// 移动操作
			if (null != moveList) {
				// The tapped row's id, looked up by position in the adapter's bookmarks list,
				// becomes the new parent.
				id = folderAdapter.bookmarks.get(position).getId();
				refreshFolderSelection(id);
				Toast.makeText(
						BookMarkFolderActivity.this,
						BookMarkFolderActivity.this
								.getString(R.string.bookmark_move_success),
						Toast.LENGTH_SHORT).show();
				moveBookmarks(moveList, id);
			} else {
				// 只是选择文件夹 需要返回给调用者
				id = folderAdapter.bookmarks.get(position).getId();
				Intent intent = new Intent();
				intent.putExtra(EXTRA_FOLDER_ID, id);
				refreshFolderSelection(id);
				// The caller reads the chosen id from EXTRA_FOLDER_ID.
				BookMarkFolderActivity.this.setResult(RESULT_FOLDER_SELECTED, intent);
				finish();
			}
		}
	};

	private final View.OnClickListener	clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.app_bar_title_parent:
				finish();
				break;
			case R.id.create_folder_layout: {
				presenter.showAddFileDialog();
				break;
			}
			default:
				break;
			}
		}
	};

	private void initViews() {
		statusBarView = findViewById(R.id.status_bar_view_layout);
		ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
		statusBarParams.height = statusBarHeight;
		statusBarView.setLayoutParams(statusBarParams);

		backButton = findViewById(R.id.app_bar_title_parent);
		titleText = (TextView) findViewById(R.id.app_bar_title);
		listView = (ListView) findViewById(R.id.bookmark_folder_listview);
		backButton.setOnClickListener(clickListener);
		// Runs after titleText is found, because it sets the title; setupAdapter follows because
		// it needs selectFolderId.
		readActionFromIntent();
		setupAdapter();
		createFolderButton = findViewById(R.id.create_folder_layout);
		createFolderButton.setOnClickListener(clickListener);
	}

	private void moveBookmarks(List<BookmarkNode> moveList, int newParent) {
		for (int i = 0; i < moveList.size(); i++) {
			BookmarkNode node = moveList.get(i);
			// Each node is copied into a fresh BookMarkBean with the new parent and position 0,
			// then written by id through the DAO update.
			BookMarkBean bean = new BookMarkBean();
			bean.setId(node.getId());
			bean.setTitle(node.getTitle());
			bean.setUrl(node.getUrl());
			bean.setType(node.getType());
			bean.setIcon(node.getIcon());
			bean.setParentId(newParent);
			bean.setPosition(0);
			DaoFactory.getInstance(this).getBookmarkDao().update(bean);
		}
		BookMarkFolderActivity.moveList = null;
		// The open bookmark lists reload through the dispatcher.
		ActionBarDispatcher.getInstance().onAction();
		// A move into the preselected folder finishes without setting a result, so the caller gets
		// the default result code and makes no count change.
		if (newParent != selectFolderId) {
			setResult(REQUEST_MOVE_RESULT);
		}
		finish();
	}

	public static void setMoveList(List<BookmarkNode> nodeList) {
		moveList = nodeList;
	}

	private void refreshFolderSelection(int newParentId) {
		folderAdapter.setCheckedId(newParentId);
		folderAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bookmark_folder;
	}

	/**
	 * Callback from FolderDialogHelper; it reloads the folder rows so the list reflects changes
	 * made through the dialog.
	 */
	@Override
	public void onFinished() {
		if (folderAdapter != null) {
			folderAdapter.reload();
			folderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper is set up first, so the create-folder button wired in initViews has a
		// presenter to call.
		initPresenter();
		initViews();
	}


}
