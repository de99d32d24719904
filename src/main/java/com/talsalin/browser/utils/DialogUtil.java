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
import com.umeng.binding.be;
import com.umeng.binding.de;
import com.umeng.binding.ee;
import com.umeng.binding.ge;
import com.umeng.binding.sd;
import com.umeng.binding.td;
import com.umeng.binding.ud;
import com.umeng.binding.zd;

/**
 * Keeps one static reference per dialog so the matching dismiss method can reach the instance the
 * last show call made. Each show call overwrites the previous reference.
 */
public class DialogUtil {
    private static sd searchEngineDialog;
    private static sd fontSizeDialog;

    private static sd userAgentDialog;

    private static ge clearDataDialog;
    private static ge syncBookmarksDialog;
    private static ge syncHistoryDialog;
    private static ge resetSettingsDialog;
    private static ge deleteSelectedDialog;
    private static ge emptyHistoryDialog;

    private static ge downloadOrOpenDialog;
    private static ge downloadFlowDialog;
    private static ge downloadTaskDialog;
    private static ge upgradeDialog;
    private static ge reserveDialog;
    private static ge duplicateBookmarkDialog;
    private static ge emptyOfflineDialog;
    private static ge deleteChoiceDialog;
    private static ge offlineOpenDialog;
    private static ge deleteHistoryDialog;
    private static ud deleteFileDialog;
    private static ud emptyTaskDialog;
    private static ge suffixModifyDialog;
    private static ge downloadAdNativeDialog;
    private static ge clearSearchCacheDialog;
    private static ge closeAllTabsDialog;
    private static ge deepLinkDialog;

    /**
     * Only drops references and never calls dismiss, so a dialog still on screen stays visible.
     * userAgentDialog, resetSettingsDialog, syncBookmarksDialog, syncHistoryDialog,
     * downloadAdNativeDialog and clearSearchCacheDialog keep their references after this call.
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

    private static ee createMessageDialog(Context paramContext) {
        return new ee(paramContext);
    }

    /**
     * Cancelable, so the back key can close the progress dialog.
     */
    public static ee createProgressDialog(Context context, String msg) {
        ee progressDialogCanBack = createMessageDialog(context);
        progressDialogCanBack.setCancelable(true);
        progressDialogCanBack.k(msg);
        return progressDialogCanBack;
    }

    /**
     * Covers only dialogs registered with DialogManager, which are the JS alert, confirm and
     * prompt dialogs. The static fields in this class are left as they are.
     */
    public static void dismissTrackedDialogs() {
        DialogManager.getInstance().dismissAll();
    }

    /**
     * Each link from tab to web view to popup helper may be null. The method returns quietly at
     * the first missing one.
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
            // Assumes the dialog context is a ContextWrapper. Unwrapping it gives the host context
            // that was passed when the dialog was built.
            ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
            Context context = contextWrapper.getBaseContext();
            if (context == null) {
                return;
            }
            // Dismissing a dialog whose activity is finishing or destroyed can throw, because its
            // window is already detached. In that case the dialog is skipped.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dialog.dismiss();
                }
            } else {
                // Without an activity to check, a failed dismiss is logged instead of thrown.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtils.debug("DialogUtil", e.getMessage());
                }
            }
        }
    }

    /**
     * Order does not matter: each entry that is null or not showing is skipped by dismissSafely.
     * downloadAdNativeDialog is not in this list.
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
     * When nothing is showing, the stale reference is cleared instead.
     */
    public static void dismissCloseAllTabsDialog() {
        if (closeAllTabsDialog != null && closeAllTabsDialog.isShowing()) {
            closeAllTabsDialog.dismiss();
        } else {
            closeAllTabsDialog = null;
        }
    }

