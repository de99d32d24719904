/*
 * Holds the favorites screen's app bar and a bottom bar that has bookmark and history layouts,
 * each in a normal and an edit form. Its methods pick which layouts show and which buttons are
 * enabled. Button rules read state and editing, which are inherited from ActionBarController, and
 * compare state as a count: above zero enables delete and move, and exactly one enables edit and
 * open-in-background. updateAllButtons covers the bookmark edit bar and updateHistoryButtons the
 * history edit bar. bindView must run first, because every other method uses the views it looks
 * up.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;

/**
 * 收藏夹ActionBar
 */
public class FavoritesActionBar extends ActionBarController {

    private View normalAppBarLayout;
    private View editAppBarLayout;

    //edit
    private View editBackLayout;
    private TextView selectedNumView;
    private TextView selectAllView;

    private View normalBottomBarLayout;
    private ImageView createFolderButton;
    private ImageView batchButton;

    private View editBottomBarLayout;
    private ImageView deleteButton;
    private ImageView editButton;
    private ImageView moveButton;
    private ImageView openBackgroundButton;

    private View historyNormalLayout;

    private ImageView historyBatchButton;
    private ImageView historyDeleteButton;


    private View historyEditLayout;
    private ImageView historyEditDeleteButton;
    private ImageView historyEditOpenBackgroundButton;
    private View rootView;

    public FavoritesActionBar(Activity activity, View.OnClickListener clickListener) {
        super(activity, clickListener);
    }

    /**
     * With state 3 delete is enabled, and with 0 it is disabled.
     */
    private void updateDeleteEnabled() {
        deleteButton.setEnabled(state > 0);
    }

    /**
     * Enabled only when state is exactly 1, so state 2 disables edit while delete stays on.
     */
    private void updateEditEnabled() {
        editButton.setEnabled(state == 1);
    }

    /**
     * Sets the move button. It is off whenever editing is true and otherwise on for any state
     * above zero.
     */
    private void updateEditButtonEnabled() {
        if (editing) {
            moveButton.setEnabled(false);
        } else {
            moveButton.setEnabled(state > 0);
        }
    }

    /**
     * editing overrides state here as well: when editing is true the button is off even if state
     * is 1.
     */
    private void updateOpenBackgroundEnabled() {
        if (editing) {
            openBackgroundButton.setEnabled(false);
        } else {
            openBackgroundButton.setEnabled(state == 1);
        }
    }

    /**
     * History edit delete follows the same above-zero rule as bookmark delete.
     */
    private void updateHistoryDeleteEnabled() {
        historyEditDeleteButton.setEnabled(state > 0);
    }

    /**
     * History open-in-background needs exactly one, and unlike the bookmark version it does not
     * check editing.
     */
    private void updateHistoryOpenEnabled() {
        historyEditOpenBackgroundButton.setEnabled(state == 1);
    }

    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        // All views are looked up directly under rootView, including the two app bar layouts.
        normalAppBarLayout = this.rootView.findViewById(R.id.favorites_appbar_nomal_layout);
        editAppBarLayout = this.rootView.findViewById(R.id.favorites_appbar_edit_layout);
        editBackLayout = this.rootView.findViewById(R.id.appbar_edit_back_layout);
        selectedNumView = (TextView) this.rootView.findViewById(R.id.selected_num);
        selectAllView = (TextView) this.rootView.findViewById(R.id.select_all);

        normalBottomBarLayout = this.rootView.findViewById(R.id.bookmark_bottombar_nomal_layout);
        createFolderButton = (ImageView) this.rootView.findViewById(R.id.bookmark_bottombar_nomal_create_folder);
        batchButton = (ImageView) this.rootView.findViewById(R.id.bookmark_bottombar_nomal_batch);

        editBottomBarLayout = this.rootView.findViewById(R.id.bookmark_bottombar_edit_layout);
        deleteButton = (ImageView) this.rootView.findViewById(R.id.bookmark_bottombar_delete);
        editButton = (ImageView) this.rootView.findViewById(R.id.bookmark_bottombar_edit);
        moveButton = (ImageView) this.rootView.findViewById(R.id.bookmark_bottombar_move);
        openBackgroundButton = (ImageView) this.rootView.findViewById(R.id.bookmark_bottombar_open_background);

        historyNormalLayout = this.rootView.findViewById(R.id.history_bottombar_nomal_layout);
        historyBatchButton  = (ImageView) this.rootView.findViewById(R.id.history_bottombar_nomal_batch);
        historyDeleteButton = (ImageView) this.rootView.findViewById(R.id.history_bottombar_nomal_delete);

