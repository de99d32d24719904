/*
 * Lets the user browse the directories under the external storage root and return the chosen
 * directory as the activity result. The path stack holds every directory from the first level
 * below the root down to the current one. The horizontal list shows that stack as breadcrumbs, and
 * the vertical list shows the visible subdirectories of its top. Each navigation (initial load,
 * root button, breadcrumb, list item) sets loading and starts a LoadTask. The task adjusts the
 * stack on the main thread, lists the directory in the background, then swaps the items in on the
 * main thread, and clears loading when it ends. Confirm returns the top of the stack, or the root
 * path when the stack is empty.
 */
package com.talsalin.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.widget.downloadtrace.FileItem;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class FileExporerActivity extends BaseActivity {
    
    /**
     * The root itself is never pushed onto the path stack; an empty stack stands for this
     * directory.
     */
    private final String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();//sd卡根目录
    /**
     * Bottom element is the first level below the root and the top is the directory being shown;
     * NavAdapter holds this same instance, so a change here only needs a notifyDataSetChanged.
     */
    private final Stack<File> pathStack = new Stack<File>();//当前目录
    /**
     * ItemAdapter holds this same list, so it is only cleared and refilled in place and never
     * reassigned.
     */
    private final List<FileItem> items = new ArrayList<FileItem>();//当前目录的子目录列表
    private View statusBarView;
    private View appBarView;
    private TextView titleText;
    private TextView rootFileText;//根目录 的文本
    private ImageView rootArrowView;//根目录 的右箭头
    private RecyclerView childFileList;//头部文件列表
    private RecyclerView.Adapter navAdapter;
    private RecyclerView itemList;//内容列表
    private RecyclerView.Adapter itemAdapter;
    private View loadingView;
    /**
     * Set to true by every caller just before it executes a LoadTask, and set back to false only
     * in LoadTask.onPostExecute.
     */
    private boolean loading;//是否正在更新
    private AsyncTask loadTask;
    
    /**
     * Navigation clicks are ignored while a LoadTask runs: loading is set before the task starts,
     * so one listing ends before the stack moves again.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_bar_title_parent) {
                FileExporerActivity.this.finish();
                
            } else if (v.getId() == R.id.file_exporer_tv_cancel) {
                FileExporerActivity.this.finish();
                
            } else if (v.getId() == R.id.file_exporer_tv_confirm) {
                Intent intent = new Intent();
                // The chosen path travels as a plain path string inside the data Uri; MODE_INIT
                // reads it back with getDataString when this activity is opened again with that
                // data.
                intent.setData(Uri.parse(getPathStack().size() == 0 ? externalRootPath : getPathStack().peek().getAbsolutePath()));
                setResult(RESULT_OK, intent);
                FileExporerActivity.this.finish();
                
            } else if (v.getId() == R.id.file_exporer_tv_root_file) {
                if (loading) {
                    LogUtils.debug(FileExporerActivity.this.toString(), "正在更新中");
                    return;
                }
                loading = true;
                // MODE_RESET clears the stack on the main thread inside the task, so the listing
                // goes back to the root.
                loadTask = new LoadTask().execute(v.getContext(), LoadTask.MODE_RESET);
            }
        }
    };
    
    /**
     * 初始化
     **/
    private void initViews() {
        statusBarView = findViewById(R.id.status_bar_view_layout);
        // Sizes the placeholder view to statusBarHeight so the content starts below the system
        // status bar.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = statusBarHeight;
        statusBarView.setLayoutParams(lp);
        
        appBarView = findViewById(R.id.app_bar_title_parent);
        titleText = (TextView) appBarView.findViewById(R.id.app_bar_title);
        appBarView.setOnClickListener(clickListener);
        
        rootFileText = (TextView) findViewById(R.id.file_exporer_tv_root_file);
        rootArrowView = (ImageView) findViewById(R.id.file_exporer_tv_root_arror);
        rootFileText.setText(getString(R.string.setting_file_exporer_label));
        rootFileText.setOnClickListener(clickListener);
        
        childFileList = (RecyclerView) findViewById(R.id.file_exporer_rv_child_file);
        childFileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is kept in a field so LoadTask can notify it after the stack changes.
        childFileList.setAdapter(navAdapter = new NavAdapter(pathStack));
        
        itemList = (RecyclerView) findViewById(R.id.file_exporer_rv_items);
        itemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        itemList.addItemDecoration(new DividerDecoration());
        itemList.setAdapter(itemAdapter = new ItemAdapter(items));
        
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.file_exporer_tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.file_exporer_tv_confirm).setOnClickListener(clickListener);
        
        // Runs last because the task's progress callbacks use the views and adapters assigned
        // above; loading is already true, so clicks are ignored until the first listing ends.
        startInitialLoad();
        
    }
    
    /**
     * 开始初始化
     **/
    private void startInitialLoad() {
        titleText.setText(R.string.setting_file_exporer);
        loading = true;
        loadTask = new LoadTask().execute(this, LoadTask.MODE_INIT);
    }
    
    /**
     * 等待框显隐
     **/
    private void setLoadingVisible(boolean visible) {
        // Guards against a call before initViews has found the view.
        if (loadingView == null) {
            return;
        }
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 文件根目录导航
     **/
    public static class NavAdapter extends RecyclerView.Adapter <NavHolder> {
        private final Stack<File> stack;
        
        public NavAdapter(Stack<File> stack) {
            this.stack = stack;
        }
        
        @Override
        public void onBindViewHolder(NavHolder navHolder, int position) {
            // The last stack element is the current directory, drawn without a trailing arrow and
            // in the highlight colour.
            navHolder.bind(stack.elementAt(position), position == stack.size() - 1);
        }
        
        @Override
        public NavHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                                   .inflate(R.layout.file_exporer_nav_items, null);
            return new NavHolder(v);
        }
        
        @Override
        public int getItemCount() {
            return stack == null ? 0 : stack.size();
        }
    }
    
    /**
     * 文件根目录导航
     **/
    private static class NavHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;//文件名
        private final ImageView arrowView;//分隔符
        
        public NavHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.file_exporer_tv_nav_file);
            arrowView = (ImageView) itemView.findViewById(R.id.file_exporer_tv_nav_arror);
        }
        
        public void bind(final File file, boolean isEnd) {
            arrowView.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);
            titleView.setText(file.getName());
            TypedValue mTextValue = new TypedValue();
            // Ancestors use the theme's text colour; the current directory uses a fixed colour
            // resource.
            itemView.getContext().getTheme().resolveAttribute(R.attr.discribe_textcolor, mTextValue, true);
            int color = mTextValue.data;
            titleView.setTextColor(isEnd ? itemView.getContext().getResources().getColor(R.color.dialog_footer_text_color) : color);
            // A fresh listener is set on each bind so it captures the File shown at this position
            // after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Context mContext = v.getContext();
                        // Only acts when the view's context is the explorer activity itself; any
                        // other context makes the click a no-op.
                        if (null == mContext || !(mContext instanceof FileExporerActivity)) {
                            return;
                        }
                        FileExporerActivity activity = (FileExporerActivity) mContext;
                        if (activity.loading) {
                            LogUtils.debug(activity.getClass().toString(), "正在更新中");
                            return;
                        }
                        // Pops until the clicked directory is on top, e.g. stack [A, A/B, A/B/C]
                        // and a click on A leaves [A]; if no element matches, the stack empties
                        // and the root is shown. MODE_BACK therefore finds the stack already
                        // prepared.
                        while (!activity.getPathStack().empty() && !activity.getPathStack().peek().getAbsolutePath().equals(file.getAbsolutePath())) {
                            activity.getPathStack().pop();
                        }
                        activity.loading = true;
                        activity.loadTask = new LoadTask().execute(mContext, LoadTask.MODE_BACK);
                        
                    } catch (Exception e) {
                        
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    /**
     * 文件列表页
     **/
    private static class ItemAdapter extends RecyclerView.Adapter <ItemHolder> {
        List<FileItem> items;
        
        ItemAdapter(List<FileItem> items) {
            this.items = items;
        }
        
        @Override
        public void onBindViewHolder(ItemHolder itemHolder, int position) {
            itemHolder.bind(items.get(position), position == items.size() - 1);
        }
        
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_exporer_items, parent, false));
        }
        
        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
    
    /**
     * 文件子目录列表项
     **/
    private static class ItemHolder extends RecyclerView.ViewHolder {
        
        TextView nameView;
        TextView createTimeView;
        
        public ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.file_exporer_tv_item_name);
            createTimeView = (TextView) itemView.findViewById(R.id.file_exporer_tv_item_createtime);
        }
        
        void bind(final FileItem file, boolean isEnd) {
            
            nameView.setText(file.name);
            
            // Joins the formatted child-count string and the modified-time text with two spaces,
            // e.g. childCount 3 is passed as the string "3" into the resource format.
            createTimeView.setText(createTimeView.getResources().getString(R.string.setting_file_exporer_child, "" + file.childCount) + "  " + file.date);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Context mContext = v.getContext();
                        if (null == mContext || !(mContext instanceof FileExporerActivity)) {
                            return;
                        }
                        FileExporerActivity activity = (FileExporerActivity) mContext;
                        if (activity.loading) {
                            LogUtils.debug(activity.getClass().toString(), "正在更新中");
                            return;
                        }
                        // The directory is pushed before the task starts, so MODE_ENTER only has
                        // to list the new top.
                        activity.getPathStack().push(new File(file.path));
                        activity.loading = true;
                        activity.loadTask = new LoadTask().execute(mContext, LoadTask.MODE_ENTER);
                        
                    } catch (Exception e) {
                        
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    /**
     * 列表分割线
     **/
    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        Paint paint = new Paint();
        
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves a divider-height gap under every child; onDraw paints into that gap.
            outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.setting_item_divider_height);
            super.getItemOffsets(outRect, view, parent, state);
        }
        
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            TypedValue mTextValue = new TypedValue();
            parent.getContext().getTheme().resolveAttribute(R.attr.listview_divider, mTextValue, true);
            int color = mTextValue.data;
            int height = parent.getResources().getDimensionPixelSize(R.dimen.setting_item_divider_height);
            // One rectangle per attached child, spanning the list's width minus its horizontal
            // padding.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                parent.getChildAdapterPosition(child);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                
                int left = parent.getPaddingLeft();
                // Starts at the child's bottom edge plus its margin, shifted by its translationY
                // so the divider follows animated items, e.g. bottom 200, margin 0, translation 0
                // and height 1 give a rect from 200 to 201.
                int top = child.getBottom() + params.bottomMargin +
                        Math.round(ViewCompat.getTranslationY(child));
                int right = parent.getWidth() - parent.getPaddingRight();
                int bottom = top + height;
                paint.setColor(color);
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
    
    /**
     * 异步加载
     **/
    private static class LoadTask extends AsyncTask <Object, Integer, Object> {
        /**
         * These are message codes for onProgressUpdate, not percentages.
         */
        private static final int PROGRESS_START = 0;
        private static final int PROGRESS_NAVIGATE = 1;
        private static final int PROGRESS_DONE = 100;
        /**
         * 从当层第一次进入，去读取当前文件的下一层数据，需要构建层级数据
         **/
        private static final int MODE_INIT = 1;
        /**
         * 点击默认的 根目录按钮， 重置数据
         **/
        private static final int MODE_RESET = 2;
        /**
         * 进入本层级下一层的目录，当前有数据结构
         **/
        private static final int MODE_ENTER = 3;
        /**
         * 从子目录进入父级目录，当前有数据结构
         **/
        private static final int MODE_BACK = 4;
        /**
         * Each task has its own formatter, used only from doInBackground.
         */
        private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        private final FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Only visible directories; hidden ones start with ".".
                return pathname.isDirectory() && !pathname.getName().startsWith(".");
            }
        };
        /**
         * Assigned in doInBackground from the first argument and set back to null in
         * onPostExecute.
         */
        private FileExporerActivity activity;
        /** the listing, handed to the main thread with PROGRESS_DONE */
        private List<FileItem> result;
        
        private String formatTime(long milliseconds) {
            return df.format(new Date(milliseconds));
        }
        
        /**
         * Returns null when the task is cancelled, and the caller then leaves the current items
         * untouched. A directory that cannot be listed has no entries.
         */
        private List<FileItem> listChildFiles(String parentPath) {
            // listFiles returns null when the path is not a readable directory, which becomes an
            // empty listing.
            File[] childs = new File(parentPath).listFiles(filter);
            if (childs == null) {
                return new ArrayList<>();
            }
            if (isCancelled()) {
                LogUtils.verbose(FileExporerActivity.class.toString(), "中断异步任务");
                return null;
            }
            List<FileItem> mlists = new ArrayList<>();
            FileItem item = null;
            
            // Each child is listed once more to count its own visible subdirectories, and
            // cancellation is checked after every child.
            for (int i = 0; i < childs.length; i++) {
                item = new FileItem();
                item.name = childs[i].getName();
                item.path = childs[i].getAbsolutePath();
                File[] child = childs[i].listFiles(filter);
                item.childCount = child == null ? 0 : child.length;
                item.date = formatTime(childs[i].lastModified());
                mlists.add(item);
                if (isCancelled()) {
                    // Logs the remaining count as childs.length - i, e.g. 10 children cancelled at
                    // index 3 logs 7/10.
                    LogUtils.verbose(FileExporerActivity.class.toString(), "中断异步任务，还剩任务" + (childs.length - i) + "/" + childs.length);
                    return null;
                }
            }
            Collections.sort(mlists, new Comparator <FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) { // 比较的逻辑
                    // Orders names alphabetically without regard to case, e.g. "Alpha", "beta",
                    // "Gamma".
                    return o1.name.toLowerCase().compareToIgnoreCase(o2.name.toLowerCase());
                }
            });
            
            return mlists;
        }
        
        /**
         * 构造数据结构
         **/
        private void prepareStack(int mode) {
            // MODE_INIT rebuilds the stack from the intent path by pushing each prefix that ends
            // before a "/" past the root. With root "/sdcard" and path "/sdcard/a/b", lastIndex
            // starts at 8, the "/" at 9 pushes "/sdcard/a", and the next search finds none, so
            // "/sdcard/a/b" is pushed. A path equal to the root, outside it, or absent leaves the
            // stack empty. MODE_ENTER and MODE_BACK change nothing here because the click handlers
            // already moved the stack.
            if (mode == MODE_INIT) {
                String path = activity.getIntent().getDataString();
                if (path != null) {
                    if (path.startsWith(activity.externalRootPath) && !path.equals(activity.externalRootPath)) {
                        int lastIndex = activity.externalRootPath.length() + 1;
                        while (true) {
                            int index = path.indexOf("/", lastIndex);
                            if (index == -1) {
                                activity.getPathStack().push(new File(path));
                                break;
                            } else {
                                String substri = path.substring(0, index);
                                activity.getPathStack().push(new File(substri));
                                lastIndex = index + 1;
                            }
                        }
                    }
                }
            } else if (mode == MODE_RESET) {
                //直接清空就行
                activity.pathStack.clear();
            }
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Ignores an update that carries no code.
            if (values == null || values.length < 1) {
                return;
            }
            if (values[0] == PROGRESS_START) {
                activity.setLoadingVisible(true);
                
            } else if (values[0] == PROGRESS_NAVIGATE) {
                // The root button gets its arrow and normal colour only when the stack is not
                // empty.
                activity.updateRootState(activity.getPathStack().empty());
                activity.navAdapter.notifyDataSetChanged();
                if (activity.getPathStack().size() > 0) {
                    // Scrolls the breadcrumb row so the current directory stays in view.
                    activity.childFileList.scrollToPosition(activity.getPathStack().size() - 1);
                }
                
            } else if (values[0] == PROGRESS_DONE) {
                // The result field is written on the background thread before PROGRESS_DONE is
                // published, and it is read here.
                activity.getItems().clear();
                activity.getItems().addAll(result);
                activity.itemAdapter.notifyDataSetChanged();
                
            }
        }
        
        @Override
        protected Object doInBackground(Object... objects) {
            // Expects the explorer activity first and an Integer mode second.
            if (objects == null || objects.length < 2) {
                LogUtils.verbose(LoadTask.class.toString(), "请输入2个参数");
                return null;
            }
            activity = (FileExporerActivity) objects[0];
            // Unboxes the Integer mode passed to execute.
            final int mode = (int) objects[1];
            
            publishProgress(PROGRESS_START);
            
            // The stack is prepared and read on the main thread, the one thread that changes it.
            FutureTask<String> prepare = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    prepareStack(mode);
                    return activity.getPathStack().size() == 0 ? activity.externalRootPath : activity.getPathStack().peek().getAbsolutePath();
                }
            });
            // runOnUiThread posts the work because this runs on a background thread, and get
            // blocks until the stack is ready and its top path is known.
            activity.runOnUiThread(prepare);
            String path;
            try {
                path = prepare.get();
            } catch (Exception e) {
                return null;
            }
            
            // The stack is final at this point, so the breadcrumbs refresh while the listing is
            // still running.
            publishProgress(PROGRESS_NAVIGATE);
            
            List<FileItem> res = listChildFiles(path);
            
            // A cancelled listing never reaches the adapter.
            if (isCancelled() || res == null) {
                return null;
            }
            // Items are replaced on the main thread with PROGRESS_DONE, together with the
            // adapter's notice.
            result = res;
            publishProgress(PROGRESS_DONE);
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Null when doInBackground returned before assigning it because arguments were
            // missing. After cancel, AsyncTask calls onCancelled instead of this method.
            if (null == activity) {
                return;
            }
            activity.setLoadingVisible(false);
            // Clearing the flag lets the next navigation click start a task.
            activity.loading = false;
            activity = null;
        }
    }
    
    /**
     * 动态更新标题
     **/
    public void updateRootState(boolean isTop) {
        // isTop is true when the path stack is empty, i.e. the root is shown.
        rootArrowView.setVisibility(isTop ? View.GONE : View.VISIBLE);
        TypedValue mTextValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.discribe_textcolor, mTextValue, true);
        int color = mTextValue.data;
        rootFileText.setTextColor(isTop ? getResources().getColor(R.color.dialog_footer_text_color) : color);
    }
    
    
    public Stack<File> getPathStack() {
        return pathStack;
    }
    
    public List<FileItem> getItems() {
        return items;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_exporer;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(false) does not interrupt the thread; listChildFiles sees isCancelled and
            // returns null.
            loadTask.cancel(false);
        }
        // The stack and items are shared with the adapters, so each is cleared and its adapter
        // notified.
        pathStack.clear();
        if (navAdapter != null) {
            navAdapter.notifyDataSetChanged();
        }
        items.clear();
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }
    
    
}