    /**
     * When nothing is showing, the stale reference is cleared instead.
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
     * Treats back or outside-touch cancel of a JS alert as a confirm. The page script waiting on
     * the result is then answered on every close path.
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

    public static void dismissGeolocationDialog() {
        zd.b();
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

    public static ge getDownloadTaskDialog() {
        return downloadTaskDialog;
    }

    // 清除历史记录对话框
    public static void showClearDataDialog(Context context, de listener) {
        clearDataDialog = new ge(context);
        clearDataDialog.setTitle(R.string.clear_data_title);
        clearDataDialog.k(R.string.clear_data_dialog_msg);
        clearDataDialog.n(R.string.dialog_cancel, null);
        clearDataDialog.p(R.string.dialog_clear_up, listener);
        clearDataDialog.a().show();
    }

    /**
     * 关闭全部多窗口对话框
     */
    public static void showCloseAllTabsDialog(Context context, de listener) {
        closeAllTabsDialog = new ge(context);
        closeAllTabsDialog.setTitle(R.string.dialog_close_all_multi_tab_title);
        closeAllTabsDialog.m();
        closeAllTabsDialog.k(R.string.dialog_close_all_multi_tab_msg);
        closeAllTabsDialog.n(R.string.dialog_close_all_multi_tab_cancel, null);
        closeAllTabsDialog.p(R.string.dialog_close_all_multi_tab_ok, listener);
        closeAllTabsDialog.a().show();
    }

    /**
     * Returns early while one deep link dialog is showing. Without this, a second one would stack
     * and the first could no longer be reached through the field.
     */
    public static void showDeepLinkDialog(Context context, de listener, de listener2) {
        if (deepLinkDialog != null && deepLinkDialog.isShowing()) {
            return;
        }
        deepLinkDialog = new ge(context);
        deepLinkDialog.setTitle(R.string.dialog_deep_link_tip_title);
        deepLinkDialog.k(R.string.dialog_deep_link_tip_msg);
        deepLinkDialog.n(R.string.dialog_deep_link_tip_cancel, listener2);
        deepLinkDialog.p(R.string.dialog_deep_link_tip_open, listener);
        deepLinkDialog.a().show();
    }

    // 删除历史记录对话框
    public static void showDeleteHistoryDialog(Context context, de listener) {
        deleteHistoryDialog = new ge(context);
        deleteHistoryDialog.setTitle(R.string.dialog_delete_headtitle);
        deleteHistoryDialog.k(R.string.dialog_delete_record_info);
        deleteHistoryDialog.n(R.string.dialog_cancel, null);
        deleteHistoryDialog.p(R.string.dialog_delete, listener);
        deleteHistoryDialog.a().show();
    }

    //删除文件对话框
    public static void showDeleteFileDialog(Context context, de listener) {
        // Uses a different dialog class from the other delete dialogs, so the button setters here
        // have different names.
        deleteFileDialog = new ud(context);
        deleteFileDialog.setTitle(R.string.dialog_delete_headtitle);
        deleteFileDialog.k(R.string.dialog_delete_file);
        deleteFileDialog.m(R.string.dialog_cancel, null);
        deleteFileDialog.n(R.string.dialog_delete, listener);
        deleteFileDialog.a().show();
    }


    // 删除选中项对话框
    public static void showDeleteChoiceDialog(Context context, de listener) {
        deleteChoiceDialog = new ge(context);
        deleteChoiceDialog.setTitle(R.string.dialog_delete_seleted);
        deleteChoiceDialog.k(R.string.dialog_delete_choose_message);
        deleteChoiceDialog.n(R.string.dialog_cancel, null);
        deleteChoiceDialog.p(R.string.dialog_delete, listener);
        deleteChoiceDialog.a().show();
    }

    // 删除选中项对话框，选中文件夹时提示删除文件夹
    public static void showDeleteSelectedDialog(Context context, de listener, boolean isFolder) {
        deleteSelectedDialog = new ge(context);
        deleteSelectedDialog.setTitle(R.string.dialog_delete_seleted);
        if (isFolder) {
            deleteSelectedDialog.k(R.string.dialog_delete_folder);
        } else {
            deleteSelectedDialog.k(R.string.dialog_delete_choose_message);
        }
        deleteSelectedDialog.n(R.string.dialog_cancel, null);
        deleteSelectedDialog.p(R.string.dialog_delete, listener);
        deleteSelectedDialog.a().show();
    }

    //UA修改对话框
    public static void showUserAgentDialog(Context context, de listener) {
        userAgentDialog = new sd(context);
        userAgentDialog.p(new UserAgentAdapter(context));
        userAgentDialog.setTitle(R.string.setting_browser_ua);
        userAgentDialog.s(R.string.dialog_cancel, null);
        userAgentDialog.t(R.string.confirm, listener);
        userAgentDialog.q(SettingsUtil.getUserAgent());
        userAgentDialog.a().show();
    }

