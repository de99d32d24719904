/*
 * Hosts a two-page favorites screen, bookmarks at index 0 and history at index 1, that share one
 * edit toolbar, and routes toolbar, tab and swipe input to the panel currently shown. Bookmark and
 * history lists are queried on short-lived background threads, and the results come back through
 * messageHandler, which enables or disables the toolbar buttons. The panels get the same handler,
 * so they can ask this activity to leave edit mode or to reload. The onCreate order matters:
 * initViews binds the toolbar and the views before setupViewPager builds the tabs list and selects
 * tab 0. currentTab, currentTabIndex, editMode and allChecked are the shared state that every
 * callback reads.
 */
package com.talsalin.browser.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.LoadUrlRequest;
import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.controller.BookMarkActionListener;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.view.adapter.MultiCheckedRecord;
import com.talsalin.browser.view.adapter.PagerPageAdapter;
import com.talsalin.browser.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签Activity
 *
 */
public class FavoritesActivity  extends BaseActivity implements BookMarkActionListener {
    /**
     * Records where the favorites screen was opened from; readEnterType reads it from the intent
     * extra ENTER_FAVORITES_TYPE and getEnterType returns it.
     */
    public enum EnterType{
        FROM_WEBJS,//来自WEB方网页调用
        FROM_ONLINEAPP//来自首页快应用内的调用
    }

    /*---------- 书签界面进入形式 --------------*/
    public static final String ENTER_FAVORITES_TYPE = "enter_favorites_type";

    public static final int BOOKMARK_PAGE = 0;
    //退出编辑模式并刷新当前列表
    public static final int MSG_REFRESH_CURRENT = 300;
    /**
     * Makes every panel destroy its view; this is also the last step of MSG_RELOAD_ALL.
     */
    public static final int MSG_UPDATE_TABS = 301;


    /**
     * These indices match the order in which createPagerAdapter adds panels to tabs, so they
     * double as ViewPager positions.
     */
    private static final int TAB_NONE = -1;
    private static final int TAB_BOOKMARK = 0;
    private static final int TAB_HISTORY = 1;

    //刷新所有列表数据
    private static final int MSG_RELOAD_ALL = 302;
    /**
     * Refreshes every panel without destroying its view; postSelectionChanged sends it.
     */
    private static final int MSG_RELOAD_TABS = 303;


    /**
     * Carries the result list of a background query in Message.obj.
     */
    private static final int MSG_BOOKMARKS_LOADED = 401;
    private static final int MSG_HISTORY_LOADED = 402;

    /**
     * Obtained in initManager and used only to show the create-folder dialog.
     */
    public FolderDialogHelper bookmarkManager;
    private View bookmarkTabLayout;
    private View historyTabLayout;
    private ImageView bookmarkTabIcon;
    private ImageView historyTabIcon;
    private BasePanel bookmarkTab;
    private BasePanel historyTab;
    private FavoritesActionBar editToolbar;
    private MyViewPager viewPager;
    private PagerPageAdapter pagerAdapter;
    private View statusBarView;
    /**
     * True only while the checked state is CHECKED_ALL; it drives both the select-all toggle and
     * its label.
     */
    private boolean allChecked;
    /**
     * Guards enterEditMode and exitEditMode so that repeated calls do nothing.
     */
    private boolean editMode;
    /**
     * Stays -1 until setupViewPager selects tab 0, so the first onTabSelected never returns early.
     */
    private int currentTabIndex = -1;
    private BasePanel currentTab;
    private final List<BasePanel> tabs = new ArrayList<>();

    private EnterType enterType;

