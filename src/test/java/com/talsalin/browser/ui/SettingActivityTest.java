/*
 * Drives the settings screen the way a user does and checks each choice in up to three places: the
 * row's own text or check box, the value kept by AppSettings or ClearDataStore, and the settings
 * of the current web view. Every test starts the browser and opens SettingActivity from the main
 * menu through SettingsDriver. List rows are set by picking a dialog entry and confirming it. The
 * row helpers search inside a row's own view, since the rows share child ids.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.view.MyWebView;
import com.tencent.smtt.sdk.WebSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * Read anew on each call from whichever web view BrowserCore holds as current, so the values
     * reflect every choice made since the last read.
     */
    private static WebSettings webSettings() {
        return BrowserCore.getInstance().getCurrentWebView().getSettings();
    }

    private static String rowText(SettingActivity settings, int rowId) {
        return ((TextView) settings.findViewById(rowId).findViewById(R.id.setting_item_content))
                .getText().toString();
    }

    /**
     * The check box id is passed in because the rows do not all use the same one, as the calls
     * below show.
     */
    private static boolean rowChecked(SettingActivity settings, int rowId, int checkId) {
        return ((CheckBox) settings.findViewById(rowId).findViewById(checkId)).isChecked();
    }

    @Test
    public void fontSizeAndUserAgentChoicesReachTheWebView() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);
        assertEquals(100, webSettings().getTextZoom());

        // Text zoom is 100 before any choice; picking entry 0 of the font-size list gives the big
        // type and a zoom of 125.
        SettingsDriver.chooseInListDialog(settings, R.id.setting_font_size, 0);
        assertEquals(settings.getString(R.string.font_size_big_type), rowText(settings, R.id.setting_font_size));
        assertEquals(125, webSettings().getTextZoom());

        // The UA_TYPE constant serves as the list position, so the dialog lists user agents in the
        // order of those constants.
        SettingsDriver.chooseInListDialog(settings, R.id.setting_browser_ua, ClearDataStore.UA_TYPE_IPHONE);
        assertEquals(settings.getString(R.string.browser_ua_iphone), rowText(settings, R.id.setting_browser_ua));
        assertTrue(webSettings().getUserAgentString().contains("iPhone"));
    }

    @Test
    public void searchEngineChoiceShowsInTheRow() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        // Position 1 of the engine dialog must exist, so the test waits until ClearDataStore holds
        // more than one engine.
        AppDriver.waitFor(() -> ClearDataStore.getSearchEngines().size() > 1);
        SettingActivity settings = SettingsDriver.openSettings(main);

        SettingsDriver.chooseInListDialog(settings, R.id.setting_search_engine, 1);
        assertEquals(1, ClearDataStore.getSearchEngineIndex());
        assertEquals(ClearDataStore.getSearchEngines().get(1).getName(), rowText(settings, R.id.setting_search_engine));
    }

    @Test
    public void switchRowsFlipTheirSettingsAndQuitPromptAsksOnBack() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);

        // One tap flips each switch; the asserts that follow show their starting state: web eye
        // and crash recovery on, forced scale and quit prompt off.
        AppDriver.tap(settings, R.id.setting_webeye);
        AppDriver.tap(settings, R.id.setting_crash_recovery);
        AppDriver.tap(settings, R.id.setting_browser_scale);
        AppDriver.tap(settings, R.id.setting_quite_prompt);
        assertFalse(AppSettings.getSettingBoolean(AppSettings.SETTING_WEBEYE_KEY, true));
        assertFalse(rowChecked(settings, R.id.setting_webeye, R.id.webeye_checkbox));
        assertFalse(AppSettings.isCrashRecoveryEnabled());
        assertTrue(AppSettings.isForceScale());
        assertTrue(rowChecked(settings, R.id.setting_browser_scale, R.id.crash_recovery_checkbox));
        assertTrue(AppSettings.isQuitPrompt());

        // With the prompt on, back asks before quitting instead of the double-press toast.
        main.onBackPressed();
        // Idling the main looper lets the quit dialog be shown before it is looked up.
        AppDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // Forced scale: a finished phone page is made user-scalable.
        String url = SettingsDriver.openPage();
        MyWebView web = BrowserCore.getInstance().getCurrentWebView();
        // Calling onPageFinished directly with the loaded URL runs the page-finished handling at
        // once; the shadow then holds the last script evaluated on the system web view.
        web.getWebViewClient().onPageFinished(web, url);
        AppDriver.idle();
        assertTrue(shadowOf(AppDriver.currentSystemWebView()).getLastEvaluatedJavascript()
                .contains("user-scalable=yes"));
    }

    @Test
    public void resetRestoresTheDefaults() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);
        // Each kind of setting is first moved away from its default, so the reset has something to
        // restore for each: font entry 2, the Windows agent, the quit prompt on and clear-data
        // selection 3 off.
        SettingsDriver.chooseInListDialog(settings, R.id.setting_font_size, 2);
        SettingsDriver.chooseInListDialog(settings, R.id.setting_browser_ua, ClearDataStore.UA_TYPE_WINDOWS);
        AppDriver.tap(settings, R.id.setting_quite_prompt);
        ClearDataStore.setClearDataEnabled(3, false);

        AppDriver.tap(settings, R.id.setting_button_title);
        // The reset row asks for confirmation; the positive button carries the reset out.
        AppDriver.tapDialogButton(R.id.positive);

        assertEquals(settings.getString(R.string.font_size_normal_type), rowText(settings, R.id.setting_font_size));
        assertEquals(settings.getString(R.string.browser_ua_android), rowText(settings, R.id.setting_browser_ua));
        assertFalse(AppSettings.isQuitPrompt());
        assertFalse(rowChecked(settings, R.id.setting_quite_prompt, R.id.webeye_checkbox));
        assertTrue(ClearDataStore.getClearDataSelections()[3]);
        assertEquals(100, webSettings().getTextZoom());
        assertFalse(webSettings().getUserAgentString().contains("Windows"));
    }

    @Test
    public void downloadFolderRowStoresThePickedFolder() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver.tap(settings, R.id.setting_download_folder);
        // getNextStartedActivity takes the picker intent off the queue; passing it to
        // receiveResult lets the shadow match the result to that request.
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(FileExporerActivity.class.getName(), picker.getComponent().getClassName());

        // The picked folder comes back as the result intent's data; the stored download path must
        // equal it exactly, while the row need only end with the folder's name.
        String folder = settings.getExternalFilesDir(null).getAbsolutePath() + "/picked";
        shadowOf(settings).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse(folder)));
        AppDriver.idle();
        assertEquals(folder, AppSettings.getDownloadPath());
        assertTrue(rowText(settings, R.id.setting_download_folder).endsWith("picked"));
    }
}
