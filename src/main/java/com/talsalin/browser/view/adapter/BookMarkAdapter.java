/*
 * Lists the bookmarks of one folder, or every bookmark when the folder id is 0, and tracks which
 * rows are checked in edit mode. LoadFolderTask loads the data off the main thread at construction
 * and on refresh; each load replaces the list, clears all checks and sends message 301 to the
 * optional handler. Each check change recomputes a none/part/all summary and passes it to the
 * listener only when it differs from the last one sent. deleteSelected deletes from the database
 * on a worker thread, posts the list changes to the main thread, then sends message 300.
 */
package com.talsalin.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.ui.ActionBarDispatcher;
import com.talsalin.browser.view.adapter.MultiCheckedRecord.MultiCheckedState;
import com.talsalin.browser.view.adapter.MultiCheckedRecord.OnStateChangeListener;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {

    /**
     * Caches a row's child views; it is stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    protected static class ViewHolder {
        protected TextView titleText;
        protected ImageView iconImage;
        protected TextView urlText;
        protected CheckBox checkBox;
    }

    private Context context;

    /**
     * Last state sent to the listener; null makes the next computed state be sent even if it
     * equals the previous one.
     */
    private MultiCheckedState checkedState;

    protected LayoutInflater inflater;

    protected List<BookMarkBean> bookmarks = new ArrayList<BookMarkBean>();

    /**
     * Keyed by list position rather than bookmark id, so each reload and each removal clears it
     * before a position can point at another bookmark.
     */
    private SparseBooleanArray checkedItems;
    /**
     * 编辑模式下，是否显示勾选框
     */
    private boolean editMode;

    /**
     * 选中项发生变化的监听器
     */
    private OnStateChangeListener listener;
    /**
     * 当前文件夹id
     */
    private int folderId;

    /**
     * 通知管理能操作时发送消息
     */
    private Handler handler;

    public BookMarkAdapter(Context context) {
        this(context, 0);
    }

    public BookMarkAdapter(Context context, int folderId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        checkedItems = new SparseBooleanArray();
        this.folderId = folderId;
        // The load is asynchronous, so the adapter reports 0 rows until the task's onPostExecute
        // fills the list.
        loadData();
    }

    /**
     * Tests none before all, so an empty list, where both loops return true, gives CHECKED_NONE;
     * with 3 rows and only row 1 checked neither holds and CHECKED_PART is sent.
     */
    private void updateCheckedState() {
        if (listener == null) {
            return;
        }
        MultiCheckedState state = MultiCheckedState.CHECKED_PART;
        if (isNoneChecked()) {
            state = MultiCheckedState.CHECKED_NONE;
        } else if (isAllChecked()) {
            state = MultiCheckedState.CHECKED_ALL;
        }
        dispatchCheckedState(state);
    }

    /**
     * Called from a worker thread in deleteSelected, so the list change is posted to the main thread.
     */
    private void removeBookMark(final BookMarkBean bean) {
        // Only the list update is posted; the DAO delete after it runs at once on the calling
        // thread, so the row leaves the database before it leaves the list.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bookmarks.remove(bean);
                // Removing a bean shifts later positions, so all position-keyed checks are dropped
                // rather than left on the wrong rows.
                checkedItems.clear();
                updateCheckedState();
                notifyDataSetChanged();
            }
        });
        DaoFactory.getInstance(context).getBookmarkDao().delete(bean);
    }

    private void bindCheckBox(final int position, final CheckBox box) {
        box.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Not clickable, so a row click goes through toggleCheckBox instead; the new listener
        // replaces one left by a recycled row before setChecked runs, so any change setChecked
        // fires is recorded for this position.
        box.setClickable(false);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                setItemChecked(position, checked);
            }
        });
        box.setChecked(isItemChecked(position));
    }

    private boolean isAllChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (!isItemChecked(i))
                return false;
        }
        return true;
    }

    private boolean isNoneChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (isItemChecked(i))
                return false;
        }
        return true;
    }

    private boolean isItemChecked(int position) {
        return checkedItems.get(position);
    }

    private void loadData() {
        new LoadFolderTask(folderId).execute();
    }

    private void dispatchCheckedState(MultiCheckedState state) {
        if (checkedState == state)
            return;
        checkedState = state;
        listener.onStateChanged(state);
    }

    private void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void setAllChecked(boolean isChecked) {
        for (int i = 0; i < getCount(); i++) {
            // append falls back to an ordinary put when the key is not above all existing keys, so
            // earlier entries are overwritten rather than duplicated.
            checkedItems.append(i, isChecked);
        }
        updateCheckedState();
    }

    @Override
    public int getCount() {
        return bookmarks == null ? 0 : bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    /**
     * 自定义Item布局
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bookmark_listview_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.urlText = (TextView) convertView.findViewById(R.id.url_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookMarkBean bookmark = bookmarks.get(position);
        bindItem(holder, bookmark);
        holder.urlText.setText(bookmark.getUrl());
        bindCheckBox(position, holder.checkBox);
        // Outside edit mode the checkbox is hidden and any checks are discarded as soon as a row
        // is bound; no new state is sent to the listener from here.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            if (checkedItems.size() > 0) {
                checkedItems.clear();
            }
        }
        if (bookmark.getIcon() != null) {
            holder.iconImage.setImageBitmap(bookmark.getIcon());
        } else {
            holder.iconImage.setImageResource(R.drawable.favorite_icon_default);
        }
        // Type 1 marks a folder: the folder icon replaces whatever icon was set just above and the
        // URL line is hidden.
        if (bookmark.getType() == 1) {
            holder.iconImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bookmark_folder,
                    null));
            holder.urlText.setVisibility(View.GONE);
        } else {
            holder.urlText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    protected String getEmptyTitle() {
        return context.getResources().getString(R.string.bookmark_title_empty);
    }

    public void deleteSelected() {
        // Taken on the calling thread before the worker starts, so later check changes do not
        // alter what gets deleted.
        final List<BookMarkBean> selected = getCheckedItems();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selected.size(); i++) {
                    BookMarkBean item = selected.get(i);
                    // For a folder, its children are deleted by the folder's id first, then the
                    // folder itself.
                    if (item.getType() == 1) {
                        DaoFactory.getInstance(context).getBookmarkDao().deleteChildren(item.getId());
                        removeBookMark(item);
                    } else {
                        removeBookMark(item);
                    }
                }
                // Runs on the worker thread once every removal has been posted, possibly before
                // the posted list updates have run on the main thread.
                ActionBarDispatcher.getInstance().onAction();
                sendMessage(300);
            }
        }).start();
    }

    public List<BookMarkBean> getCheckedItems() {
        List<BookMarkBean> selectedList = new ArrayList<BookMarkBean>();
        for (int i = 0; i < bookmarks.size(); i++) {
            if (isItemChecked(i)) {
                selectedList.add(bookmarks.get(i));
            }
        }
        return selectedList;
    }

    public void resetCheckedState() {
        checkedState = null;
    }

    public void refresh() {
        // The data change notice below fires before the load completes; the task notifies again
        // when the new list arrives.
        loadData();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        if (edit != editMode) {
            editMode = edit;
            notifyDataSetChanged();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Records the state and recomputes the summary, but does not redraw any row.
     */
    public void setItemChecked(int position, boolean isChecked) {
        checkedItems.append(position, isChecked);
        updateCheckedState();
    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
        // A new listener receives the next state even if it matches the one last sent to the old
        // listener.
        checkedState = null;
    }

    public void selectAll(boolean checked) {
        // Ignored outside edit mode; otherwise every current position is set and all rows redraw.
        if (!editMode)
            return;
        setAllChecked(checked);
        notifyDataSetChanged();
    }

    protected void bindItem(ViewHolder holder, BookMarkBean item) {
        String title = item.getTitle();
        if (TextUtils.isEmpty(title)) {
            // for empty title, use the default empty title text
            String defaultTitle = getEmptyTitle();
            holder.titleText.setText(defaultTitle);
        } else {
            holder.titleText.setText(title);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a bookmark across reloads or removals.
        return position;
    }

    /**
     * 过滤掉与父文件夹无关的item
     */
    class LoadFolderTask extends AsyncTask<Void, Void, List<BookMarkBean>> {

        int parentId;

        public LoadFolderTask(int parentId) {
            this.parentId = parentId;
        }

        @Override
        protected List<BookMarkBean> doInBackground(Void... params) {
            if (parentId == 0) {
                return DaoFactory.getInstance(context).getBookmarkDao().queryAll();
            } else {
                return DaoFactory.getInstance(context).getBookmarkDao().queryByParentId(parentId);
            }
        }

        @Override
        protected void onPostExecute(List<BookMarkBean> result) {
            super.onPostExecute(result);
            // Runs on the main thread, the same thread that binds rows, so the list and checks are
            // replaced between binds.
            bookmarks.clear();
            bookmarks.addAll(result);
            checkedItems.clear();
            updateCheckedState();
            notifyDataSetChanged();
            sendMessage(301);
        }

    }

    public void toggleCheckBox(View view) {
        if (!editMode)
            return;
        // Expects a row view from getView; flipping its box fires the listener set in
        // bindCheckBox, which records the new state through setItemChecked.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);
    }

}