    /**
     * Created together with the activity on the UI thread, so load threads and panels that post
     * here have their work run on that thread.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Leaves edit mode first, then re-queries the current tab's data so its toolbar
                // buttons match the remaining items; any index other than bookmark reloads
                // history.
                case MSG_REFRESH_CURRENT:
                    setNormalMode();
                    if(currentTabIndex == TAB_BOOKMARK){
                        loadBookmarks();
                    }else{
                        loadHistory();
                    }
                    break;
                case MSG_UPDATE_TABS:
                    updateTabs();
                    break;
                case MSG_RELOAD_ALL:
                    // Refreshes and then destroys every panel view, and re-queries history only;
                    // bookmark buttons are not reloaded here.
                    reloadAllTabs();
                    loadHistory();
                    break;
                case MSG_RELOAD_TABS:
                    reloadTabs();
                    break;
                case MSG_BOOKMARKS_LOADED:
                    List bookmarks = (List) message.obj;
                    onBookmarksLoaded(bookmarks);
                    break;
                case MSG_HISTORY_LOADED:
                    List histories = (List) message.obj;
                    onHistoryLoaded(histories);
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.favorites;
    }

    /*---------- 当前书签界面进入形式 --------------*/
    @Override
    public EnterType getEnterType(){
        return enterType;
    }
    @Override
    public void openUrl(String url){
        BrowserApp.getInstance().getLoadUrlEvent().post(new LoadUrlRequest(url, false));
        finish();
    }

    private final View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // cur is the first item of the current panel, or null when the panel has no items.
            List<BookmarkNode> items = currentTab.getItems();
            BookmarkNode cur = null;
            if (items != null && items.size() > 0) {
                cur = items.get(0);
            }

