/*
 * Creates, shows and dismisses the browser's dialogs: confirmations, single-choice option lists,
 * delete and empty prompts with a checkbox, the JavaScript alert, confirm and prompt boxes, and
 * the geolocation prompt. Most show methods build a new dialog and fill its title, message and
 * buttons from string resources. They hand the caller's ViewEventListener to a button, then build
 * and show the dialog and store it in that kind's static field, replacing whatever was there. The
 * per-kind dismiss methods and dismissAllDialogs act on those fields, while releaseDialogs only
 * clears references. JavaScript dialogs are kept in no field: they register with DialogManager
 * when shown and leave it when dismissed, and their listeners settle the page's JsResult.
 */
package com.talsalin.browser.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.Tab;
import com.talsalin.browser.view.adapter.FontSizeAdapter;
import com.talsalin.browser.view.adapter.SearchEngineAdapter;
import com.talsalin.browser.view.adapter.UserAgentAdapter;
import com.talsalin.browser.widget.PopupMenuTrigger;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.umeng.binding.BaseDialog;
import com.umeng.binding.ConfirmDialog;
import com.umeng.binding.ListDialog;
import com.umeng.binding.LoadingDialog;
import com.umeng.binding.JsPromptDialog;
import com.umeng.binding.CheckboxDialogBuilder;
import com.umeng.binding.ViewEventListener;
import com.umeng.binding.GeolocationPermissionHelper;

public class DialogUtil {
    /**
     * Each static field holds the last dialog of one kind; being static, it keeps that dialog, and
     * the Context it was built with, reachable until a later show call overwrites it or, for the
     * fields it lists, releaseDialogs sets it to null.
     */
    private static ListDialog searchEngineDialog;
    private static ListDialog fontSizeDialog;

    private static ListDialog userAgentDialog;

    private static ConfirmDialog clearDataDialog;
    private static ConfirmDialog syncBookmarksDialog;
    private static ConfirmDialog syncHistoryDialog;
    private static ConfirmDialog resetSettingsDialog;
    private static ConfirmDialog deleteSelectedDialog;
    private static ConfirmDialog emptyHistoryDialog;

    private static ConfirmDialog downloadOrOpenDialog;
    private static ConfirmDialog downloadFlowDialog;
    private static ConfirmDialog downloadTaskDialog;
    private static ConfirmDialog upgradeDialog;
    private static ConfirmDialog reserveDialog;
    private static ConfirmDialog duplicateBookmarkDialog;
    private static ConfirmDialog emptyOfflineDialog;
    private static ConfirmDialog deleteChoiceDialog;
    private static ConfirmDialog offlineOpenDialog;
    private static ConfirmDialog deleteHistoryDialog;
    /**
     * Typed as BaseDialog because these two come from CheckboxDialogBuilder.create() rather than
     * from a ConfirmDialog constructor.
     */
    private static BaseDialog deleteFileDialog;
    private static BaseDialog emptyTaskDialog;
    private static ConfirmDialog suffixModifyDialog;
    private static ConfirmDialog downloadAdNativeDialog;
    private static ConfirmDialog clearSearchCacheDialog;
    private static ConfirmDialog closeAllTabsDialog;
    private static ConfirmDialog deepLinkDialog;

    /**
     * Only drops references so the dialogs and their Contexts can be collected; nothing is
     * dismissed, so call dismissAllDialogs first if any may still be on screen. userAgentDialog,
     * resetSettingsDialog, syncBookmarksDialog, syncHistoryDialog, clearSearchCacheDialog and
     * downloadAdNativeDialog are left as they are.
     */
    public static void releaseDialogs() {
        if (searchEngineDialog != null) {
            searchEngineDialog = null;
        }

        if (fontSizeDialog != null) {
            fontSizeDialog = null;
        }

        if (clearDataDialog != null) {
            clearDataDialog = null;
        }

        if (deleteSelectedDialog != null) {
            deleteSelectedDialog = null;
        }

        if (emptyHistoryDialog != null) {
            emptyHistoryDialog = null;
        }

        if (downloadOrOpenDialog != null) {
            downloadOrOpenDialog = null;
        }

        if (downloadFlowDialog != null) {
            downloadFlowDialog = null;
        }

        if (downloadTaskDialog != null) {
            downloadTaskDialog = null;
        }

        if (upgradeDialog != null) {
            upgradeDialog = null;
        }

        if (reserveDialog != null) {
            reserveDialog = null;
        }

        if (duplicateBookmarkDialog != null) {
            duplicateBookmarkDialog = null;
        }

        if (emptyOfflineDialog != null) {
            emptyOfflineDialog = null;
        }

        if (deleteChoiceDialog != null) {
            deleteChoiceDialog = null;
        }

        if (offlineOpenDialog != null) {
            offlineOpenDialog = null;
        }

        if (deleteHistoryDialog != null) {
            deleteHistoryDialog = null;
        }

        if (deleteFileDialog != null) {
            deleteFileDialog = null;
        }

        if (emptyTaskDialog != null) {
            emptyTaskDialog = null;
        }

        if (suffixModifyDialog != null) {
            suffixModifyDialog = null;
        }

        if (closeAllTabsDialog != null) {
            closeAllTabsDialog = null;
        }

        if (deepLinkDialog != null) {
            deepLinkDialog = null;
        }
    }