    //清除搜索缓存对话框
    public static void showClearSearchCacheDialog(Context context, de listener) {
        clearSearchCacheDialog = new ge(context);
        clearSearchCacheDialog.setTitle(R.string.dialog_clear_search_cache_title);
        clearSearchCacheDialog.k(R.string.dialog_clear_search_cache_msg);
        clearSearchCacheDialog.n(R.string.dialog_cancel, null);
        clearSearchCacheDialog.p(R.string.dialog_confirm, listener);
        clearSearchCacheDialog.a().show();
    }

    /**
     * 广告列表流量下载对话框
     */
    public static void showDownloadAdNativeDialog(Context context, de listener) {
        downloadAdNativeDialog = new ge(context);
        downloadAdNativeDialog.setTitle(R.string.download_ad_native_title);
        downloadAdNativeDialog.k(R.string.download_ad_native_dialog_msg);
        downloadAdNativeDialog.n(R.string.dialog_cancel, null);
        downloadAdNativeDialog.p(R.string.dialog_confirm, listener);
        downloadAdNativeDialog.a().show();
    }

    public static void showSuffixModifyDialog(Context context, de listener, de listener2) {
        suffixModifyDialog = new ge(context);
        suffixModifyDialog.setTitle(R.string.suffix_modify_hint);
        suffixModifyDialog.k(R.string.download_path_modify);
        suffixModifyDialog.n(R.string.dialog_cancel, listener);
        suffixModifyDialog.p(R.string.dialog_modify, listener2);
        suffixModifyDialog.a().show();
    }

    public static void showDuplicateBookmarkDialog(Context context, de listener) {
        duplicateBookmarkDialog = new ge(context);
        duplicateBookmarkDialog.setTitle(R.string.duplicate_bookmark);
        duplicateBookmarkDialog.k(R.string.duplicated_bookmark_warning);
        duplicateBookmarkDialog.n(R.string.dialog_cancel, null);
        duplicateBookmarkDialog.p(R.string.duplicated_bookmark_ensure, listener);
        duplicateBookmarkDialog.a().show();
    }

    /**
     * hasTask only chooses which of the two messages is shown. Title, buttons and listener are the
     * same in both cases.
     */
    public static void showEmptyTaskDialog(Context context, de listener, boolean hasTask) {
        emptyTaskDialog = new ud(context);
        emptyTaskDialog.setTitle(R.string.dialog_empty_title);
        if (hasTask) {
            emptyTaskDialog.l(R.string.dialog_empty_has_task_msg);
        } else {
            emptyTaskDialog.l(R.string.dialog_empty_msg);
        }
        emptyTaskDialog.k(R.string.dialog_delete_file);
        emptyTaskDialog.m(R.string.dialog_cancel, null);
        emptyTaskDialog.n(R.string.dialog_empty_title, listener);
        emptyTaskDialog.a().show();
    }

    public static void showEmptyHistoryDialog(Context context, de listener) {
        emptyHistoryDialog = new ge(context);
        emptyHistoryDialog.setTitle(R.string.dialog_empty_title);
        emptyHistoryDialog.k(R.string.dialog_empty_history_msg);
        emptyHistoryDialog.n(R.string.dialog_cancel, null);
        emptyHistoryDialog.p(R.string.dialog_empty_title, listener);
        emptyHistoryDialog.a().show();
    }

    public static void showEmptyOfflineDialog(Context context, de listener) {
        emptyOfflineDialog = new ge(context);
        emptyOfflineDialog.setTitle(R.string.dialog_empty_title);
        emptyOfflineDialog.k(R.string.dialog_empty_offline_web);
        emptyOfflineDialog.n(R.string.dialog_cancel, null);
        emptyOfflineDialog.p(R.string.dialog_empty_title, listener);
        emptyOfflineDialog.a().show();
    }

    //字体设置对话框
    public static void showFontSizeDialog(Context context, de listener) {
        fontSizeDialog = new sd(context);
        fontSizeDialog.p(new FontSizeAdapter(context));
        fontSizeDialog.setTitle(R.string.setting_font_size);
        fontSizeDialog.s(R.string.dialog_cancel, null);
        fontSizeDialog.t(R.string.confirm, listener);
        fontSizeDialog.q(SettingsUtil.getFontSize());
        fontSizeDialog.a().show();
    }

    //地理位置分享对话框
    public static void showGeolocationDialog(Activity activity, String title, GeolocationPermissionsCallback callback) {
        zd.d(activity, title, callback);
    }