            switch (view.getId()) {
                case R.id.select_all:
                    // Passes the inverse of allChecked, so pressing while everything is checked
                    // passes false and otherwise passes true.
                    currentTab.setVisible(!allChecked);
                    break;
                case R.id.bookmark_bottombar_nomal_batch:
                case R.id.history_bottombar_nomal_batch:
                    currentTab.onShow();
                    break;
                case R.id.bookmark_bottombar_nomal_create_folder:
                    bookmarkManager.showAddFileDialog();
                    break;
                case R.id.history_bottombar_nomal_delete:
                    currentTab.onRelease();
                    break;
                case R.id.history_bottombar_edit_delete:
                case R.id.bookmark_bottombar_delete:
                    currentTab.setEditMode(true);
                    break;
                case R.id.bookmark_bottombar_move:
                    // Starts the folder picker, then handleBack either leaves edit mode or closes
                    // this screen.
                    moveBookmarks(items,cur);
                    //当移动完成后，返回收藏夹
                    handleBack();
                    break;
                case R.id.bookmark_bottombar_edit:
                    currentTab.onItemSelected(cur);
                    //当进入编辑模式后，返回收藏夹
                    handleBack();
                    break;
                case R.id.history_bottombar_edit_open_background:
                case R.id.bookmark_bottombar_open_background:
                    openInBackground(cur);
                    // After the background load is queued, this message leaves edit mode and
                    // reloads the list.
                    messageHandler.sendEmptyMessage(MSG_REFRESH_CURRENT);
                    break;
                case R.id.favorites_appbar_nomal_layout:
                    finish();
                    break;
                case R.id.appbar_edit_back_layout:
                    handleBack();
                    break;

            }
        }
    };

    //书签导航切换
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bookmark:
                    // Tab icon clicks and swipes both end in onTabSelected, so the toolbar mode
                    // and reload logic live in one place.
                    onTabSelected(TAB_BOOKMARK);
                    break;
                case R.id.history:
                    onTabSelected(TAB_HISTORY);
                    break;
                default:
                    break;
            }

        }
    };

    //滑动界面切换
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe arrives with the page position, which is also the tab index.
            onTabSelected(position);
        }
    };

    private final ActionCallback dataChangeListener = new ActionCallback() {
        @Override
        public void onAction() {
            // Data changes reported through the dispatcher are turned into a MSG_RELOAD_ALL on the
            // handler.
            postReloadAll();
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the listener set in registerDataListener, so the dispatcher no longer calls into
        // a destroyed activity.
        ActionBarDispatcher.getInstance().clearFirstListener();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initManager();
        readEnterType();
        initViews();
        setupViewPager();

        registerDataListener();
    }

    /**
     * 数据刷新注册
     *
     */
    private void registerDataListener() {
        // Installs dataChangeListener as the dispatcher's first listener for the lifetime of this
        // activity.
        ActionBarDispatcher.getInstance().setFirstListener(dataChangeListener);
    }

    /*==========  恢复刷新的相关处理 ===========*/
    public void postReloadAll() {
        // Goes through the handler, so callers on any thread get the reload on the UI thread.
        messageHandler.sendEmptyMessage(MSG_RELOAD_ALL);
    }

    public void postSelectionChanged() {
        messageHandler.sendEmptyMessage(MSG_RELOAD_TABS);
    }

    /*================= 加载本地数据 =================*/
    public void loadBookmarks() {
        // Each call starts its own thread; overlapping calls each post a result, and the handler
        // applies them in the order they arrive.
        Thread thread = new Thread() {
            public void run() {
                List bookmarks = DaoFactory.getInstance(FavoritesActivity.this).getBookmarkDao().queryAll();
                Message message = messageHandler.obtainMessage();
                message.obj = bookmarks;
                message.what = MSG_BOOKMARKS_LOADED;
                messageHandler.sendMessage(message);
            }
        };
        thread.start();
    }

    public void loadHistory(){
        Thread thread = new Thread() {
            public void run() {
                // Queries history with a null keyword and hands the list to the handler like
                // loadBookmarks does.
                List histories = DaoFactory.getInstance(FavoritesActivity.this).getHistoryDao().searchByKeyword(null);

                Message message = messageHandler.obtainMessage();
                message.obj = histories;
                message.what = MSG_HISTORY_LOADED;
                messageHandler.sendMessage(message);
            }
        };
        thread.start();
    }
    private void onHistoryLoaded(List<HistoryItem> histories) {
        // History buttons are enabled only when at least one item exists; an empty list disables
        // them.
        boolean hasItem = histories.size() > 0;
        editToolbar.setHistoryButtonsEnabled(hasItem);
    }
    private void onBookmarksLoaded(List<BookMarkBean> bookMarkBeans) {
        // Batch editing is enabled only when there is at least one bookmark.
        boolean hasItem = bookMarkBeans.size() > 0;
        editToolbar.setBatchEnabled(hasItem);
    }

    /*================= 书签界面切换 =================*/
    private void setupViewPager() {
        // Needs viewPager and the tab icons from initViews; selectTab(0) then sets currentTab
        // before any toolbar click can read it.
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        //默认选中第一个TAB
        selectTab(0);
    }


    private void onTabSelected(int position) {
        // Ignores a reselect of the shown tab, which also stops a repeat through the page-change
        // callback.
        if (currentTabIndex == position) {
            return;
        }
        selectTab(position);
        //收藏夹界面显示简单和详细编辑
        if (position == TAB_BOOKMARK) {
            // Only the bookmark page uses the simple edit toolbar; history gets the detailed one.
            editToolbar.setSimpleEditMode(true);
        } else {
            editToolbar.setSimpleEditMode(false);
        }
        // selectTab has already stored position here, so this reloads bookmarks only when
        // switching to bookmarks, e.g. swiping from 1 to 0; switching to history reloads nothing.
        if(currentTabIndex == TAB_BOOKMARK){
            loadBookmarks();
        }

    }


    private void selectTab(int position) {
        // currentTabIndex is set after setCurrentItem, so a page-selected callback raised during
        // that call still sees the previous index and runs onTabSelected.
        currentTab = tabs.get(position);
        viewPager.setCurrentItem(position);
        currentTabIndex = position;
        if (position == TAB_BOOKMARK) {
            bookmarkTabLayout.setActivated(true);
            historyTabLayout.setActivated(false);
            bookmarkTabIcon.setActivated(true);
            historyTabIcon.setActivated(false);
        } else {
            bookmarkTabLayout.setActivated(false);
            historyTabLayout.setActivated(true);
            bookmarkTabIcon.setActivated(false);
            historyTabIcon.setActivated(true);
        }
    }
    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            BasePanel basePanel = tabs.get(i);
            // Every panel's view is torn down; what rebuilds it is left to the panels and the
            // adapter.
            basePanel.onDestroyView();
        }
    }
    private void reloadAllTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            BasePanel basePanel = tabs.get(i);
            basePanel.refresh();
        }
        updateTabs();
    }

    private void reloadTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            BasePanel basePanel = tabs.get(i);
            basePanel.refresh();
        }
    }

    private void initManager() {
        // Must run before initViews and setupViewPager because the toolbar's create-folder action
        // uses it.
        bookmarkManager = FolderDialogHelper.getInstance(this);
    }

    private void savePendingChanges() {
        // Dismisses the duplicate-bookmark dialog if one is showing; nothing is written.
        DialogUtil.dismissDuplicateBookmarkDialog();
    }

    /**
     * 获取进入收藏夹时来自的地方
     */
    private void readEnterType(){
        Intent intent = this.getIntent();
        Bundle args = intent.getExtras();
        if(args != null){
            // enterType stays null when the intent has no extras or no value under this key.
            enterType = (EnterType)args.getSerializable(ENTER_FAVORITES_TYPE);
        }
    }
    private PagerPageAdapter createPagerAdapter() {
        bookmarkTab = createBookmarkTab();
        historyTab = createHistoryTab();
        // The add order fixes the indices, and a second call would append duplicate panels.
        tabs.add(bookmarkTab);
        tabs.add(historyTab);
        return new PagerPageAdapter(this, tabs);
    }

    private BasePanel createBookmarkTab() {
        BasePanel page = new BookmarkPage(this, 0);
        page.setTitle(getResources().getString(R.string.bookmarks));
        // Panels post messages such as MSG_REFRESH_CURRENT through this shared handler.
        page.setHandler(messageHandler);
        return page;
    }

    /*================= 收藏界面操作 =================*/
    private BasePanel createHistoryTab() {
        BasePanel page = new HistoryPage(this);
        page.setTitle(getResources().getString(R.string.history));
        page.setHandler(messageHandler);
        return page;
    }

    private void initViews() {
        statusBarView = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the placeholder view to statusBarHeight, which comes from the base activity.
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        // The toolbar is bound before the loads start, because the load results update its
        // buttons.
        editToolbar = new FavoritesActionBar(this, toolbarClickListener);
        editToolbar.bindView(findViewById(R.id.favorites_layout));

        //准备加载数据
        loadBookmarks();
        // Both load results are handled only after onCreate returns, when the handler's queue runs
        // again.
        loadHistory();

        viewPager = (MyViewPager) findViewById(R.id.favorites_viewpager);

        bookmarkTabLayout = findViewById(R.id.tab_image_bookmark);
        historyTabLayout = findViewById(R.id.tab_history);
        bookmarkTabIcon = (ImageView) findViewById(R.id.bookmark);
        historyTabIcon = (ImageView) findViewById(R.id.history);
        // Only the icons get click listeners; the tab layouts only show the activated state.
        bookmarkTabIcon.setOnClickListener(tabClickListener);
        historyTabIcon.setOnClickListener(tabClickListener);
    }

    /**
     * 点击返回键，
     * 1、编辑模式下，退出编辑模式，
     * 2、简易模式下，结束退出
     */
    private void handleBack() {
        //点击返回键，在编辑模式下，直接退出编辑模式
        if(currentTab.isAllSelected()){
            // isAllSelected serves as the current panel's edit-mode test: true returns the screen
            // to normal mode, false closes it.
            setNormalMode();
        }else{
            finish();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is handled on key up and consumed, so edit mode is left before the screen
            // closes.
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //关闭收藏夹页面
        if (resultCode == 1024) {
            // Any activity started from here that returns result code 1024 closes this screen as
            // well.
            finish();
        }
    }

    /*================= 收藏界面操作 =================*/

    @Override
    protected void onStop() {
        // onHostStop is empty here, so stopping adds no work before super.onStop.
        onHostStop();
        super.onStop();
    }

    @Override
    public void onHostStop() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        // An open dialog is dismissed on every pause, before the activity can be stopped or
        // destroyed.
        savePendingChanges();
        super.onPause();
    }
    @Override
    public void openInBackground(BookmarkNode node) {
        String url = node.getUrl();
        // Unlike openUrl, which posts with false and finishes, this posts a background load
        // flagged true and keeps the screen open.
        BrowserApp.getInstance().getBackgroundLoadUrlEvent().post(new LoadUrlRequest(url, true));
    }
    @Override
    public void onSelectionChanged() {
        //如果未处于触摸选择模式，不作继续执行
        if(!currentTab.isAllSelected()){
            // Updates the title first, then the folder flag, then the tab's buttons, so the
            // buttons read the new flag.
            return;
        }
        updateSelectionTitle();
        updateBatchButtons();
        if(currentTabIndex == TAB_BOOKMARK){
            editToolbar.updateAllButtons();
        }else{
            editToolbar.updateHistoryButtons();
        }
    }



    @Override
    public void onEnterEditMode() {
        // The selection counter starts at 0 each time edit mode is entered.
        String editCount = getString(R.string.multiple_select_text, "" + 0);
        editToolbar.setSelectedNumText(editCount);
        enterEditMode();
        //普通模式下肯定不显示非编辑框
        editToolbar.setNormalMode(false);
        // The tab's edit-mode setter gets false here and true in setNormalMode, so the two calls
        // always come in pairs.
        if(currentTabIndex == TAB_BOOKMARK){
            editToolbar.setBookmarkEditMode(false);
        }else{
            editToolbar.setHistoryEditMode(false);
        }
    }

    @Override
    public void onCheckedStateChanged(MultiCheckedRecord.MultiCheckedState checkedState) {
        updateAllChecked(checkedState);
    }

    private void updateAllChecked(MultiCheckedRecord.MultiCheckedState checkedState) {
        // Any state other than CHECKED_ALL, including partial selection, yields false.
        allChecked = MultiCheckedRecord.MultiCheckedState.CHECKED_ALL == checkedState ? true : false;
    }

    private void setNormalMode() {
        // Undoes the toolbar flags set in onEnterEditMode, then restores swipe, tab icons and
        // selection through exitEditMode.
        editToolbar.setNormalMode(true);
        if(currentTabIndex == TAB_BOOKMARK){
            editToolbar.setBookmarkEditMode(true);
        }else{
            editToolbar.setHistoryEditMode(true);
        }
        exitEditMode();
    }

    /**
     * 根据当前选中的书签，高亮显示默认的父目录
     */
    private void moveBookmarks(List<BookmarkNode> bookmarks,BookmarkNode folder) {
        // The items go to the folder screen through a static setter and not through the intent;
        // the preselected folder is the parent of the folder argument, which is the first item.
        Intent intent = new Intent(FavoritesActivity.this, BookMarkFolderActivity.class);
        BookMarkFolderActivity.setMoveList(bookmarks);
        intent.putExtra("BOOKMARK_ACTION_KEY", BookMarkFolderActivity.ACTION.MOVE);
        intent.putExtra("BOOKMARK_SELECT_FOLDER", folder.getParent());
        startActivity(intent);
    }

    private void updateBatchButtons() {
        List items = currentTab.getItems();
        //判断是否包含文件夹
        for (int i = 0; i < items.size(); i++) {
            // The flag becomes true at the first node of type 1 and the loop stops; otherwise each
            // node sets it false, and an empty list leaves it unchanged.
            BookmarkNode node = (BookmarkNode) items.get(i);
            if (node.getType() == 1) {
                editToolbar.setContainsFolder(true);
                break;
            }
            editToolbar.setContainsFolder(false);
        }

    }

    private void enterEditMode() {
        if (editMode) {
            return;
        }
        editMode = true;
        // Swipe and both tab icons are disabled so the tab cannot change while a selection is in
        // progress.
        viewPager.disableSwipe();

        bookmarkTabIcon.setEnabled(false);
        historyTabIcon.setEnabled(false);

        //进入编辑模式时,设置编辑视图adapter的选择单选框
        currentTab.setSelectAll(true);
    }

    private void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        viewPager.enableSwipe();

        bookmarkTabIcon.setEnabled(true);
        historyTabIcon.setEnabled(true);

        //退出编辑模式时,设置编辑视图adapter的选择单选框
        currentTab.setSelectAll(false);
        // Clears allChecked so the next edit session starts with the select-all label.
        updateAllChecked(MultiCheckedRecord.MultiCheckedState.CHECKED_NONE);
    }

    private void updateSelectionTitle() {
        // With 3 selected the text is multiple_select_text formatted with "3", and the same count
        // goes to setSelectedCount.
        int selectionSize = currentTab.getCount();
        String editCount = getString(R.string.multiple_select_text, "" + selectionSize);
        editToolbar.setSelectedNumText(editCount);
        if(allChecked){
            editToolbar.setSelectAllText(R.string.unselectAll);
        }else{
            editToolbar.setSelectAllText(R.string.selectAll);
        }
        editToolbar.setSelectedCount(selectionSize);
    }
}
