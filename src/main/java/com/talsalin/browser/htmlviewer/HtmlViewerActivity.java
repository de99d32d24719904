/*
 * Shows one web page under a custom title bar. onCreate sizes the status-bar spacer, wires the
 * back and more buttons, builds an ExternalWebView in code and loads the Intent's data URI into
 * it. Back presses walk the web view's history before closing. The more button opens a reusable
 * popup that copies or shares the current page. Activity results and teardown are passed to the
 * same web view.
 */
package com.talsalin.browser.htmlviewer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.extended.share.ShareManager;

/**
 * 独立的网页查看界面 (用户协议, 隐私政策等): 打开 Intent data 中的网址。
 */
public class HtmlViewerActivity extends BaseActivity {

    private ExternalWebView webView;
    private TextView titleView;
    private ActionPopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html_viewer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacer takes statusBarHeight, a value inherited from BaseActivity, so the title bar
        // starts below the system status bar.
        View statusBarView = findViewById(R.id.main_statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        titleView = (TextView) findViewById(R.id.title_title);
        // Both buttons share one listener that branches on view id. It is a field initializer, so
        // it already exists when onCreate runs.
        findViewById(R.id.title_back).setOnClickListener(clickListener);
        findViewById(R.id.title_more).setOnClickListener(clickListener);

        // The web view is created in code, not inflated, and added to web_layout so that it fills
        // it. The progress bar it drives comes from the layout.
        webView = new ExternalWebView(this);
        webView.setProgressBar((ProgressBar) findViewById(R.id.external_html_view_progress));
        FrameLayout webLayout = (FrameLayout) findViewById(R.id.web_layout);
        webLayout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Uri data = getIntent().getData();
        // Without data nothing is loaded and the page stays blank.
        if (data != null) {
            webView.loadUrl(data.toString());
        }
    }

    /**
     * Public so that code outside the activity can set the bar text; this class never calls it
     * itself.
     */
    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_back) {
                onBackPressed();
            } else if (v.getId() == R.id.title_more) {
                showActionPopup(v);
            }
        }
    };

    private void showActionPopup(View anchor) {
        // The popup and its listener are built on the first tap and reused afterwards.
        if (popupWindow == null) {
            popupWindow = new ActionPopupWindow(this);
            popupWindow.setListener(new ActionPopupWindow.OnActionClickListener() {
                @Override
                public void onActionClick(View view) {
                    // The URL is read at click time, so copy and share use the page shown now,
                    // which can differ from the launch URL after navigation. The page title
                    // becomes the clip label or share title.
                    popupWindow.dismiss();
                    String url = webView.getUrl();
                    if (view.getId() == R.id.tv_action) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(webView.getTitle(), url));
                    } else if (view.getId() == R.id.tv_action_share) {
                        ShareManager shareManager = ShareManager.getInstance(HtmlViewerActivity.this);
                        shareManager.showShareMenu(shareManager.createTextShareContent(webView.getTitle(), url));
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onBackPressed() {
        // Once the history is exhausted, a back press finishes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the web view, which assumes onCreate has already created
        // it.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its container before destroy, and super.onDestroy runs last.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