        historyEditLayout = this.rootView.findViewById(R.id.history_bottombar_edit_layout);
        historyEditDeleteButton = (ImageView) this.rootView.findViewById(R.id.history_bottombar_edit_delete);
        historyEditOpenBackgroundButton = (ImageView) this.rootView.findViewById(R.id.history_bottombar_edit_open_background);

        // The whole normal app bar layout is clickable, and all thirteen controls share
        // clickListener.
        normalAppBarLayout.setOnClickListener(clickListener);
        editBackLayout.setOnClickListener(clickListener);
        selectAllView.setOnClickListener(clickListener);
        createFolderButton.setOnClickListener(clickListener);
        batchButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        moveButton.setOnClickListener(clickListener);
        openBackgroundButton.setOnClickListener(clickListener);
        historyBatchButton.setOnClickListener(clickListener);
        historyDeleteButton.setOnClickListener(clickListener);
        historyEditDeleteButton.setOnClickListener(clickListener);
        historyEditOpenBackgroundButton.setOnClickListener(clickListener);
    }

    public void setNormalMode(boolean isNormal) {
        // Only the app bar switches here. Bottom bar layouts keep their current visibility.
        if (isNormal) {
            normalAppBarLayout.setVisibility(View.VISIBLE);
            editAppBarLayout.setVisibility(View.GONE);
        } else {
            normalAppBarLayout.setVisibility(View.GONE);
            editAppBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes only the bookmark edit bar's buttons from state and editing. History buttons need
     * updateHistoryButtons.
     */
    public void updateAllButtons() {
        updateDeleteEnabled();
        updateEditEnabled();
        updateEditButtonEnabled();
        updateOpenBackgroundEnabled();
    }

    public void setBookmarkEditMode(boolean isBookmarkEdit) {
        // Both history layouts are hidden in either branch. True shows the bookmark normal layout
        // and false shows the bookmark edit layout.
        if (isBookmarkEdit) {
            normalBottomBarLayout.setVisibility(View.VISIBLE);
            editBottomBarLayout.setVisibility(View.GONE);
            historyNormalLayout.setVisibility(View.GONE);
            historyEditLayout.setVisibility(View.GONE);
        } else {
            normalBottomBarLayout.setVisibility(View.GONE);
            editBottomBarLayout.setVisibility(View.VISIBLE);
            historyNormalLayout.setVisibility(View.GONE);
            historyEditLayout.setVisibility(View.GONE);
        }
    }

    public void updateHistoryButtons() {
        updateHistoryDeleteEnabled();
        updateHistoryOpenEnabled();
    }

    public void setHistoryEditMode(boolean isHistoryEdit) {
        // Mirrors setBookmarkEditMode: both bookmark layouts are hidden, true shows the history
        // normal layout and false shows the history edit layout.
        if (isHistoryEdit) {
            normalBottomBarLayout.setVisibility(View.GONE);
            editBottomBarLayout.setVisibility(View.GONE);
            historyNormalLayout.setVisibility(View.VISIBLE);
            historyEditLayout.setVisibility(View.GONE);
        } else {
            normalBottomBarLayout.setVisibility(View.GONE);
            editBottomBarLayout.setVisibility(View.GONE);
            historyNormalLayout.setVisibility(View.GONE);
            historyEditLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setBatchEnabled(boolean isBatchEnabled) {
        // Touches only the bookmark batch button. The history batch button is set through
        // setHistoryButtonsEnabled.
        batchButton.setEnabled(isBatchEnabled);
    }


    public void setHistoryButtonsEnabled(boolean enabled) {
        // Batch and delete on the history normal layout always share one enabled value.
        historyBatchButton.setEnabled(enabled);
        historyDeleteButton.setEnabled(enabled);
    }

    public void setSelectAllText(int resId) {
        selectAllView.setText(resId);
    }

    public void setSelectedNumText(String resId) {
        // Sets the selected-count label from ready text.
        selectedNumView.setText(resId);
    }

    public void setSimpleEditMode(boolean isNormalEdit) {
        // Switches only between the bookmark and history normal layouts. The two edit layouts keep
        // their current visibility.
        if (isNormalEdit) {
            normalBottomBarLayout.setVisibility(View.VISIBLE);
            historyNormalLayout.setVisibility(View.GONE);
        } else {
            normalBottomBarLayout.setVisibility(View.GONE);
            historyNormalLayout.setVisibility(View.VISIBLE);
        }
    }

}