    /**
     * 提示信息对话框
     */
    public static void showJsAlertDialog(@NonNull Activity activity, String title, String msg, JsResult jsResult) {
        // Every close path answers jsResult with confirm: the button and a cancel both call
        // confirm().
        ge confirmDialog = new ge(activity);
        confirmDialog.q(title);
        confirmDialog.l(msg);
        confirmDialog.p(R.string.dialog_ensure_known
                , new JsEnsureButtonListener(jsResult));
        confirmDialog.setOnShowListener(new DialogShowListener());
        confirmDialog.setOnDismissListener(new DialogDismissListener());
        confirmDialog.setOnCancelListener(new JsConfirmCancelListener(jsResult));

        confirmDialog.o();
        confirmDialog.a().show();
        // Tracked right after show, and the show listener tracks it again, so DialogManager sees
        // the same dialog twice. The dismiss listener untracks it.
        DialogManager.getInstance().trackDialog(confirmDialog);
    }

    private static class JsEnsureButtonListener extends de {
        private JsResult result;

        @Override
        public void a(View v) {
            result.confirm();
        }

        private JsEnsureButtonListener(JsResult result) {
            this.result = result;
        }
    }

    //JS 弹框
    public static void showJsConfirmDialog(@NonNull Activity activity, String title, String msg, JsResult jsResult) {
        // The cancel button and back/cancel answer jsResult with cancel(). Only the confirm button
        // answers with confirm().
        ge confirmDialog = new ge(activity);
        confirmDialog.q(title);
        confirmDialog.l(msg);
        confirmDialog.n(R.string.dialog_cancel, new JsCancelButtonListener(jsResult));
        confirmDialog.p(R.string.dialog_confirm, new JsConfirmButtonListener(jsResult));
        confirmDialog.setOnShowListener(new DialogShowListener());
        confirmDialog.setOnDismissListener(new DialogDismissListener());
        confirmDialog.setOnCancelListener(new JsCancelListener(jsResult));
        confirmDialog.a().show();
        DialogManager.getInstance().trackDialog(confirmDialog);
    }

    private static class JsConfirmButtonListener extends de {
        private JsResult result;

        @Override
        public void a(View v) {
            result.confirm();
        }

        private JsConfirmButtonListener(JsResult result) {
            this.result = result;
        }
    }

    private static class JsCancelButtonListener extends de {
        private JsResult result;

        @Override
        public void a(View v) {
            result.cancel();
        }

