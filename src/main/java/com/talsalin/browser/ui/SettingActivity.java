/*
 * Builds the browser settings screen: each row of the layout is looked up, labelled and bound to
 * one shared click listener that routes by view id to a toggle, a choice dialog or another
 * activity. Changes are written to AppSettings or ClearDataStore, and the rows are redrawn from
 * those stores by the refresh methods, so what a row shows is what is stored. onCreate must run
 * initViews, initAppBar and applyStrings in that order, because applyStrings writes into views
 * that the other two find. Results from the About page (request 0) and the folder picker (request
 * 1) come back through onActivityResult.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.extended.download.DownloadPathManager;
import com.talsalin.browser.upgrade.UpgradeChecker;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.widget.dotView.DotTextView;
import com.umeng.binding.de;
import com.umeng.binding.LocaleChecker;
import com.umeng.binding.ng;

import java.io.File;

public class SettingActivity extends BaseActivity {

    /**
     * Row divider views kept from lookup; of these fields only browserScaleDivider is changed
     * later, when initAppBar hides it.
     */
    private View webeyeDivider;
    private View searchEngineDivider;
    private View fontSizeDivider;
    private View crashRecoveryDivider;
    private View uaDivider;
    private View browserScaleDivider;
    private View downloadFolderDivider;
    private View messageDivider;
    private View feedbackDivider;
    private View updateDivider;

    private View downloadFolderItem;
    private View messageItem;

    public static final int DELAY_MILLIS = 500;

    private View appBarRoot;
    private ImageView appBarImage;
    private TextView appBarTitle;
    private View appBarTitleParent;

    /**
     * Set to this activity in onCreate before any view is bound; the listeners and dialogs use it
     * as their Context, and the app bar handler casts it to Activity.
     */
    private Context context;
    /**
     * Handles app bar taps; only the title area reacts, and it finishes this screen like a back
     * press.
     */
    private final View.OnClickListener appBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.app_bar_title_parent) {
                ((Activity) context).finish();

            }
        }
    };

    /**
     * One listener shared by every settings row: onClick dispatches on the tapped view's id, and
     * the dialog callbacks are held as fields so each dialog call passes the same instance.
     */
    private final View.OnClickListener settingClickListener = new View.OnClickListener() {
        // Passed to the reset dialog; its overridden callback restores defaults through
        // resetDefaultSettings.
        public final de resetListener = new de() {
            @Override
            public void a(View view) {
                resetDefaultSettings();
            };
        };

        // Receives the index picked in the search engine dialog, stores it, then redraws the row
        // from the store so the label matches what was saved.
        private final de searchEngineListener = new de() {
            @Override
            public void c(final int index) {
                ClearDataStore.setSearchEngine(index);
                refreshSearchEngineText();
            };
        };

        private final de fontSizeListener = new de() {
            @Override
            public void c(int index) {
                // The chosen index is sent as a text label, so index 2 is reported as "2".
                StatisticsHelper.onEventWithLabel(context, "settings_wordsize_change",
                        String.valueOf(index));
                // Store first, then redraw the label and pass the same index to onFontSizeChanged.
                ClearDataStore.setFontSizeType(index);
                refreshFontSizeText();
                onFontSizeChanged(index);
            };
        };

        private final de uaListener = new de() {
            @Override
            public void c(int index) {
                // Logs the chosen index as a text label, stores it as the UA type and redraws the
                // row from the store.
                StatisticsHelper.onEventWithLabel(context, "settings_ua_change",
                        String.valueOf(index));
                ClearDataStore.setUaType(index);
                refreshUaText();
            };

        };

        @Override
        public void onClick(View v) {
            // Ids that match no case fall to default and do nothing.
            switch (v.getId()) {
            case R.id.setting_search_engine:
                openSearchEngineDialog();
                break;

            case R.id.setting_font_size:
                openFontSizeDialog();
                break;
            case R.id.setting_quite_prompt:
                toggleQuitPrompt();
                break;
            case R.id.setting_crash_recovery:
                toggleCrashRecovery();
                break;

            case R.id.setting_clear_data:
                openClearData();
                break;
            case R.id.setting_browser_ua:
                openUaDialog();
                break;
            case R.id.setting_message:
                openMessageSettings();
                break;
            case R.id.setting_about:
                openAboutPage();
                break;
            // The reset button is matched by its own id, setting_button_title, not by its
            // container's setting_reset.
            case R.id.setting_button_title: {
                openResetDialog();
                break;
            }
            case R.id.setting_webeye: {
                toggleWebeye();
                break;
            }
            case R.id.setting_download_folder: {
                openDownloadFolder();
                break;
            }
            case R.id.setting_browser_scale: {
                toggleBrowserScale();
                break;
            }
            case R.id.setting_update: {
                // The update row hands off to UpgradeChecker; nothing in this screen changes here.
                UpgradeChecker.getInstance().checkWithDialog(context);
                break;
            }
            default:
                break;
            }
        }

        // Reads the current value through isBrowserForceScale, shows the inverse on the checkbox,
        // then persists that inverse.
        private void toggleBrowserScale() {
            boolean checked = !isBrowserForceScale();
            browserScaleCheckBox.setChecked(checked);
            AppSettings.setBooleanPref("key_setting_browser_force_scale_value", checked);
        }

        private void openUaDialog() {
            StatisticsHelper.onEvent(context, "settings_ua_show");
            DialogUtil.showUserAgentDialog(context, uaListener);
        }

        private void openClearData() {
            StatisticsHelper.onEvent(context, "settings_cleardata_show");
            // Opens ClearDataActivity as a plain start; no result comes back to this screen.
            Intent intent = new Intent(context, ClearDataActivity.class);
            context.startActivity(intent);
        }

        private void toggleCrashRecovery() {
            boolean checked = !isCrashRecoveryEnabled();
            crashRecoveryCheckBox.setChecked(checked);
            AppSettings.setBooleanPref("key_setting_crash_recovery_value", checked);
        }

        private void openFontSizeDialog() {
            StatisticsHelper.onEvent(context, "settings_wordsize_show");
            DialogUtil.showFontSizeDialog(context, fontSizeListener);
        }

        private void toggleQuitPrompt() {
            // The current value is read once and its inverse goes to both the checkbox and
            // AppSettings; the analytics label reports the new state, "0" when turning off and "1"
            // when turning on.
            boolean currentChecked = AppSettings.isQuitPrompt();
            quitPromptCheckBox.setChecked(!currentChecked);
            AppSettings.setQuitPrompt(!currentChecked);
            if (currentChecked) {
                StatisticsHelper.onAppEventWithLabel("settings_quite_switch", "0");
            } else {
                StatisticsHelper.onAppEventWithLabel("settings_quite_switch", "1");
            }
        }

        private void openResetDialog() {
            StatisticsHelper.onEvent(context, "settings_recovery");
            DialogUtil.showResetSettingsDialog(context, resetListener);
        }

        private void openSearchEngineDialog() {
            StatisticsHelper.onEvent(context, "settings_searchengine_show");
            DialogUtil.showSearchEngineDialog(context, searchEngineListener);
        }

        private void toggleWebeye() {
            // The stored flag defaults to true, so the first tap on a fresh install turns it off
            // and logs adblock_off.
            boolean checked = !isWebeyeEnabled();
            webeyeCheckBox.setChecked(checked);
            AppSettings.setBooleanPref("key_setting_webeye", checked);
            if (checked) {
                StatisticsHelper.onEvent(context, "adblock_on");
            } else {
                StatisticsHelper.onEvent(context, "adblock_off");
            }
        }

    };

    private void openAboutPage() {
        StatisticsHelper.onEvent(context, "settings_about");
        // Request code 0 marks the About result; onActivityResult closes this screen when it
        // returns RESULT_OK.
        startActivityForResult(new Intent(this, AboutActivity.class), 0);
    }

    private void openDownloadFolder() {
        StatisticsHelper.onEvent(context, "settings_download_folder");
        openDownloadFolderPicker();
    }

    private void openMessageSettings() {
        StatisticsHelper.onEvent(context, "settings_message");
        startActivity(new Intent(this, MessageSettingActivity.class));
    }

    private boolean isBrowserForceScale() {
        return AppSettings.isForceScale();
    }

    private void refreshBrowserScaleCheck() {
        boolean checked = isBrowserForceScale();
        browserScaleCheckBox.setChecked(checked);
    }

    private boolean isCrashRecoveryEnabled() {
        return AppSettings.isCrashRecoveryEnabled();
    }

    private boolean isWebeyeEnabled() {
        // Returns true when the key has never been stored, so the feature counts as on by default.
        return AppSettings.getSettingBoolean("key_setting_webeye", true);
    }

    private void refreshCrashRecoveryDot() {
        boolean isShow = AppSettings.isCrashRecoveryFirstUse();
        crashRecoveryTitle.setIsShow(isShow);
    }

    private void refreshCrashRecoveryCheck() {
        boolean checked = isCrashRecoveryEnabled();
        crashRecoveryCheckBox.setChecked(checked);
    }

    private void refreshQuitPromptCheck() {
        boolean checked = AppSettings.isQuitPrompt();
        quitPromptCheckBox.setChecked(checked);
    }

    private void refreshUpdateDot() {
        // The dot on the update title shows while AppSettings.isUpgradeFlag is true.
        boolean isShow = AppSettings.isUpgradeFlag();
        updateTitle.setIsShow(isShow);
    }

    /**
     * Sizes the status-bar spacer to statusBarHeight, then finds every settings row and its child
     * views, adjusts a few visibilities and attaches settingClickListener to each tappable row. It
     * must run before applyStrings, which writes into the views found here.
     */
    private void initAppBar() {
        View statusBarView = (View) findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        statusBarParams.height = statusBarHeight;
        statusBarView.setLayoutParams(statusBarParams);
        rootView = findViewById(R.id.setting_root);
        webeyeItem = findViewById(R.id.setting_webeye);
        // Rows share child ids such as setting_item_title, so each child is looked up inside its
        // own row; an activity-wide findViewById would return the first match in the whole layout.
        webeyeTitle = (TextView) webeyeItem.findViewById(R.id.webeye_title);
        webeyeCheckBox = (CheckBox) webeyeItem.findViewById(R.id.webeye_checkbox);
        webeyeDivider = webeyeItem.findViewById(R.id.setting_item_divide);

        searchEngineItem = findViewById(R.id.setting_search_engine);
        searchEngineTitle = (TextView) searchEngineItem.findViewById(R.id.setting_item_title);
        searchEngineText = (TextView) searchEngineItem.findViewById(R.id.setting_item_content);
        ImageView searchEngineArrow = (ImageView) searchEngineItem.findViewById(R.id.setting_item_arrow);
        searchEngineDivider = searchEngineItem.findViewById(R.id.setting_item_divide);

        fontSizeItem = findViewById(R.id.setting_font_size);
        fontSizeTitle = (TextView) fontSizeItem.findViewById(R.id.setting_item_title);
        fontSizeText = (TextView) fontSizeItem.findViewById(R.id.setting_item_content);
        ImageView fontSizeArrow = (ImageView) fontSizeItem.findViewById(R.id.setting_item_arrow);
        fontSizeDivider = fontSizeItem.findViewById(R.id.setting_item_divide);

        crashRecoveryItem = findViewById(R.id.setting_crash_recovery);
        crashRecoveryTitle = (DotTextView) crashRecoveryItem.findViewById(R.id.unclosedRecovery_messageText);
        crashRecoverySub = (TextView) crashRecoveryItem.findViewById(R.id.crash_recovery_sub);
        crashRecoveryCheckBox = (CheckBox) crashRecoveryItem.findViewById(R.id.crash_recovery_checkbox);
        crashRecoveryDivider = crashRecoveryItem.findViewById(R.id.setting_item_divide);

        clearDataItem = findViewById(R.id.setting_clear_data);
        clearDataTitle = (TextView) clearDataItem.findViewById(R.id.setting_item_title);

        uaItem = findViewById(R.id.setting_browser_ua);
        uaTitle = (TextView) uaItem.findViewById(R.id.setting_item_title);
        uaValueText = (TextView) uaItem.findViewById(R.id.setting_item_content);
        uaDivider = uaItem.findViewById(R.id.setting_item_divide);

        browserScaleItem = findViewById(R.id.setting_browser_scale);
        // This row reuses the crash recovery row's child ids, so its title, subtitle and checkbox
        // are found under browserScaleItem.
        browserScaleTitle = (TextView) browserScaleItem.findViewById(R.id.unclosedRecovery_messageText);
        browserScaleSub = (TextView) browserScaleItem.findViewById(R.id.crash_recovery_sub);
        browserScaleCheckBox = (CheckBox) browserScaleItem.findViewById(R.id.crash_recovery_checkbox);
        browserScaleDivider = browserScaleItem.findViewById(R.id.setting_item_divide);

        downloadFolderItem = findViewById(R.id.setting_download_folder);
        downloadFolderTitle = (TextView) downloadFolderItem.findViewById(R.id.setting_item_title);
        downloadFolderDivider = downloadFolderItem.findViewById(R.id.setting_item_divide);
        downloadFolderText = (TextView) downloadFolderItem.findViewById(R.id.setting_item_content);

        messageItem = findViewById(R.id.setting_message);
        messageTitle = (TextView) messageItem.findViewById(R.id.setting_item_title);
        messageDivider = messageItem.findViewById(R.id.setting_item_divide);

        quitPromptItem = findViewById(R.id.setting_quite_prompt);
        // The quit prompt row reuses the webeye row's child ids.
        quitPromptTitle = (TextView) quitPromptItem.findViewById(R.id.webeye_title);
        quitPromptCheckBox = (CheckBox) quitPromptItem.findViewById(R.id.webeye_checkbox);

        feedbackItem = findViewById(R.id.setting_feedback);
        feedbackTitle = (TextView) feedbackItem.findViewById(R.id.setting_item_title);
        feedbackDivider = feedbackItem.findViewById(R.id.setting_item_divide);

        updateItem = findViewById(R.id.setting_update);
        // A DotTextView, so refreshUpdateDot can show or hide its indicator.
        updateTitle = (DotTextView) updateItem.findViewById(R.id.setting_item_title);
        updateDivider = updateItem.findViewById(R.id.setting_item_divide);

        aboutItem = findViewById(R.id.setting_about);
        aboutTitle = (TextView) aboutItem.findViewById(R.id.setting_item_title);

        View buttonTitle = findViewById(R.id.setting_reset);
        // The button is found inside the setting_reset container; its own id is what onClick
        // matches.
        resetButton = (Button) buttonTitle.findViewById(R.id.setting_button_title);

        // Hides the dividers under browser scale, quit prompt and about, and drops the arrow on
        // the update row.
        browserScaleDivider.setVisibility(View.GONE);
        quitPromptItem.findViewById(R.id.setting_item_divide).setVisibility(View.GONE);
        aboutItem.findViewById(R.id.setting_item_divide).setVisibility(View.GONE);

        updateItem.findViewById(R.id.setting_item_arrow).setVisibility(View.GONE);
        updateItem.findViewById(R.id.setting_item_divide).setVisibility(View.VISIBLE);
        // The value text and arrow on the search engine and font size rows are forced visible so
        // the current choice shows beside the arrow.
        searchEngineText.setVisibility(View.VISIBLE);
        searchEngineArrow.setVisibility(View.VISIBLE);
        fontSizeText.setVisibility(View.VISIBLE);
        fontSizeArrow.setVisibility(View.VISIBLE);
        // Each row found above, and the reset button, shares settingClickListener, which tells
        // them apart by view id.
        webeyeItem.setOnClickListener(settingClickListener);
        searchEngineItem.setOnClickListener(settingClickListener);
        fontSizeItem.setOnClickListener(settingClickListener);
        crashRecoveryItem.setOnClickListener(settingClickListener);
        clearDataItem.setOnClickListener(settingClickListener);
        uaItem.setOnClickListener(settingClickListener);
        browserScaleItem.setOnClickListener(settingClickListener);
        messageItem.setOnClickListener(settingClickListener);
        downloadFolderItem.setOnClickListener(settingClickListener);
        quitPromptItem.setOnClickListener(settingClickListener);
        aboutItem.setOnClickListener(settingClickListener);
        feedbackItem.setOnClickListener(settingClickListener);

        updateItem.setOnClickListener(settingClickListener);
        resetButton.setOnClickListener(settingClickListener);
    }

    // ============= Views =============
    private View rootView;
    private View webeyeItem;
    private TextView webeyeTitle;
    private CheckBox webeyeCheckBox;

    private View searchEngineItem;
    private TextView searchEngineTitle;
    private TextView searchEngineText;

    private View fontSizeItem;
    private TextView fontSizeTitle;
    private TextView fontSizeText;

    private View crashRecoveryItem;
    private DotTextView crashRecoveryTitle;
    private TextView crashRecoverySub;
    private CheckBox crashRecoveryCheckBox;

    private View clearDataItem;
    private TextView clearDataTitle;

    private View uaItem;
    private TextView uaTitle;
    private TextView uaValueText;

    private View browserScaleItem;
    private TextView browserScaleTitle;
    private TextView browserScaleSub;
    private CheckBox browserScaleCheckBox;

    private View quitPromptItem;
    private TextView quitPromptTitle;
    private CheckBox quitPromptCheckBox;

    private TextView downloadFolderTitle;
    private TextView downloadFolderText;

    private TextView messageTitle;

    private View aboutItem;
    private TextView aboutTitle;

    private View feedbackItem;
    private TextView feedbackTitle;

    private View updateItem;
    private DotTextView updateTitle;

    private Button resetButton;
    // ============= Strings =============
    private void applyStrings() {
        // Sets each fixed title from resources; the refresh calls at the end then fill values and
        // check states from storage.
        webeyeTitle.setText(R.string.setting_webeye);
        searchEngineTitle.setText(R.string.setting_search_engine);
        fontSizeTitle.setText(R.string.setting_font_size);
        crashRecoveryTitle.setText(R.string.setting_crash_recovery_title);
        crashRecoverySub.setText(R.string.setting_crash_recovery_sub);
        quitPromptTitle.setText(R.string.setting_quite_prompt);
        clearDataTitle.setText(R.string.setting_clear_data);
        uaTitle.setText(R.string.setting_browser_ua);
        browserScaleTitle.setText(R.string.setting_browser_scale);
        browserScaleSub.setText(R.string.setting_browser_scale_sub);
        downloadFolderTitle.setText(getString(R.string.setting_dowload_folder_modify));
        // The folder label is computed from the current download directory rather than taken from
        // a fixed string.
        refreshDownloadFolderText();
        messageTitle.setText(R.string.setting_message);
        aboutTitle.setText(R.string.setting_about);
        feedbackTitle.setText(R.string.setting_feedback);
        updateTitle.setText(R.string.setting_update);
        resetButton.setText(R.string.setting_reset);

        refreshWebeyeCheck();
        refreshSearchEngineText();
        refreshFontSizeText();
        refreshCrashRecoveryCheck();
        refreshUaText();
        refreshBrowserScaleCheck();
        refreshQuitPromptCheck();
        refreshUpdateDot();
    }

    private void refreshWebeyeCheck() {
        boolean checked = isWebeyeEnabled();
        webeyeCheckBox.setChecked(checked);
    }

    /**
     * AppSettings.clearAll runs first so every refresh below reads values from the cleared
     * settings; the search engine index 0 and font size type 1 are then written explicitly to
     * ClearDataStore.
     */
    private void resetDefaultSettings() {
        AppSettings.clearAll();
        ClearDataStore.setSearchEngine(0);
        refreshWebeyeCheck();
        refreshSearchEngineText();

        // Font size type 1 is stored before onFontSizeChanged and refreshFontSizeText so both see
        // the new value.
        ClearDataStore.setFontSizeType(1);
        refreshCrashRecoveryCheck();
        onFontSizeChanged(1);
        refreshFontSizeText();
        refreshUaText();
        refreshBrowserScaleCheck();
        refreshDownloadFolderText();

        // Turns every clear-data option back on, then redraws the quit prompt checkbox from the
        // cleared settings.
        resetAllSwitches();
        refreshQuitPromptCheckAfterReset();

        ToastUtils.showToast(this, R.string.reset_default_setting_msg);
    }

    /**
     * Uses only the length of the current selections array: each index from 0 to length-1 is set
     * to enabled, and an empty array changes nothing.
     */
    private void resetAllSwitches() {
        boolean[] status = ClearDataStore.getClearDataSelections();
        for (int i = 0; i < status.length; i++) {
            ClearDataStore.setClearDataEnabled(i, true);
        }
    }

    private void refreshQuitPromptCheckAfterReset() {
        // Same read as refreshQuitPromptCheck, run after AppSettings.clearAll so the box shows the
        // cleared value.
        boolean checked = AppSettings.isQuitPrompt();
        quitPromptCheckBox.setChecked(checked);
    }

    private void openDownloadFolderPicker() {
        // When ng.h0() returns false a short toast is shown and no picker opens; otherwise
        // FileExporerActivity is started with the stored download path as data only if that path
        // exists and is writable.
        if (!ng.h0()) {
            Toast.makeText(context, R.string.no_sdcard_exit, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, FileExporerActivity.class);
            String folder = AppSettings.getDownloadPath();
            // checkFolder
            if (!isWritableDirectory(folder)) {
                // An unusable stored path is dropped so the picker is not given it; the isEmpty
                // check then covers both this null and an empty stored value.
                folder = null;
            }
            if (TextUtils.isEmpty(folder)) {
                intent.setData(null);
            } else {
                intent.setData(Uri.parse(folder));
            }
            // Request code 1 routes the chosen folder to saveDownloadFolder in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    private void refreshUaText() {
        // Shows the string resource for the stored UA type.
        uaValueText.setText(ClearDataStore.getUaNameResId());
    }

    /**
     * Shortens the download directory for the row: it keeps the text before the second slash, adds
     * "...", and ends with the last 12 characters of the folder name when that name is longer than
     * 15, or of the whole path when that comes out strictly shorter. Example:
     * "/storage/emulated/0/Download" gives left "/storage" and name "Download" (8 chars); 8 + 3 +
     * 12 = 23 is less than 28, so the label is "/storage...d/0/Download".
     */
    private void refreshDownloadFolderText() {
        // Guards calls made before initAppBar has found the view.
        if (downloadFolderText == null) {
            return;
        }
        String downloadDir = DownloadPathManager.getInstance().getDownloadDir();
        if (downloadDir != null) {
            // Searching from index 1 skips a leading slash, so left is the first segment with its
            // slash, e.g. "/storage"; a path with no later slash is shown unchanged.
            int indexLeft = downloadDir.indexOf('/', 1);

            if (indexLeft >= 0) {
                String left = downloadDir.substring(0, indexLeft);

                File file = new File(downloadDir);

                String name = file.getName();
                // Example: name "VeryLongFolderName123" (21 chars) becomes left + "..." +
                // "olderName123".
                if (name.length() > 15) {
                    String rename = left + "..." + name.substring(name.length() - 12);
                    downloadFolderText.setText(rename);
                } else if (left.length() + 3 + 12 < downloadDir.length()) {

                    // Reached only when left, three dots and 12 characters together are strictly
                    // shorter than the full path.
                    String result = left + "..." + downloadDir.substring(downloadDir.length() - 12);

                    downloadFolderText.setText(result);
                } else {
                    downloadFolderText.setText(downloadDir);

                }
            } else {
                downloadFolderText.setText(downloadDir);
            }
        } else {
            // A null directory clears the label.
            downloadFolderText.setText("");
        }

    }

    private void refreshFontSizeText() {
        // Shows the string resource for the stored font size type.
        fontSizeText.setText(ClearDataStore.getFontSizeNameResId());
    }

    private void refreshSearchEngineText() {
        searchEngineText.setText(ClearDataStore.getCurrentSearchEngineName());
    }

    /**
     * Null or empty paths give false without touching the file system; otherwise the path must
     * exist and be writable, and it is not checked to be a directory.
     */
    private boolean isWritableDirectory(String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
        }
        return file != null && file.exists() && file.canWrite();
    }

    private void onLocaleChanged() {
    }

    private void onFontSizeChanged(int index) {
    }

    /**
     * Request 0 (About) with RESULT_OK closes settings; request 1 (folder picker) with RESULT_OK
     * saves the returned folder, redraws its label and shows a confirmation toast. The base class
     * is called for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            saveDownloadFolder(data);
            refreshDownloadFolderText();
            Toast.makeText(this, R.string.setting_download_folder_success, Toast.LENGTH_SHORT).show();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the picked folder as the intent's data string; a null intent leaves the stored path
     * unchanged.
     */
    private void saveDownloadFolder(Intent data) {
        if (data == null) {
            return;
        }
        AppSettings.setDownloadPath(data.getDataString());
    }

    /**
     * Compares the incoming configuration's locale with the current resources' configuration
     * through LocaleChecker, and calls onLocaleChanged only when they differ.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChecker configWrapper = LocaleChecker.getInstance();
        boolean localeChanged = !configWrapper.isSameLocale(newConfig, getResources().getConfiguration());

        if (localeChanged) {
            onLocaleChanged();
        }

    }

    /**
     * context is set before any view is bound because the listeners use it; initViews and
     * initAppBar must both finish before applyStrings writes into their views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SettingActivity.this;
        initViews();
        initAppBar();
        applyStrings();
    }

    /**
     * Binds the app bar: the title area gets appBarClickListener, which closes the screen, and the
     * title text is set to the settings title.
     */
    public void initViews() {
        appBarRoot = findViewById(R.id.app_bar_root);
        appBarTitleParent = findViewById(R.id.app_bar_title_parent);
        appBarImage = (ImageView) findViewById(R.id.app_bar_image);
        appBarTitle = (TextView) findViewById(R.id.app_bar_title);
        appBarTitleParent.setOnClickListener(appBarClickListener);
        appBarTitle.setText(R.string.setting_title);

    }

    /**
     * Every view id looked up in this class must exist in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.setting;
    }

}
