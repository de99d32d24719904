/*
 * Feeds the grouped browsing-history list, with one group per time period and each child a visited
 * page. initData starts a background load of the grouped rows; when it finishes, the data is
 * replaced, the list redrawn and message 301 sent to the handler set by setMessageHandler. Rows
 * show title, URL, favicon and a bookmark toggle that reads and writes the bookmark store
 * directly. The toggle is hidden for checkable rows or after setHideBookmark(true). Deleting the
 * checked items sends message 300.
 */
package com.talsalin.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.ui.ActionBarDispatcher;
import com.talsalin.browser.utils.ToastUtils;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

public class HistoryAdapter extends CheckableExpandableAdapter<HistoryItem> {

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HistoryChildHolder holder;
		// Reuses the row and its holder when the list passes back a recycled view; new rows are
		// inflated without a parent and tagged with their holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_child_listview_item, null);
			holder = new HistoryChildHolder();
			holder.title = (TextView) convertView.findViewById(R.id.headline);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.url = (TextView) convertView.findViewById(R.id.url_text);
			holder.bookmarkButton = (ImageView) convertView.findViewById(R.id.bookmark_btn);
			convertView.setTag(holder);
		} else {
			holder = (HistoryChildHolder) convertView.getTag();
		}

		HistoryItem item = this.data.get(groupPosition).get(childPosition);
		bindTitle(holder, item);
		holder.url.setText(item.getUrl());
		// Checkable children show no bookmark toggle, and the hide flag removes the toggle from
		// every row regardless.
		if (isChildCheckable(groupPosition, childPosition)) {
			holder.bookmarkButton.setVisibility(View.GONE);
		} else {
			bindBookmarkButton(item, holder.bookmarkButton);
		}
		if (hideBookmarkButton) {
			holder.bookmarkButton.setVisibility(View.GONE);
		}
		bindChildCheckBox(convertView, groupPosition, childPosition);
		holder.icon.setImageBitmap(null);
		// Pages without a stored favicon get the default icon, so a recycled row never keeps the
		// previous page's image.
		if (item.getIcon() != null) {
			holder.icon.setImageBitmap(item.getIcon());
		} else {
			holder.icon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.favorite_icon_default, null));
		}
		return convertView;
	}

	protected void bindTitle(HistoryChildHolder holder, HistoryItem item) {
		String title = item.getTitle();
		// Null or empty titles show a placeholder string.
		if (TextUtils.isEmpty(title)) {
			String empty_title = getString2(R.string.bookmark_title_empty);
			holder.title.setText(empty_title);
		} else {
			holder.title.setText(title);
		}
	}

	private String getString2(int resourceId) {
		return context.getResources().getString(resourceId);
	}

	private void bindBookmarkButton(HistoryItem bean, ImageView img) {
		img.setVisibility(View.VISIBLE);
		// The toggle's image level encodes the bookmark state, 0 for bookmarked and 1 for not. The
		// item itself is stored as the view's tag so the click listener can read it back.
		int state = DaoFactory.getInstance(context).getBookmarkDao().isBookmarked(bean.getUrl()) 
				? HistoryChildHolder.STATE_BOOKMARK_EXIST : HistoryChildHolder.STATE_BOOKMARK_ABSENT;
		img.setImageLevel(state);
		img.setTag(bean);
		img.setOnClickListener(bookmarkClickListener);
	}
	
	private boolean hideBookmarkButton = false;	

	public HistoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initData() {
		new LoadHistoryTask().execute();
	}
	
	class LoadHistoryTask extends AsyncTask<Void, Void, List<List<HistoryItem>>>{
		@Override
		protected List<List<HistoryItem>> doInBackground(Void... params) {
			// Runs off the main thread because it queries the database; the grouped result
			// replaces data only in onPostExecute, on the main thread.
			return DaoFactory.getInstance(context).getHistoryDao().groupByPeriod();
		}
		
		@Override
		protected void onPostExecute(List<List<HistoryItem>> result) {
			super.onPostExecute(result);
			data = result;
			notifyDataSetChanged();
			sendMessage(301);
		}
	}

	@Override
	protected void initViews() {
		groupTitles = context.getResources().getStringArray(R.array.history_list_titles);
	}

	@Override
	protected int getGroupLayoutId() {
		return R.layout.history_group_listview_item;
	}
	
	/**
	 * Deletes every checked item from the history store, then notifies the action bar and sends
	 * message 300; the adapter's own data is not reloaded here.
	 */
	public void saveAllHistory(){
		List<HistoryItem> list = getCheckedItems();
		DaoFactory.getInstance(context).getHistoryDao().removeAll(list);
		ActionBarDispatcher.getInstance().onAction();
		sendMessage(300);
	}
	
	/**
	 * Empties the whole history store and notifies the action bar; unlike saveAllHistory it sends
	 * no message.
	 */
	public void clearHistory(){
		DaoFactory.getInstance(context).getHistoryDao().deleteAll();
		ActionBarDispatcher.getInstance().onAction();
	}

	public void setHideBookmark(boolean hide) {
		hideBookmarkButton = hide;
	}
	
	private Handler messageHandler;
	
	public void reloadTitles() {
		initViews();
	}
	
	/**
	 * Passes the flag to setAllChecked and redraws so each row picks up its checked state.
	 */
	public void setEditMode(boolean editMode) {
		setAllChecked(editMode);
		notifyDataSetChanged();
	}
	
	/**
	 * Messages are silently dropped until a handler is set.
	 */
	private void sendMessage(int messageCode) {
		if (null != messageHandler) {
			messageHandler.sendEmptyMessage(messageCode);
		}
	}
	
	public void setMessageHandler(Handler handler) {
		this.messageHandler = handler;
	}

	private View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			HistoryItem tag = (HistoryItem) v.getTag();
			String url = tag.getUrl();
			// The bookmark store is queried again at click time rather than trusting the image
			// level, so the toggle follows the stored state.
			boolean isBookmark = DaoFactory.getInstance(context)
					.getBookmarkDao().isBookmarked(url);
			if (isBookmark) {
				removeBookmark(v, url);
			} else {
				addBookmark(v, tag);
			}
		}

		private void addBookmark(View v, HistoryItem tag) {
			BookMarkBean bookmarkBean = new BookMarkBean();
			bookmarkBean.setUrl(tag.getUrl());
			bookmarkBean.setIcon(tag.getIcon());
			bookmarkBean.setTitle(tag.getTitle());
			BookMarkBean savedBean = DaoFactory.getInstance(context).getBookmarkDao().saveBookmark(bookmarkBean);

			// A null bean from saveBookmark means the insert failed, and the icon keeps its absent
			// level.
			if (savedBean != null) {
				((ImageView) v).setImageLevel(HistoryChildHolder.STATE_BOOKMARK_EXIST);
				ToastUtils.showToast(context,
						getString2(R.string.bookmark_add_success));
			} else {
				Toast.makeText(context, R.string.info_insert_bookmark_fail,
						Toast.LENGTH_SHORT).show();
			}
		}

		private void removeBookmark(View v, String url) {
			int count = DaoFactory.getInstance(context).getBookmarkDao()
					.deleteByUrl(url);
			// Any non-negative count, including zero rows deleted, counts as success.
			if (count >= 0) {
				((ImageView) v).setImageLevel(HistoryChildHolder.STATE_BOOKMARK_ABSENT);
				ToastUtils.showToast(context,
						getString2(R.string.bookmark_delete));
			} else {
				Toast.makeText(context, R.string.info_delete_bookmark_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	protected static class HistoryChildHolder {
		protected static final int STATE_BOOKMARK_EXIST = 0;
		protected static final int STATE_BOOKMARK_ABSENT = 1;
		protected TextView title;
		protected ImageView icon;
		protected TextView url;
		protected ImageView bookmarkButton;
	}
}