    private static LoadingDialog createMessageDialog(Context paramContext) {
        return new LoadingDialog(paramContext);
    }

    /**
     * The dialog is returned unshown and is kept in no field or tracker, so the caller must show
     * and dismiss it itself; setCancelable(true) lets the back key close it.
     */
    public static LoadingDialog createProgressDialog(Context context, String msg) {
        LoadingDialog progressDialogCanBack = createMessageDialog(context);
        progressDialogCanBack.setCancelable(true);
        progressDialogCanBack.setMessage(msg);
        return progressDialogCanBack;
    }

    /**
     * Closes the dialogs registered with DialogManager, which in this class are the JavaScript
     * alert, confirm and prompt dialogs; the dialogs held in this class's fields are closed by
     * dismissAllDialogs instead.
     */
    public static void dismissTrackedDialogs() {
        DialogManager.getInstance().dismissAll();
    }

    /**
     * Walks from the current tab to its web view to that view's popup helper and returns quietly
     * as soon as any link in that chain is null, so it can be called when no tab or page exists.
     */
    public static void dismissPopupMenu() {
        Tab localTab = BrowserController.getInstance().getCurrentTab();
        if (localTab == null) {
            return;
        }
        MyWebView video = localTab.getWebView();
        if (video == null) {
            return;
        }
        PopupMenuTrigger popup = video.getPopupMenuHepler();
        if (popup != null) {
            popup.dismiss();
        }
    }

