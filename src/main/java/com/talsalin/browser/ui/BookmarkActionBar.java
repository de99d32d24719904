package com.talsalin.browser.ui;

import android.view.View;
import android.widget.TextView;

import com.talsalin.browser.R;

/**
 * 书签文件夹 (BookMarkChildActivity) 的标题栏和底栏。
 */
public class BookmarkActionBar extends ActionBarController {
    /** 批量编辑可用 (文件夹内有书签) */
    public boolean batchEnabled;

    private View normalAppBarLayout;
    private View editAppBarLayout;
    private TextView titleView;
    private TextView selectedNumView;
    private TextView selectAllView;

    private View normalBottomBarLayout;
    private View favoritesNormalBottomBarLayout;
    private View editBottomBarLayout;
    private View deleteButton;
    private View editButton;
    private View moveButton;
    private View openBackgroundButton;

    public BookmarkActionBar(BookMarkChildActivity activity, View.OnClickListener clickListener) {
        super(activity, clickListener);
    }

    @Override
    public void bindView(View rootView) {
        normalAppBarLayout = rootView.findViewById(R.id.favorites_appbar_nomal_layout);
        editAppBarLayout = rootView.findViewById(R.id.favorites_appbar_edit_layout);
        View titleParent = rootView.findViewById(R.id.app_bar_title_parent);
        titleView = (TextView) rootView.findViewById(R.id.app_bar_title);
        View editBackLayout = rootView.findViewById(R.id.appbar_edit_back_layout);
        selectedNumView = (TextView) rootView.findViewById(R.id.selected_num);
        selectAllView = (TextView) rootView.findViewById(R.id.select_all);

        normalBottomBarLayout = rootView.findViewById(R.id.bookmark_child_bottombar_nomal_layout);
        favoritesNormalBottomBarLayout = rootView.findViewById(R.id.bookmark_bottombar_nomal_layout);
        editBottomBarLayout = rootView.findViewById(R.id.bookmark_bottombar_edit_layout);
        deleteButton = rootView.findViewById(R.id.bookmark_bottombar_delete);
        editButton = rootView.findViewById(R.id.bookmark_bottombar_edit);
        moveButton = rootView.findViewById(R.id.bookmark_bottombar_move);
        openBackgroundButton = rootView.findViewById(R.id.bookmark_bottombar_open_background);

        // 文件夹内不能再新建文件夹: 只用本页自己的批量编辑栏
        favoritesNormalBottomBarLayout.setVisibility(View.GONE);

        titleParent.setOnClickListener(clickListener);
        editBackLayout.setOnClickListener(clickListener);
        selectAllView.setOnClickListener(clickListener);
        normalBottomBarLayout.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        moveButton.setOnClickListener(clickListener);
        openBackgroundButton.setOnClickListener(clickListener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setSelectedCountText(String text) {
        selectedNumView.setText(text);
    }

    public void setSelectAllText(int resId) {
        selectAllView.setText(resId);
    }

    public void setBatchEnabled(boolean enabled) {
        batchEnabled = enabled;
        normalBottomBarLayout.setEnabled(enabled);
    }

    /**
     * 选中项含文件夹: 与 FavoritesActionBar 的 setContainsFolder 相同, 文件夹不能移动或后台打开。
     */
    public void setDeleteEnabled(boolean containsFolder) {
        setContainsFolder(containsFolder);
    }

    public void showNormalAppBar(boolean normal) {
        normalAppBarLayout.setVisibility(normal ? View.VISIBLE : View.GONE);
        editAppBarLayout.setVisibility(normal ? View.GONE : View.VISIBLE);
    }

    public void showNormalBottomBar(boolean normal) {
        normalBottomBarLayout.setVisibility(normal ? View.VISIBLE : View.GONE);
        editBottomBarLayout.setVisibility(normal ? View.GONE : View.VISIBLE);
    }

    /**
     * 按选中数量 (state) 和是否含文件夹 (editing) 更新编辑按钮。
     */
    public void updateButtons() {
        deleteButton.setEnabled(state > 0);
        editButton.setEnabled(state == 1);
        moveButton.setEnabled(!editing && state > 0);
        openBackgroundButton.setEnabled(!editing && state == 1);
    }
}
