/*
 * Lists bookmark folders for picking one: the list always starts with a root entry built in
 * memory, followed by the folders loaded from the database off the main thread at construction and
 * on each reload. The picked folder is tracked by id in checkedId, and a row shows its check image
 * when its bean's id equals that value. Row 0 uses the root icon and text views, every other row
 * the folder views.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFolderAdapter extends BaseAdapter {

	private Context context;
	protected LayoutInflater inflater;
	public List<BookMarkBean> bookmarks = new ArrayList<BookMarkBean>();

	/**
	 * 选中的文件夹id
	 */
	private int checkedId = 0;

	public BookMarkFolderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		new LoadBookMarksTask().execute();
	}

	public int getCheckedId() {
		return checkedId;
	}

	/**
	 * Each call starts another task; whichever finishes last supplies the list.
	 */
	public void reload() {
		new LoadBookMarksTask().execute();
	}

	/**
	 * 书签栏也作为一个文件夹，子文件夹都属于它的children
	 */
	private BookMarkBean createRootFolder() {
		// Never saved; a fresh one heads the list after every load, and since no id is set here
		// its checked look depends on BookMarkBean's default id.
		BookMarkBean rootFolder = new BookMarkBean();
		rootFolder.setTitle(context.getResources().getString(R.string.bookmark_parent));
		rootFolder.setType(1);
		rootFolder.setPosition(10);
		return rootFolder;
	}

	/**
	 * Does not redraw; the caller must call notifyDataSetChanged to move the check image.
	 */
	public void setCheckedId(int checkedId) {
		this.checkedId = checkedId;
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return bookmarks.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		if (convertView == null) {
			holder = new FolderViewHolder();
			// A null parent means the root layout params declared in the item layout are ignored.
			convertView = inflater.inflate(R.layout.bookmark_folder_listview_item, null);
			holder.subFolderText = (TextView) convertView.findViewById(R.id.sub_folder_text);
			holder.rootFolderText = (TextView) convertView.findViewById(R.id.root_folder_text);
			holder.subFolderIcon = (ImageView) convertView.findViewById(R.id.sub_folder_icon);
			holder.rootFolderIcon = (ImageView) convertView.findViewById(R.id.root_folder_icon);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}

		BookMarkBean item = bookmarks.get(position);
		// 书签栏的图标和书签文件夹不同，并且书签栏的文字写死
		if (position == 0) {
			holder.subFolderIcon.setVisibility(View.GONE);
			holder.rootFolderIcon.setVisibility(View.VISIBLE);
			holder.rootFolderText.setVisibility(View.VISIBLE);
			holder.subFolderText.setVisibility(View.GONE);
			holder.rootFolderText.setText(item.getTitle());
		} else {
			holder.subFolderIcon.setVisibility(View.VISIBLE);
			holder.rootFolderIcon.setVisibility(View.GONE);
			holder.rootFolderText.setVisibility(View.GONE);
			holder.subFolderText.setVisibility(View.VISIBLE);
		}
		// Set for every row, including row 0 where this view is hidden.
		holder.subFolderText.setText(item.getTitle());
		// INVISIBLE rather than GONE keeps the check image's space in unchecked rows.
		if (item.getId() == checkedId)
			holder.checkBox.setVisibility(View.VISIBLE);
		else
			holder.checkBox.setVisibility(View.INVISIBLE);
		return convertView;
	}

	protected static class FolderViewHolder {
		protected TextView subFolderText;
		protected TextView rootFolderText;
		protected ImageView subFolderIcon;
		protected ImageView rootFolderIcon;
		protected ImageView checkBox;
	}

	protected class LoadBookMarksTask extends AsyncTask<Void, Void, List<BookMarkBean>> {

		@Override
		protected List<BookMarkBean> doInBackground(Void... params) {
			List<BookMarkBean> folders = DaoFactory.getInstance(context).getBookmarkDao().queryFolders();
			return folders;
		}

		@Override
		protected void onPostExecute(List<BookMarkBean> result) {
			super.onPostExecute(result);
			// Clearing and adding the root first keeps it at position 0, which getView relies on
			// for the root layout.
			bookmarks.clear();
			bookmarks.add(createRootFolder());
			bookmarks.addAll(result);
			notifyDataSetChanged();
		}
	}
}