        private JsCancelButtonListener(JsResult result) {
            this.result = result;
        }
    }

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
        // Both buttons get no listener here. The prompt result is handed to the constructor
        // instead, while cancel still maps to cancel() through JsCancelListener.
        be promptDialog = new be(activity, jsPromptResult);
        promptDialog.s(title);
        promptDialog.p(msg);
        promptDialog.n(defValue);
        promptDialog.q(R.string.dialog_cancel, null);
        promptDialog.r(R.string.dialog_confirm,null);
        promptDialog.setOnShowListener(new DialogShowListener());
        promptDialog.setOnDismissListener(new DialogDismissListener());
        promptDialog.setOnCancelListener(new JsCancelListener(jsPromptResult));
        promptDialog.a().show();
        // Called only after the dialog has been shown.
        promptDialog.m();
        DialogManager.getInstance().trackDialog(promptDialog);
    }

    /**
     * Only dialogs of type td are untracked. Any other dialog passed in is ignored.
     */
    private static class DialogDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dialog instanceof td)
                DialogManager.getInstance().untrackDialog((td) dialog);
        }
    }

    private static class DialogShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            // Registering on show lets dismissTrackedDialogs reach this dialog.
            if (dialog instanceof td) {
                DialogManager.getInstance().trackDialog((td) dialog);
            }
        }
    }

    //离线网页打开提示对话框
    public static void showOfflineOpenDialog(Context context, de listener) {
        offlineOpenDialog = new ge(context);
        offlineOpenDialog.setTitle(R.string.offline_open);
        offlineOpenDialog.k(R.string.offline_lose);
        offlineOpenDialog.n(R.string.dialog_cancel, null);
        offlineOpenDialog.p(R.string.dialog_confirm, listener);
        offlineOpenDialog.a().show();
    }

    //下载对话框
    public static void showDownloadTaskDialog(Context context, de listener) {
        // Any exception while building or showing is only printed. downloadTaskDialog may then
        // hold a dialog that never appeared.
        try {
            downloadTaskDialog = new ge(context);
            downloadTaskDialog.setTitle(R.string.download_dialog_title);
            downloadTaskDialog.k(R.string.download_dialog_detail);
            downloadTaskDialog.n(R.string.dialog_download_cancel, null);
            downloadTaskDialog.p(R.string.download_dialog_open, listener);
            downloadTaskDialog.a().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载或打开对话框
    public static void showDownloadOrOpenDialog(Context context, de opener, de downloader) {
        downloadOrOpenDialog = new ge(context);
        downloadOrOpenDialog.setTitle(R.string.app_name);
        downloadOrOpenDialog.k(R.string.download_or_open_content);
        downloadOrOpenDialog.n(R.string.open_content, opener);
        downloadOrOpenDialog.p(R.string.save_content, downloader);
        downloadOrOpenDialog.a().show();
    }

    //恢复默认设置 对话框
    public static void showResetSettingsDialog(Context context, de listener) {
        resetSettingsDialog = new ge(context);
        resetSettingsDialog.setTitle(R.string.reset_default_setting);
        resetSettingsDialog.k(R.string.reset_default_setting_dialog_msg);
        resetSettingsDialog.n(R.string.dialog_cancel, null);
        resetSettingsDialog.p(R.string.reset_default_setting_ensure, listener);
        resetSettingsDialog.a().show();
    }

    //搜索方式对话框
    public static void showSearchEngineDialog(Context context, de listener) {
        searchEngineDialog = new sd(context);
        searchEngineDialog.p(new SearchEngineAdapter(context));
        searchEngineDialog.setTitle(R.string.setting_search_engine);
        searchEngineDialog.s(R.string.dialog_cancel, null);
        searchEngineDialog.t(R.string.confirm, listener);
        searchEngineDialog.q(SettingsUtil.getSearchEngine());
        searchEngineDialog.a().show();
    }

    //下载流量弹框
    public static void showDownloadFlowDialog(Context context, de listener) {
        downloadFlowDialog = new ge(context);
        downloadFlowDialog.setTitle(R.string.dialog_download_title);
        downloadFlowDialog.k(R.string.dialog_download_flow_reason);
        downloadFlowDialog.n(R.string.dialog_download_cancel, null);
        downloadFlowDialog.p(R.string.dialog_download_ensure, listener);
        downloadFlowDialog.a().show();
    }

    //同步书签弹框
    public static void showSyncBookmarksDialog(Context context, de listener) {
        syncBookmarksDialog = new ge(context);
        // Neither the back key nor an outside touch closes it, so the user must press one of the
        // buttons.
        syncBookmarksDialog.setCancelable(false);
        syncBookmarksDialog.setCanceledOnTouchOutside(false);
        syncBookmarksDialog.setTitle(R.string.setting_sync_bookmarks);
        syncBookmarksDialog.k(R.string.sync_bookmarks_dialog_msg);
        syncBookmarksDialog.n(R.string.dialog_cancel, null);
        syncBookmarksDialog.p(R.string.dialog_confirm, listener);
        syncBookmarksDialog.a().show();
    }

    //同步历史弹框
    public static void showSyncHistoryDialog(Context context, de listener) {
        syncHistoryDialog = new ge(context);
        // Neither the back key nor an outside touch closes it, so the user must press one of the
        // buttons.
        syncHistoryDialog.setCancelable(false);
        syncHistoryDialog.setCanceledOnTouchOutside(false);
        syncHistoryDialog.setTitle(R.string.setting_sync_history);
        syncHistoryDialog.k(R.string.sync_history_dialog_msg);
        syncHistoryDialog.n(R.string.dialog_cancel, null);
        syncHistoryDialog.p(R.string.dialog_confirm, listener);
        syncHistoryDialog.a().show();
    }

    public static void showUpgradeDialog(Context context, de listener, String message) {
        // Closes any previous upgrade dialog before the reference is replaced, so two never stack.
        dismissUpgradeDialog();
        upgradeDialog = new ge(context);
        upgradeDialog.setTitle(R.string.upgrade_install_title);
        upgradeDialog.m();
        upgradeDialog.l(message);
        upgradeDialog.n(R.string.dialog_cancel, null);
        upgradeDialog.p(R.string.upgrade_start_upgrade, listener);
        upgradeDialog.a().show();
        // The event is sent after show() returns.
        StatisticsHelper.onEvent("update_dialog_show");
    }

}