    // 仅在宿主 Activity 仍然存活时关闭对话框
    private static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // The cast expects the dialog's Context to be a ContextWrapper; for a platform Dialog
            // that is the theme wrapper around the Context passed to the constructor, so the base
            // context is the Activity or other Context a show method received.
            ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
            Context context = contextWrapper.getBaseContext();
            if (context == null) {
                return;
            }
            // Dismissing a dialog whose Activity window is going away can throw, so for a
            // finishing or destroyed Activity the dialog is left alone.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dialog.dismiss();
                }
            } else {
                // A non-Activity context has no lifecycle to check, so the dismiss is attempted
                // and any exception is only logged.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtils.debug("DialogUtil", e.getMessage());
                }
            }
        }
    }

    /**
     * Passes the static fields to dismissSafely one by one and leaves each reference in place;
     * downloadAdNativeDialog is not included, and the JavaScript dialogs are closed by
     * dismissTrackedDialogs.
     */
    public static void dismissAllDialogs() {
        dismissSafely(searchEngineDialog);
        dismissSafely(fontSizeDialog);
        dismissSafely(userAgentDialog);
        dismissSafely(clearDataDialog);
        dismissSafely(deleteSelectedDialog);
        dismissSafely(resetSettingsDialog);
        dismissSafely(emptyHistoryDialog);
        dismissSafely(downloadOrOpenDialog);
        dismissSafely(downloadFlowDialog);
        dismissSafely(downloadTaskDialog);
        dismissSafely(upgradeDialog);
        dismissSafely(syncBookmarksDialog);
        dismissSafely(syncHistoryDialog);
        dismissSafely(clearSearchCacheDialog);
        dismissSafely(reserveDialog);
        dismissSafely(duplicateBookmarkDialog);
        dismissSafely(emptyOfflineDialog);
        dismissSafely(deleteChoiceDialog);
        dismissSafely(offlineOpenDialog);
        dismissSafely(deleteHistoryDialog);
        dismissSafely(deleteFileDialog);
        dismissSafely(emptyTaskDialog);
        dismissSafely(suffixModifyDialog);
        dismissSafely(closeAllTabsDialog);
        dismissSafely(deepLinkDialog);
    }

    /**
     * Like the other single-kind dismiss methods, this does nothing when the field is null or the
     * dialog is already closed, keeps the reference, and, unlike dismissSafely, does not check
     * whether the host Activity is still alive.
     */
    public static void dismissDeleteSelectedDialog() {
        if (deleteSelectedDialog != null && deleteSelectedDialog.isShowing()) {
            deleteSelectedDialog.dismiss();
        }
    }

    public static void dismissUserAgentDialog() {
        if (userAgentDialog != null && userAgentDialog.isShowing()) {
            userAgentDialog.dismiss();
        }
    }

    public static void dismissClearDataDialog() {
        if (clearDataDialog != null && clearDataDialog.isShowing()) {
            clearDataDialog.dismiss();
        }
    }

    /**
     * A showing dialog is dismissed but stays referenced; a dialog that is not showing is dropped
     * by setting the field to null.
     */
    public static void dismissCloseAllTabsDialog() {
        if (closeAllTabsDialog != null && closeAllTabsDialog.isShowing()) {
            closeAllTabsDialog.dismiss();
        } else {
            closeAllTabsDialog = null;
        }
    }

    /**
     * Same pattern as dismissCloseAllTabsDialog; showDeepLinkDialog reads this field, and a
     * dismissed or dropped dialog fails its isShowing check, so the next call can show a new one.
     */
    public static void dismissDeepLinkDialog() {
        if (deepLinkDialog != null && deepLinkDialog.isShowing()) {
            deepLinkDialog.dismiss();
        } else {
            deepLinkDialog = null;
        }
    }

    public static void dismissDeleteHistoryDialog() {
        if (deleteHistoryDialog != null && deleteHistoryDialog.isShowing()) {
            deleteHistoryDialog.dismiss();
        }
    }

    public static void dismissDeleteFileDialog() {
        if (deleteFileDialog != null && deleteFileDialog.isShowing()) {
            deleteFileDialog.dismiss();
        }
    }

    // 长按删除
    public static void dismissDeleteChoiceDialog() {
        if (deleteChoiceDialog != null && deleteChoiceDialog.isShowing()) {
            deleteChoiceDialog.dismiss();
        }
    }


    public static void dismissSuffixModifyDialog() {
        if (suffixModifyDialog != null && suffixModifyDialog.isShowing()) {
            suffixModifyDialog.dismiss();
        }
    }

    public static void dismissDuplicateBookmarkDialog() {
        if (duplicateBookmarkDialog != null && duplicateBookmarkDialog.isShowing()) {
            duplicateBookmarkDialog.dismiss();
        }
    }

    public static void dismissEmptyTaskDialog() {
        if (emptyTaskDialog != null && emptyTaskDialog.isShowing()) {
            emptyTaskDialog.dismiss();
        }
    }

    public static void dismissEmptyHistoryDialog() {
        if (emptyHistoryDialog != null && emptyHistoryDialog.isShowing()) {
            emptyHistoryDialog.dismiss();
        }
    }

    public static void dismissEmptyOfflineDialog() {
        if (emptyOfflineDialog != null && emptyOfflineDialog.isShowing()) {
            emptyOfflineDialog.dismiss();
        }
    }

    public static void dismissFontSizeDialog() {
        if (fontSizeDialog != null && fontSizeDialog.isShowing()) {
            fontSizeDialog.dismiss();
        }
    }

    /**
     * Cancel handler for the JavaScript alert: cancelling still calls confirm, because an alert
     * has only one answer and the page's alert() call waits until its JsResult is settled.
     */
    private static class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
        private JsResult result;

        private JsConfirmCancelListener(JsResult result) {
            this.result = result;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            result.confirm();
        }
    }

    /**
     * The geolocation prompt lives in GeolocationPermissionHelper, not in a field here, so
     * dismissing is delegated to it.
     */
    public static void dismissGeolocationDialog() {
        GeolocationPermissionHelper.dismissDialog();
    }

    public static void dismissOfflineOpenDialog() {
        if (offlineOpenDialog != null && offlineOpenDialog.isShowing()) {
            offlineOpenDialog.dismiss();
        }
    }

    public static void dismissDownloadTaskDialog() {
        if (downloadTaskDialog != null && downloadTaskDialog.isShowing()) {
            downloadTaskDialog.dismiss();
        }
    }

    public static void dismissDownloadOrOpenDialog() {
        if (downloadOrOpenDialog != null && downloadOrOpenDialog.isShowing()) {
            downloadOrOpenDialog.dismiss();
        }
    }

    public static void dismissResetSettingsDialog() {
        if (resetSettingsDialog != null && resetSettingsDialog.isShowing()) {
            resetSettingsDialog.dismiss();
        }
    }

    public static void dismissSearchEngineDialog() {
        if (searchEngineDialog != null && searchEngineDialog.isShowing()) {
            searchEngineDialog.dismiss();
        }
    }

    public static void dismissDownloadFlowDialog() {
        if (downloadFlowDialog != null && downloadFlowDialog.isShowing()) {
            downloadFlowDialog.dismiss();
        }
    }

    public static void dismissSyncBookmarksDialog() {
        if (syncBookmarksDialog != null && syncBookmarksDialog.isShowing()) {
            syncBookmarksDialog.dismiss();
        }
    }

    public static void dismissSyncHistoryDialog() {
        if (syncHistoryDialog != null && syncHistoryDialog.isShowing()) {
            syncHistoryDialog.dismiss();
        }
    }

    public static void dismissUpgradeDialog() {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }

    /**
     * Returns the last download-task dialog, which is null before the first showDownloadTaskDialog
     * call and may already be dismissed.
     */
    public static ConfirmDialog getDownloadTaskDialog() {
        return downloadTaskDialog;
    }

    // 清除历史记录对话框
    public static void showClearDataDialog(Context context, ViewEventListener listener) {
        // Each call builds a new dialog and overwrites clearDataDialog, so an earlier instance
        // still on screen can no longer be reached by dismissClearDataDialog; the negative button
        // gets no listener, and only the positive one reports to the caller.
        clearDataDialog = new ConfirmDialog(context);
        clearDataDialog.setTitle(R.string.clear_data_title);
        clearDataDialog.setMessageRes(R.string.clear_data_dialog_msg);
        clearDataDialog.setNegativeButton(R.string.dialog_cancel, null);
        clearDataDialog.setPositiveButton(R.string.dialog_clear_up, listener);
        clearDataDialog.build().show();
    }

    /**
     * 关闭全部多窗口对话框
     */
    public static void showCloseAllTabsDialog(Context context, ViewEventListener listener) {
        closeAllTabsDialog = new ConfirmDialog(context);
        closeAllTabsDialog.setTitle(R.string.dialog_close_all_multi_tab_title);
        // Aligns the message to the start edge; the upgrade dialog does the same for its longer
        // text.
        closeAllTabsDialog.setMessageAlignStart();
        closeAllTabsDialog.setMessageRes(R.string.dialog_close_all_multi_tab_msg);
        closeAllTabsDialog.setNegativeButton(R.string.dialog_close_all_multi_tab_cancel, null);
        closeAllTabsDialog.setPositiveButton(R.string.dialog_close_all_multi_tab_ok, listener);
        closeAllTabsDialog.build().show();
    }

    public static void showDeepLinkDialog(Context context, ViewEventListener listener, ViewEventListener listener2) {
        // Returns early while a deep-link dialog is already on screen, so repeated requests
        // neither stack dialogs nor replace the field holding the visible one.
        if (deepLinkDialog != null && deepLinkDialog.isShowing()) {
            return;
        }
        deepLinkDialog = new ConfirmDialog(context);
        deepLinkDialog.setTitle(R.string.dialog_deep_link_tip_title);
        deepLinkDialog.setMessageRes(R.string.dialog_deep_link_tip_msg);
        // Both buttons report back: listener2 is the negative (cancel) button and listener the
        // positive (open) one.
        deepLinkDialog.setNegativeButton(R.string.dialog_deep_link_tip_cancel, listener2);
        deepLinkDialog.setPositiveButton(R.string.dialog_deep_link_tip_open, listener);
        deepLinkDialog.build().show();
    }

    // 删除历史记录对话框
    public static void showDeleteHistoryDialog(Context context, ViewEventListener listener) {
        deleteHistoryDialog = new ConfirmDialog(context);
        deleteHistoryDialog.setTitle(R.string.dialog_delete_headtitle);
        deleteHistoryDialog.setMessageRes(R.string.dialog_delete_record_info);
        deleteHistoryDialog.setNegativeButton(R.string.dialog_cancel, null);
        deleteHistoryDialog.setPositiveButton(R.string.dialog_delete, listener);
        deleteHistoryDialog.build().show();
    }

    //删除文件对话框
    public static void showDeleteFileDialog(Context context, ViewEventListener listener) {
        // Unlike the other delete dialogs this one has a checkbox; its state reaches the
        // listener's onViewStateChanged (de.b).
        CheckboxDialogBuilder builder = new CheckboxDialogBuilder(context);
        builder.setTitle(R.string.dialog_delete_headtitle);
        builder.setCheckboxDescription(R.string.dialog_delete_file);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.dialog_delete, listener);
        // create() yields the dialog that is stored in deleteFileDialog and shown; the builder
        // itself is not kept.
        deleteFileDialog = builder.create();
        deleteFileDialog.show();
    }


    // 删除选中项对话框
    public static void showDeleteChoiceDialog(Context context, ViewEventListener listener) {
        deleteChoiceDialog = new ConfirmDialog(context);
        deleteChoiceDialog.setTitle(R.string.dialog_delete_seleted);
        deleteChoiceDialog.setMessageRes(R.string.dialog_delete_choose_message);
        deleteChoiceDialog.setNegativeButton(R.string.dialog_cancel, null);
        deleteChoiceDialog.setPositiveButton(R.string.dialog_delete, listener);
        deleteChoiceDialog.build().show();
    }

    // 删除选中项对话框，选中文件夹时提示删除文件夹
    public static void showDeleteSelectedDialog(Context context, ViewEventListener listener, boolean isFolder) {
        deleteSelectedDialog = new ConfirmDialog(context);
        deleteSelectedDialog.setTitle(R.string.dialog_delete_seleted);
        // With isFolder true the folder message is shown, otherwise the same message as
        // showDeleteChoiceDialog.
        if (isFolder) {
            deleteSelectedDialog.setMessageRes(R.string.dialog_delete_folder);
        } else {
            deleteSelectedDialog.setMessageRes(R.string.dialog_delete_choose_message);
        }
        deleteSelectedDialog.setNegativeButton(R.string.dialog_cancel, null);
        deleteSelectedDialog.setPositiveButton(R.string.dialog_delete, listener);
        deleteSelectedDialog.build().show();
    }

    //UA修改对话框
    public static void showUserAgentDialog(Context context, ViewEventListener listener) {
        userAgentDialog = new ListDialog(context);
        userAgentDialog.setAdapter(new UserAgentAdapter(context));
        userAgentDialog.setTitle(R.string.setting_browser_ua);
        userAgentDialog.setNegativeButton(R.string.dialog_cancel, null);
        userAgentDialog.setPositiveButton(R.string.confirm, listener);
        // The stored UA type is used directly as the list position to preselect, so it is expected
        // to be a valid row index of UserAgentAdapter.
        userAgentDialog.setSelectedIndex(ClearDataStore.getUaType());
        userAgentDialog.build().show();
    }

    //清除搜索缓存对话框
    public static void showClearSearchCacheDialog(Context context, ViewEventListener listener) {
        clearSearchCacheDialog = new ConfirmDialog(context);
        clearSearchCacheDialog.setTitle(R.string.dialog_clear_search_cache_title);
        clearSearchCacheDialog.setMessageRes(R.string.dialog_clear_search_cache_msg);
        clearSearchCacheDialog.setNegativeButton(R.string.dialog_cancel, null);
        clearSearchCacheDialog.setPositiveButton(R.string.dialog_confirm, listener);
        clearSearchCacheDialog.build().show();
    }

    /**
     * 广告列表流量下载对话框
     */
    public static void showDownloadAdNativeDialog(Context context, ViewEventListener listener) {
        downloadAdNativeDialog = new ConfirmDialog(context);
        downloadAdNativeDialog.setTitle(R.string.download_ad_native_title);
        downloadAdNativeDialog.setMessageRes(R.string.download_ad_native_dialog_msg);
        downloadAdNativeDialog.setNegativeButton(R.string.dialog_cancel, null);
        downloadAdNativeDialog.setPositiveButton(R.string.dialog_confirm, listener);
        downloadAdNativeDialog.build().show();
    }

    public static void showSuffixModifyDialog(Context context, ViewEventListener listener, ViewEventListener listener2) {
        suffixModifyDialog = new ConfirmDialog(context);
        suffixModifyDialog.setTitle(R.string.suffix_modify_hint);
        suffixModifyDialog.setMessageRes(R.string.download_path_modify);
        // The parameter order differs from showDeepLinkDialog: here the first listener is the
        // negative (cancel) button and listener2 the positive (modify) one, so both choices reach
        // the caller.
        suffixModifyDialog.setNegativeButton(R.string.dialog_cancel, listener);
        suffixModifyDialog.setPositiveButton(R.string.dialog_modify, listener2);
        suffixModifyDialog.build().show();
    }

    public static void showDuplicateBookmarkDialog(Context context, ViewEventListener listener) {
        duplicateBookmarkDialog = new ConfirmDialog(context);
        duplicateBookmarkDialog.setTitle(R.string.duplicate_bookmark);
        duplicateBookmarkDialog.setMessageRes(R.string.duplicated_bookmark_warning);
        duplicateBookmarkDialog.setNegativeButton(R.string.dialog_cancel, null);
        duplicateBookmarkDialog.setPositiveButton(R.string.duplicated_bookmark_ensure, listener);
        duplicateBookmarkDialog.build().show();
    }

    public static void showEmptyTaskDialog(Context context, ViewEventListener listener, boolean hasTask) {
        CheckboxDialogBuilder builder = new CheckboxDialogBuilder(context);
        builder.setTitle(R.string.dialog_empty_title);
        // hasTask only switches the message text; the checkbox, labelled with the same delete-file
        // string as in showDeleteFileDialog, appears in both cases.
        if (hasTask) {
            builder.setMessage(R.string.dialog_empty_has_task_msg);
        } else {
            builder.setMessage(R.string.dialog_empty_msg);
        }
        builder.setCheckboxDescription(R.string.dialog_delete_file);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        // The positive label reuses the title string, as in the empty-history and empty-offline
        // dialogs.
        builder.setPositiveButton(R.string.dialog_empty_title, listener);
        emptyTaskDialog = builder.create();
        emptyTaskDialog.show();
    }

    public static void showEmptyHistoryDialog(Context context, ViewEventListener listener) {
        // The three empty dialogs share their title and button labels and differ only in message
        // and in how they are built.
        emptyHistoryDialog = new ConfirmDialog(context);
        emptyHistoryDialog.setTitle(R.string.dialog_empty_title);
        emptyHistoryDialog.setMessageRes(R.string.dialog_empty_history_msg);
        emptyHistoryDialog.setNegativeButton(R.string.dialog_cancel, null);
        emptyHistoryDialog.setPositiveButton(R.string.dialog_empty_title, listener);
        emptyHistoryDialog.build().show();
    }

    public static void showEmptyOfflineDialog(Context context, ViewEventListener listener) {
        emptyOfflineDialog = new ConfirmDialog(context);
        emptyOfflineDialog.setTitle(R.string.dialog_empty_title);
        emptyOfflineDialog.setMessageRes(R.string.dialog_empty_offline_web);
        emptyOfflineDialog.setNegativeButton(R.string.dialog_cancel, null);
        emptyOfflineDialog.setPositiveButton(R.string.dialog_empty_title, listener);
        emptyOfflineDialog.build().show();
    }

    //字体设置对话框
    public static void showFontSizeDialog(Context context, ViewEventListener listener) {
        fontSizeDialog = new ListDialog(context);
        fontSizeDialog.setAdapter(new FontSizeAdapter(context));
        fontSizeDialog.setTitle(R.string.setting_font_size);
        fontSizeDialog.setNegativeButton(R.string.dialog_cancel, null);
        fontSizeDialog.setPositiveButton(R.string.confirm, listener);
        // The stored font size type selects the adapter row directly, in the same way as the UA
        // and search engine lists.
        fontSizeDialog.setSelectedIndex(ClearDataStore.getFontSizeType());
        fontSizeDialog.build().show();
    }

    //地理位置分享对话框
    public static void showGeolocationDialog(Activity activity, String title, GeolocationPermissionsCallback callback) {
        // Showing the prompt and answering the callback are handled by
        // GeolocationPermissionHelper; this method only passes the Activity, title and callback
        // through.
        GeolocationPermissionHelper.showPermissionPrompt(activity, title, callback);
    }

    /**
     * 提示信息对话框
     */
    public static void showJsAlertDialog(@NonNull Activity activity, String title, String msg, JsResult jsResult) {
        // Both the single button and cancelling call confirm on the JsResult; the show and dismiss
        // listeners keep the dialog registered with DialogManager only while it is on screen.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitleText(title);
        confirmDialog.setMessageText(msg);
        confirmDialog.setPositiveButton(R.string.dialog_ensure_known
                , new JsEnsureButtonListener(jsResult));
        confirmDialog.setOnShowListener(new DialogShowListener());
        confirmDialog.setOnDismissListener(new DialogDismissListener());
        confirmDialog.setOnCancelListener(new JsConfirmCancelListener(jsResult));

        // The negative button is hidden because an alert offers only acknowledgement.
        confirmDialog.hideNegativeButton();
        confirmDialog.build().show();
        // Tracked right after show; the show listener tracks it again (DialogManager keeps one
        // entry). The dismiss listener untracks it.
        DialogManager.getInstance().trackDialog(confirmDialog);
    }

    /**
     * Listener for the alert's only button; a click confirms the JsResult given at construction.
     */
    private static class JsEnsureButtonListener extends ViewEventListener {
        private JsResult result;

        @Override
        public void onViewClick(View v) {
            result.confirm();
        }

        private JsEnsureButtonListener(JsResult result) {
            this.result = result;
        }
    }

    //JS 弹框
    public static void showJsConfirmDialog(@NonNull Activity activity, String title, String msg, JsResult jsResult) {
        // The page's confirm() gets its answer from the JsResult: the confirm button calls
        // confirm, so confirm() returns true, while the cancel button and cancelling the dialog
        // call cancel, so it returns false.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitleText(title);
        confirmDialog.setMessageText(msg);
        confirmDialog.setNegativeButton(R.string.dialog_cancel, new JsCancelButtonListener(jsResult));
        confirmDialog.setPositiveButton(R.string.dialog_confirm, new JsConfirmButtonListener(jsResult));
        confirmDialog.setOnShowListener(new DialogShowListener());
        confirmDialog.setOnDismissListener(new DialogDismissListener());
        confirmDialog.setOnCancelListener(new JsCancelListener(jsResult));
        confirmDialog.build().show();
        DialogManager.getInstance().trackDialog(confirmDialog);
    }

    private static class JsConfirmButtonListener extends ViewEventListener {
        private JsResult result;

        @Override
        public void onViewClick(View v) {
            result.confirm();
        }

        private JsConfirmButtonListener(JsResult result) {
            this.result = result;
        }
    }

    /**
     * Clicking the negative button cancels the JsResult, making a JavaScript confirm() return
     * false.
     */
    private static class JsCancelButtonListener extends ViewEventListener {
        private JsResult result;

        @Override
        public void onViewClick(View v) {
            result.cancel();
        }

        private JsCancelButtonListener(JsResult result) {
            this.result = result;
        }
    }

    /**
     * Cancel handler shared by the confirm and prompt dialogs; cancelling settles the result as
     * cancelled, which for a prompt means the page receives null.
     */
    private static class JsCancelListener implements DialogInterface.OnCancelListener {
        private JsResult result;

        private JsCancelListener(JsResult result) {
            this.result = result;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            result.cancel();
        }
    }

    //JS 输入框
    public static void showJsPromptDialog(@NonNull Activity activity, String title, String msg, String defValue, JsPromptResult jsPromptResult) {
        // The prompt result is handed to JsPromptDialog itself; both buttons get null listeners
        // here, and the only path this method wires is cancelling, which cancels the result
        // through JsCancelListener.
        JsPromptDialog promptDialog = new JsPromptDialog(activity, jsPromptResult);
        promptDialog.setTitleText(title);
        promptDialog.setMessage(msg);
        promptDialog.setInputText(defValue);
        promptDialog.setNegativeButton(R.string.dialog_cancel, null);
        promptDialog.setPositiveButton(R.string.dialog_confirm,null);
        promptDialog.setOnShowListener(new DialogShowListener());
        promptDialog.setOnDismissListener(new DialogDismissListener());
        promptDialog.setOnCancelListener(new JsCancelListener(jsPromptResult));
        promptDialog.build().show();
        // Focus is requested after show, once the dialog's views exist.
        promptDialog.focusInput();
        DialogManager.getInstance().trackDialog(promptDialog);
    }

    /**
     * Only dialogs of type BaseDialog are untracked. Any other dialog passed in is ignored.
     */
    private static class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dialog instanceof BaseDialog)
                DialogManager.getInstance().untrackDialog((BaseDialog) dialog);
        }
    }

    /**
     * Paired with DialogDismissListener on each JavaScript dialog: showing registers the dialog
     * with DialogManager and dismissing removes it, so DialogManager holds a dialog from show
     * until dismiss.
     */
    private static class DialogShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            if (dialog instanceof BaseDialog) {
                DialogManager.getInstance().trackDialog((BaseDialog) dialog);
            }
        }
    }

    //离线网页打开提示对话框
    public static void showOfflineOpenDialog(Context context, ViewEventListener listener) {
        offlineOpenDialog = new ConfirmDialog(context);
        offlineOpenDialog.setTitle(R.string.offline_open);
        offlineOpenDialog.setMessageRes(R.string.offline_lose);
        offlineOpenDialog.setNegativeButton(R.string.dialog_cancel, null);
        offlineOpenDialog.setPositiveButton(R.string.dialog_confirm, listener);
        offlineOpenDialog.build().show();
    }

    //下载对话框
    public static void showDownloadTaskDialog(Context context, ViewEventListener listener) {
        // Any exception while building or showing is printed and swallowed; the field is assigned
        // before show, so after a failure it can hold a dialog that never appeared.
        try {
            downloadTaskDialog = new ConfirmDialog(context);
            downloadTaskDialog.setTitle(R.string.download_dialog_title);
            downloadTaskDialog.setMessageRes(R.string.download_dialog_detail);
            downloadTaskDialog.setNegativeButton(R.string.dialog_download_cancel, null);
            downloadTaskDialog.setPositiveButton(R.string.download_dialog_open, listener);
            downloadTaskDialog.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载或打开对话框
    public static void showDownloadOrOpenDialog(Context context, ViewEventListener opener, ViewEventListener downloader) {
        downloadOrOpenDialog = new ConfirmDialog(context);
        downloadOrOpenDialog.setTitle(R.string.app_name);
        downloadOrOpenDialog.setMessageRes(R.string.download_or_open_content);
        // The buttons are repurposed: the negative button opens the content through opener, and
        // the positive one saves it through downloader.
        downloadOrOpenDialog.setNegativeButton(R.string.open_content, opener);
        downloadOrOpenDialog.setPositiveButton(R.string.save_content, downloader);
        downloadOrOpenDialog.build().show();
    }

    //恢复默认设置 对话框
    public static void showResetSettingsDialog(Context context, ViewEventListener listener) {
        resetSettingsDialog = new ConfirmDialog(context);
        resetSettingsDialog.setTitle(R.string.reset_default_setting);
        resetSettingsDialog.setMessageRes(R.string.reset_default_setting_dialog_msg);
        resetSettingsDialog.setNegativeButton(R.string.dialog_cancel, null);
        resetSettingsDialog.setPositiveButton(R.string.reset_default_setting_ensure, listener);
        resetSettingsDialog.build().show();
    }

    //搜索方式对话框
    public static void showSearchEngineDialog(Context context, ViewEventListener listener) {
        searchEngineDialog = new ListDialog(context);
        searchEngineDialog.setAdapter(new SearchEngineAdapter(context));
        searchEngineDialog.setTitle(R.string.setting_search_engine);
        searchEngineDialog.setNegativeButton(R.string.dialog_cancel, null);
        searchEngineDialog.setPositiveButton(R.string.confirm, listener);
        // As with the UA dialog, the stored search engine index selects the adapter row directly.
        searchEngineDialog.setSelectedIndex(ClearDataStore.getSearchEngineIndex());
        searchEngineDialog.build().show();
    }

    //下载流量弹框
    public static void showDownloadFlowDialog(Context context, ViewEventListener listener) {
        downloadFlowDialog = new ConfirmDialog(context);
        downloadFlowDialog.setTitle(R.string.dialog_download_title);
        downloadFlowDialog.setMessageRes(R.string.dialog_download_flow_reason);
        downloadFlowDialog.setNegativeButton(R.string.dialog_download_cancel, null);
        downloadFlowDialog.setPositiveButton(R.string.dialog_download_ensure, listener);
        downloadFlowDialog.build().show();
    }

    //同步书签弹框
    public static void showSyncBookmarksDialog(Context context, ViewEventListener listener) {
        syncBookmarksDialog = new ConfirmDialog(context);
        // Not cancelable and not closed by outside touches, so the dialog closes only through its
        // buttons or a dismiss call; showSyncHistoryDialog does the same.
        syncBookmarksDialog.setCancelable(false);
        syncBookmarksDialog.setCanceledOnTouchOutside(false);
        syncBookmarksDialog.setTitle(R.string.setting_sync_bookmarks);
        syncBookmarksDialog.setMessageRes(R.string.sync_bookmarks_dialog_msg);
        syncBookmarksDialog.setNegativeButton(R.string.dialog_cancel, null);
        syncBookmarksDialog.setPositiveButton(R.string.dialog_confirm, listener);
        syncBookmarksDialog.build().show();
    }

    //同步历史弹框
    public static void showSyncHistoryDialog(Context context, ViewEventListener listener) {
        syncHistoryDialog = new ConfirmDialog(context);
        syncHistoryDialog.setCancelable(false);
        syncHistoryDialog.setCanceledOnTouchOutside(false);
        syncHistoryDialog.setTitle(R.string.setting_sync_history);
        syncHistoryDialog.setMessageRes(R.string.sync_history_dialog_msg);
        syncHistoryDialog.setNegativeButton(R.string.dialog_cancel, null);
        syncHistoryDialog.setPositiveButton(R.string.dialog_confirm, listener);
        syncHistoryDialog.build().show();
    }

    public static void showUpgradeDialog(Context context, ViewEventListener listener, String message) {
        // An upgrade dialog that is still showing is dismissed first, so repeated calls do not
        // stack two dialogs.
        dismissUpgradeDialog();
        upgradeDialog = new ConfirmDialog(context);
        upgradeDialog.setTitle(R.string.upgrade_install_title);
        upgradeDialog.setMessageAlignStart();
        upgradeDialog.setMessageText(message);
        upgradeDialog.setNegativeButton(R.string.dialog_cancel, null);
        upgradeDialog.setPositiveButton(R.string.upgrade_start_upgrade, listener);
        upgradeDialog.build().show();
        // The display event is recorded after show() returns, once per call.
        StatisticsHelper.onEvent("update_dialog_show");
    }

}
