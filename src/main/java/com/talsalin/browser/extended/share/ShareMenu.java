/*
 * Owns the share dialogs for one activity: a grid of preset targets built once in the constructor,
 * a list of installed apps rebuilt for each share type, and a progress dialog. showShareMenu
 * records the content, rebuilds the list and opens the grid. Grid clicks copy the link, open the
 * list or show a coming-soon toast, and list clicks hand the chosen app to ShareManager. Both
 * click handlers read the content stored by the last showShareMenu call.
 */
package com.talsalin.browser.extended.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.ToastUtils;
import com.umeng.binding.GridViewDialog;
import com.umeng.binding.ListDialog;
import com.umeng.binding.LoadingDialog;
import com.umeng.binding.MaxHeightListDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareMenu {

    private MaxHeightListDialog moreDialog;
    private GridViewDialog shareDialog;

    private Activity activity;
    /**
     * Set only by showShareMenu; the click handlers read it, so the dialogs must be opened through
     * that method before any click arrives.
     */
    private ShareContent shareContent;
    private ShareItemBuilder itemBuilder;

    private List<ShareItem> moreItems = new ArrayList<ShareItem>();
    private List<ShareItem> shareItems = new ArrayList<ShareItem>();
    private LoadingDialog progressDialog;

    private GridViewDialog.ItemClickListener shareItemClickListener = new GridViewDialog.ItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes shareItems directly, matching the adapter that backs the grid.
            ShareItem item = shareItems.get(position);
            shareDialog.dismiss();
            if (item.getActionType() == AcitonType.COPY) {
                copyLink();
            } else if (item.getActionType() == AcitonType.MORE) {
                showMoreDialog();
            } else if (item.getActionType() == AcitonType.SHARE) {
                ShareManager.getInstance(activity).showComingSoon(item, shareContent);
            }
        }
    };

    private ListDialog.ItemClickCallback moreItemClickListener = new ListDialog.ItemClickCallback() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses the list, then asks the activity's ShareManager to build and start the
            // intent for this installed app.
            ShareItem item = moreItems.get(position);
            moreDialog.dismiss();
            ShareManager.getInstance(activity).startShareIntent(item, shareContent);
        }
    };
    private void loadShareItems() {
        itemBuilder.addPresetItems(shareItems);
    }
    public ShareMenu(Activity activity) {
        // The preset grid is built once here; only the installed-app list depends on the content
        // type and is rebuilt later.
        this.activity = activity;
        this.itemBuilder = new ShareItemBuilder(activity);
        setupShareDialog();
    }

    private void setupShareDialog() {
        shareItems.clear();
        loadShareItems();
        shareDialog = new GridViewDialog(activity);
        shareDialog.setTitle(R.string.share);
        shareDialog.setAdapter(new ShareItemAdapter(activity, shareItems));
        shareDialog.setPositiveButton(R.string.cancel, null);
        shareDialog.setItemClickCallback(shareItemClickListener);
    }

    private void setupMoreDialog(int type) {
        // Clears and refills the same list object, then wraps it in a new dialog with a divided
        // adapter; the type picks text or image handlers.
        moreItems.clear();
        itemBuilder.buildItems(moreItems, type);
        moreDialog = new MaxHeightListDialog(activity);
        moreDialog.setTitle(R.string.moreshare);
        ShareItemAdapter adapter = new ShareItemAdapter(activity, moreItems);
        adapter.setShowDivider(true);
        moreDialog.setAdapter(adapter);
        moreDialog.setPositiveButton(R.string.cancel, null);
        moreDialog.setItemClickCallback(moreItemClickListener);
        moreDialog.hideNegativeButton();
    }

    private void ensureProgressDialog() {
        // Created lazily with the screenshot message and reused until dismissProgress clears it.
        if (progressDialog == null) {
            String msg = activity.getString(R.string.screen_shot_operator);
            progressDialog = DialogUtil.createProgressDialog(activity, msg);
        }
    }

    private void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboard.setText(content);
        String message = "复制链接成功";
        ToastUtils.showToast(activity, message);
    }

    private void copyLink() {
        // With no link, the official website URL is copied instead.
        if (TextUtils.isEmpty(shareContent.getLink())) {
            copyToClipboard(activity.getString(R.string.official_website_url));
            return;
        }
        copyToClipboard(shareContent.getLink());
    }

    private void showMoreDialog() {
      moreDialog.build().show();
    }

    public void dismissDialogs() {
        // Dismisses without clearing the references, so the same dialog objects can be shown
        // again.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void dismissProgress() {
        // Drops the dialog after dismissing it, so the next showProgress creates a new one; a
        // dialog that is not showing is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress() {
        ensureProgressDialog();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.build().show();
        }
    }

    protected void showShareMenu(ShareContent shareContent) {
        // The installed-app list is rebuilt for the content's type on each call, so switching
        // between text and image content changes which apps are offered.
        this.shareContent = shareContent;
        int type = shareContent.getType();
        setupMoreDialog(type);
        shareDialog.build().show();
    }

}
