/*
 * Shows the download settings screen: a WLAN auto-download switch stored in AppSettings under
 * "key_wlan_auto_download", defaulting to false, and a download path row. A single click listener
 * dispatches by view id to the toggle, the picker or finish. The path row starts
 * DownloadPathSelectActivity for a result, and onActivityResult saves the returned folder with
 * AppSettings.setDownloadPath. Texts are reloaded after a locale change.
 */
package com.talsalin.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.widget.downloadtrace.DownloadPathSelectActivity;
import com.umeng.binding.LocaleChecker;
import com.umeng.binding.ng;

import java.io.File;

/**
 * @function DownloadSettingActivity Settings screen of the download manager
 */
public class DownloadSettingActivity extends BaseActivity {

    /**
     * openPathSelect passes the literal 1, which equals this constant, so onActivityResult accepts
     * the picker's result.
     */
    public static final int REQUEST_PICK_DIRECTORY = 1;

    private TextView titleView;

    private TextView pathView;

    private CheckBox autoDownloadSwitch;

    private View appBarView;

    private View autoDownloadRow;

    private TextView autoDownloadTitle;

    /**
     * Set to this in initViews; it is used as the toast context in openPathSelect.
     */
    private Context context;

    /** status bar placeholder view */
    private View statusBarLayout;

    /**
     * A null or empty path gives false. Otherwise the path must exist and be writable; for
     * example, a deleted folder returns false.
     */
    private boolean isWritableDir(String targetPath) {
        File file = null;
        if (!TextUtils.isEmpty(targetPath)) {
            file = new File(targetPath);
        }
        return (file != null && file.exists() && file.canWrite());
    }

    /**
     * Whether downloads start automatically on WLAN.
     */
    private boolean isWlanAutoDownload() {
        return AppSettings.getSettingBoolean("key_wlan_auto_download", false);
    }

    /**
     * Flips the stored value rather than reading the checkbox. A tap on the checkbox first toggles
     * it, then setChecked overwrites it with the stored value's inverse, so the box and the saved
     * setting stay in step.
     */
    private void toggleWlanAutoDownload() {
        boolean newValue = !isWlanAutoDownload();
        autoDownloadSwitch.setChecked(newValue);
        saveWlanAutoDownload(newValue);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both the whole row and the checkbox toggle the same setting.
                case R.id.wlan_auto_download:
                case R.id.wlan_auto_download_switch:
                    toggleWlanAutoDownload();
                    break;
                case R.id.app_bar_title_parent:
                    finish();
                    break;
                case R.id.download_path:
                    openPathSelect();
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        statusBarLayout = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams layoutparams = statusBarLayout.getLayoutParams();
        layoutparams.height = statusBarHeight;
        statusBarLayout.setLayoutParams(layoutparams);
        context = this;
        appBarView = findViewById(R.id.app_bar_title_parent);
        titleView = (TextView) findViewById(R.id.app_bar_title);
        titleView.setText(R.string.download_setting);
        pathView = (TextView) findViewById(R.id.download_path);
        autoDownloadRow = findViewById(R.id.wlan_auto_download);
        autoDownloadTitle = ((TextView) findViewById(R.id.wlan_auto_download_title));
        autoDownloadSwitch = ((CheckBox) findViewById(R.id.wlan_auto_download_switch));

        boolean waln_auto_download = isWlanAutoDownload();
        // The switch shows the stored setting when the screen opens.
        autoDownloadSwitch.setChecked(waln_auto_download);

        appBarView.setOnClickListener(clickListener);
        // A tap on the path row opens the folder picker.
        pathView.setOnClickListener(clickListener);
        autoDownloadRow.setOnClickListener(clickListener);
        autoDownloadSwitch.setOnClickListener(clickListener);
    }

    private void refreshTexts() {
        titleView.setText(R.string.download_setting);
        // The path row is set to the default_download_path string, not to the stored path.
        pathView.setText(R.string.default_download_path);
        autoDownloadTitle.setText(R.string.wlan_auto_download);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Resources resources = getResources();
        Configuration cur_config = resources.getConfiguration();
        // Texts are reloaded only when the locale has changed.
        if (LocaleChecker.getInstance().isSameLocale(newConfig, cur_config)) {
            return;
        }

        refreshTexts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void saveWlanAutoDownload(boolean newValue) {
        AppSettings.setBooleanPref(
                "key_wlan_auto_download", newValue);
    }

    private void openPathSelect() {
        // When ng.h0() returns false, a toast is shown and the picker is not opened.
        boolean mediaMounted = ng.h0();
        if (!mediaMounted) {
            Toast.makeText(context, R.string.no_sdcard_exit,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent i = new Intent();
        i.setClass(this, DownloadPathSelectActivity.class);

        String currentAbsolute = AppSettings.getDownloadPath();
        // The current path is offered to the picker only if it is an existing writable folder;
        // otherwise the intent carries no data.
        if (!isWritableDir(currentAbsolute)) {
            currentAbsolute = null;
        }

        if (TextUtils.isEmpty(currentAbsolute)) {
            i.setData(null);
        } else {
            i.setData(Uri.parse(currentAbsolute));
        }

        startActivityForResult(i, 1);
    }

    /**
     * The folder chosen in DownloadPathSelectActivity becomes the download path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is saved only for this request code, with RESULT_OK and a non-null intent; a
        // cancelled picker leaves the path unchanged.
        if (requestCode == REQUEST_PICK_DIRECTORY && resultCode == RESULT_OK && data != null) {
            AppSettings.setDownloadPath(data.getDataString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_setting;
    }
}
