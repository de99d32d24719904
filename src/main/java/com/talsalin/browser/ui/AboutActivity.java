/*
 * Shows an about screen that sizes a status-bar spacer, labels three setting rows and fills the
 * version row from the package manager. Every tap goes through one shared listener that dispatches
 * on view id. The title bar closes the screen, and two rows log a statistics event and open a page
 * in HtmlViewerActivity. Five taps on the icon flip the stored boolean under "key_test_server" and
 * show a toast naming the new state.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.htmlviewer.HtmlViewerActivity;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.ToastUtils;

/**
 * About screen: shows the installed version name and opens the user agreement and privacy pages in
 * HtmlViewerActivity.
 */
public class AboutActivity extends BaseActivity {

    /**
     * These are bound once in initViews. The row title, arrow, content and divider views all come
     * from the same child ids inside each row.
     */
    private View statusBarView;
    private View titleBar;
    private TextView titleText;
    private View versionItem;
    private View produceItem;
    private View urlItem;
    private TextView versionTitle;
    private TextView produceTitle;
    private TextView urlTitle;
    private TextView versionContent;
    private ImageView versionArrow;
    private ImageView urlArrow;
    private View divider;

    // Taps on the icon; five in a row switch between test and production server
    private static int tapCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs only after the base class has finished its own creation. setupTexts and
        // the listeners then work on the bound views.
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }



    private void initViews() {
        statusBarView = findViewById(R.id.status_bar_view_layout);
        // The spacer takes the inherited statusBarHeight. The LayoutParams are assigned back so
        // that the new height is applied.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        titleBar = findViewById(R.id.app_bar_title_parent);
        titleText = (TextView) titleBar.findViewById(R.id.app_bar_title);
        versionItem = findViewById(R.id.about_version);
        produceItem = findViewById(R.id.about_produce);
        urlItem = findViewById(R.id.about_url);
        View icon = findViewById(R.id.icon);
        // All three rows reuse the same child ids, so each lookup is scoped to its own row view
        // rather than to the whole activity.
        versionTitle = (TextView)versionItem.findViewById(R.id.setting_item_title);
        produceTitle = (TextView) produceItem.findViewById(R.id.setting_item_title);
        urlTitle = (TextView) urlItem.findViewById(R.id.setting_item_title);
        versionArrow = (ImageView) versionItem.findViewById(R.id.setting_item_arrow);
        urlArrow = (ImageView) urlItem.findViewById(R.id.setting_item_arrow);
        versionContent = (TextView) versionItem.findViewById(R.id.setting_item_content);
        divider = urlItem.findViewById(R.id.setting_item_divide);
        // INVISIBLE on the version arrow keeps its space, so the version text lines up with the
        // other rows. The last row's divider is removed entirely.
        divider.setVisibility(View.GONE);
        versionArrow.setVisibility(View.INVISIBLE);

        setupTexts();
        titleBar.setOnClickListener(clickListener);
        produceItem.setOnClickListener(clickListener);
        urlItem.setOnClickListener(clickListener);
        icon.setOnClickListener(clickListener);

    }

    private void setupTexts() {
        titleText.setText(R.string.setting_about);
        versionTitle.setText(getString(R.string.version));
        produceTitle.setText(getString(R.string.yhxy));
        urlTitle.setText(getString(R.string.yszc));
        showVersion();
    }

    private void showVersion() {
        try {
            // Flag 0 asks for no extra package details, because only versionName is read. If the
            // lookup throws, the content view keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String version = packageInfo.versionName;
            versionContent.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.app_bar_title_parent) {
                finish();
            } else if (v.getId() ==R.id.about_produce) {
                StatisticsHelper.onAppEvent("settings_about_info");
                Intent intent = new Intent(AboutActivity.this, HtmlViewerActivity.class);
                // Both page rows start HtmlViewerActivity with the page address as the intent data
                // and add FLAG_ACTIVITY_NEW_TASK.
                intent.setData(Uri.parse("http://api.sample-site.example/static/protocol/protocol.html"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (v.getId() ==R.id.about_url) {
                StatisticsHelper.onAppEvent("settings_about_website");

                Intent intent = new Intent(AboutActivity.this, HtmlViewerActivity.class);
                intent.setData(Uri.parse("http://api.sample-site.example/static/protocol/privacy.html"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (v.getId() == R.id.icon) {
                // tapCount is static, so taps are counted across instances of this screen for the
                // life of the process. The fifth tap reads the stored flag (default false), writes
                // its negation, toasts the new state and resets the count to 0. For example, a
                // stored false becomes true.
                tapCount++;
                if (tapCount >= 5) {
                    boolean isTestServer = AppSettings.getSettingBoolean("key_test_server", false);
                    AppSettings.setBooleanPref("key_test_server", !isTestServer);
                    ToastUtils.showToast(v.getContext(), !isTestServer ? "已连接测试服务器" : "已连接正式服务器");
                    tapCount = 0;
                }

            }
        }
    };

}
