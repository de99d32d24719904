/*
 * Holds the download screen's top and bottom bars, each with a normal and an edit layout, and lets
 * the caller switch layouts and enable buttons. bindView must run before any setter, since every
 * setter uses views that bindView looks up. All clickable controls report to the single
 * clickListener given to the constructor, which receives the clicked view.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;

public class DownloadActionBar extends ActionBarController {
    private View appBar;
    private View normalAppBarLayout;
    private View editAppBarLayout;

    //nomal
    private View titleParent;
    private ImageView settingButton;
    //edit
    private View editBackLayout;
    private TextView selectedNumView;
    private TextView selectAllView;

    private View bottomBar;
    private View editBottomBarLayout;
    private View normalBottomBarLayout;
    private ImageView batchButton;
    private ImageView emptyButton;
    private ImageView deleteButton;
    private ImageView redownloadButton;
    private View rootView;

    public DownloadActionBar(Activity activity, View.OnClickListener clickListener) {
        super(activity, clickListener);
    }

    @Override
    public void bindView(View rootView) {
        // The two bar containers are found under rootView, and each control is then looked up
        // within its own bar container.
        this.rootView = rootView;
        appBar = this.rootView.findViewById(R.id.download_appbar);
        normalAppBarLayout = appBar.findViewById(R.id.download_appbar_nomal_layout);
        editAppBarLayout = appBar.findViewById(R.id.download_appbar_edit_layout);
        titleParent = appBar.findViewById(R.id.app_bar_title_parent);
        settingButton = (ImageView) appBar.findViewById(R.id.app_bar_setting);

        editBackLayout = appBar.findViewById(R.id.appbar_edit_back_layout);
        selectedNumView = (TextView) appBar.findViewById(R.id.selected_num);
        selectAllView = (TextView) appBar.findViewById(R.id.select_all);

        bottomBar = this.rootView.findViewById(R.id.download_bottombar);
        normalBottomBarLayout = bottomBar.findViewById(R.id.download_bottombar_nomal_layout);
        editBottomBarLayout = bottomBar.findViewById(R.id.download_bottombar_edit_layout);
        batchButton = (ImageView) bottomBar.findViewById(R.id.download_batch);
        emptyButton = (ImageView) bottomBar.findViewById(R.id.download_empty);
        deleteButton = (ImageView) bottomBar.findViewById(R.id.download_delete);
        redownloadButton = (ImageView) bottomBar.findViewById(R.id.download_redownload);

        // Every control, including the title area, shares one listener, so a new clickable control
        // also needs binding here.
        titleParent.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        editBackLayout.setOnClickListener(clickListener);
        selectAllView.setOnClickListener(clickListener);
        batchButton.setOnClickListener(clickListener);
        emptyButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        redownloadButton.setOnClickListener(clickListener);
    }

    /**
     * Passing true disables both delete and redownload, and passing false enables them.
     */
    public void setDeleteDisabled(boolean disabled) {
        if (disabled) {
            deleteButton.setEnabled(false);
            redownloadButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
            redownloadButton.setEnabled(true);
        }
    }


    public void setBatchEnabled(boolean canBatch, boolean canEmpty) {
        // Batch and empty are set independently, so batch can be off while empty stays on.
        batchButton.setEnabled(canBatch);
        emptyButton.setEnabled(canEmpty);
    }

    public void disableBatch() {
        // Leaves the empty button's state unchanged.
        batchButton.setEnabled(false);
    }

    public void setSelectAllText(int resId) {
        // Takes a string resource id, not text.
        selectAllView.setText(resId);
    }

    public void setSelectedNumText(String text) {
        // Takes ready-made text for the selected-count label.
        selectedNumView.setText(text);
    }

    /**
     * Passing true shows the normal layouts and hides the edit ones.
     */
    public void setNormalMode(boolean normal) {
        // Top and bottom bars switch together, so after any call exactly one of the two layouts in
        // each bar is visible.
        if (normal) {
            normalAppBarLayout.setVisibility(View.VISIBLE);
            editAppBarLayout.setVisibility(View.GONE);
            normalBottomBarLayout.setVisibility(View.VISIBLE);
            editBottomBarLayout.setVisibility(View.GONE);
        } else {
            normalAppBarLayout.setVisibility(View.GONE);
            editAppBarLayout.setVisibility(View.VISIBLE);
            normalBottomBarLayout.setVisibility(View.GONE);
            editBottomBarLayout.setVisibility(View.VISIBLE);
        }

    }
}
