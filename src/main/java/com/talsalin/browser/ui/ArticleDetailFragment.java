/*
 * Shows one web page in a fragment, with a title bar, back and share buttons, a progress bar and a
 * loading image. newInstance packs the launching Intent into the fragment arguments, and onCreate
 * rebuilds an Intent from them. onActivityCreated then reads the page URL from the Intent data or
 * a serialized Article, binds the views and loads the page. Client callbacks drive progress,
 * title, fullscreen video, app-link launches and downloads through DownloadManager, which can end
 * in an APK install. Back presses walk the WebView history first, then return to the app's
 * launcher when the page was opened from a widget or notification.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.model.Article;
import com.umeng.binding.BrowserSettingsHelper;
import com.talsalin.browser.utils.FileIntentFactory;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Locale;

public class ArticleDetailFragment extends Fragment {
    private RelativeLayout rootLayout;

    private View rootView;

    private ImageView appBarImage;

    private ViewGroup shareButton;

    private Intent intent;

    private Article article;

    private Activity activity;

    private ProgressBar progressBar;

    private ImageView loadingImage;

    private WebView webView;

    private LinearLayout backButton;

    private TextView titleText;

    /**
     * Shared by every instance; used both for the fullscreen video view inside its container and
     * for the container inside the window's decor view.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Id returned by DownloadManager.enqueue for the most recent download; it is overwritten on
     * each new download.
     */
    private long downloadId;

    /**
     * Page to load, taken from the Intent data URI or from the Article; when it is empty,
     * initWebView leaves the WebView unconfigured and unloaded.
     */
    private String url;

    /**
     * Non-null only while a page's fullscreen view is shown; onShowCustomView and onHideCustomView
     * use it as the "already fullscreen" flag.
     */
    private View customView;

    private FrameLayout customViewContainer;

    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Orientation saved on entering fullscreen and restored on leaving it.
     */
    private int originalOrientation;

    /**
     * Starts false and becomes true on the first shouldOverrideUrlLoading call; until then
     * updateTitle does nothing.
     */
    private boolean urlOverridden;

    /**
     * Receiver for the latest download's completion; it is registered on the application object,
     * so it keeps running after this fragment goes away, until the matching completion arrives.
     */
    private BroadcastReceiver downloadReceiver;
    private String articleSource;

    /**
     * True when the launching extra marks a widget or notification entry; cleared after the first
     * back press that uses it, so the launcher is started only once.
     */
    private boolean fromExternal;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the back and share views and tells them apart by view id.
            switch (v.getId()) {
                case R.id.back:
                    ArticleDetailFragment.this.goBack();
                    break;

                case R.id.share:
                    share();
                    break;
            }
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        // checkDownloadPrerequisites returns true when a problem exists, so the download is
        // enqueued only when the network and storage checks both pass; any exception from
        // enqueueing is swallowed.
        private void startDownload(String url,String contentDisposition, String mimeType) {
            if (!checkDownloadPrerequisites(activity)) {
                try {
                    downloadApkFile(url,contentDisposition, mimeType);
                } catch (Exception e) {

                }
            }
        }


        // A non-attachment video response is first offered to another app; in every other case,
        // and when no other app takes it, the URL is downloaded.
        @Override
        public void onDownloadStart(
                String url,
                String userAgent,
                String contentDisposition,
                String mimeType,
                long contentLength
        ) {
            // Example: a disposition of "attachment; filename=a.mp4" skips this branch and is
            // downloaded, while "inline" with "video/mp4" tries an external app first.
            if (isNotAttachment(contentDisposition) && mimeType.contains("video")) {
                if (tryOpenExternalApp(
                        url,
                        contentDisposition,
                        mimeType
                )) {
                    return;
                }
            }
            startDownload(url,contentDisposition, mimeType);
        }

        // Compares only the first 10 characters, ignoring case, against "attachment"; a null
        // disposition counts as not an attachment.
        private boolean isNotAttachment(String contentDisposition) {
            return contentDisposition == null ||
                    !contentDisposition.regionMatches(
                            true,
                            0,
                            "attachment",
                            0,
                            10
                    );
        }

        // Returns true whenever some activity other than this one resolves the VIEW intent; the
        // URL is then either opened (m3u8 playlists) or downloaded. It returns false when nothing
        // resolves or only this activity does.
        private boolean tryOpenExternalApp(
                String url,
                String contentDisposition,
                String mimeType
        ) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category,
            // which is what startActivity would use.
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
            );
            if (isOtherActivity(resolveInfo)) {
                if (isM3u8Mime(mimeType)) {
                    activity.startActivity(intent);
                    noop();
                } else {
                    fallbackDownload(
                            url,
                            contentDisposition,
                            mimeType,
                            intent
                    );
                }
                return true;
            }
            return false;
        }

        private boolean isOtherActivity(ResolveInfo resolveInfo) {
            if (resolveInfo != null) {
                ComponentName name = activity.getComponentName();
                String packerName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                // The target counts as another activity when either its package or its class name
                // differs from the current activity's component.
                return !name.getPackageName().equals(packerName) || !name.getClassName().equals(className);
            }
            return false;
        }

        // Matches the two HLS playlist MIME types, ignoring case.
        private boolean isM3u8Mime(String mimeType) {
            return mimeType.equalsIgnoreCase("application/x-mpegurl") ||
                    mimeType.equalsIgnoreCase("application/vnd.apple.mpegurl");
        }

        private void noop() {

        }

        // The built intent is not used; this path simply downloads the URL.
        private void fallbackDownload(
                String url,
                String contentDisposition,
                String mimeType,
                Intent intent
        ) {
            startDownload(url,contentDisposition, mimeType);
        }
    };

    /**
     * Runs both checks, so both toasts can appear; the result is true when at least one problem
     * was found.
     */
    private boolean checkDownloadPrerequisites(Context context) {
        boolean hasProblem = false;
        if (!NetworkUtils.getInstance().isNetworkAvailable(context)) {
            hasProblem = true;
            Toast.makeText(context, R.string.newsdk_no_network, Toast.LENGTH_LONG).show();
        }
        if (!ToastUtils.isSdCardAvailable()) {
            hasProblem = true;
            Toast.makeText(context, R.string.newsdk_no_sdcard_exit, Toast.LENGTH_LONG).show();
        }
        return hasProblem;
    }

    /**
     * Below Android O no permission is needed, so it returns true. On O and later it returns true
     * only if installs are already allowed; otherwise it opens the unknown-sources settings screen
     * with request code 10012 and returns false.
     */
    private boolean canInstallApks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            boolean allowedInstallApks = packageManager.canRequestPackageInstalls();
            if (!allowedInstallApks) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, 10012);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Enqueues a Wi-Fi-only download with a visible notification, then registers a receiver that
     * installs the file on completion when it is an APK. An empty URL does nothing.
     */
    private void downloadApkFile(String downloadUrl,String contentDisposition, String mimeType) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        final DownloadManager downloadManager = (DownloadManager) MyApplication.getInstance().getSystemService(
                Context.DOWNLOAD_SERVICE
        );
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadUrl));
        // The file name comes from the URL, the Content-Disposition header and the MIME type.
        String filename = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        Log.v("downloadApk", "fileName" + filename);
        // If the public directory can't be used, the exception is only logged and the request
        // keeps DownloadManager's default destination.
        try {
            req.setDestinationInExternalPublicDir(
                    "newsdk_ad_download",
                    filename
            );
        } catch (IllegalStateException e) {
            Log.v("downloadApk", "downloadApk e111111111111111111" + e.toString());
        }

        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        // Example: mime "application/octet-stream" with file name "App.APK" counts as an APK,
        // because the lowercased name ends in ".apk", and the request's MIME type is rewritten to
        // the package-archive type.
        final boolean isApk = "application/vnd.android.package-archive".equalsIgnoreCase(mimeType)
                || (filename != null && filename.toLowerCase(Locale.ROOT).endsWith(".apk"));
        req.setMimeType(isApk ? "application/vnd.android.package-archive" : mimeType);
        downloadId = downloadManager.enqueue(req);
        // A final copy of the id is taken so the anonymous receiver keeps this download's id even
        // if downloadId is later overwritten.
        final long requestId = downloadId;

        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The completion broadcast fires for every DownloadManager download, so the receiver acts
        // only on its own id (-1 when the extra is missing); any exception inside is logged and
        // swallowed.
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (requestId == id) {
                        // Unregisters itself on the first matching completion, so each receiver
                        // handles exactly one download.
                        MyApplication.getInstance().unregisterReceiver(this);
                        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor == null) {
                            return;
                        }
                        if (cursor.moveToFirst()) {
                            // The local file path is read from the first row of the id-filtered
                            // query; an empty cursor skips installation.
                            String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            File file = new File(fileUri);
                            Log.v("downloadApk", "fileUri =" + fileUri);
                            Log.v("downloadApk", "file exists =" + file.exists());
                            if (isApk) {
                                installApk(context, file);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.v("downloadApk", "downloadApk e" + e.toString());
                }
            }
        };
        // Registered on the application object, not the fragment, so completion is still seen
        // after the fragment's activity finishes.
        MyApplication.getInstance().registerReceiver(downloadReceiver, filter);
        Toast.makeText(activity, R.string.newsdk_downloading, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles page progress, title updates and the HTML5 fullscreen (custom view) requests from
     * the page.
     */
    private class FullscreenChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is left alone because onPageFinished hides it.
            if (newProgress != 100) {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(view);
            showWebView();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // Requests without an orientation default to landscape.
            this.onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, callback);
        }

        @Override
        public void onShowCustomView(
                View view,
                int requestedOrientation,
                IX5WebChromeClient.CustomViewCallback callback
        ) {
            // Only one fullscreen view is allowed; a second request is dismissed at once through
            // its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The container goes straight onto the window's decor view so it covers the whole
            // window, including this fragment's layout.
            customViewContainer = new FullscreenContainer(activity);
            originalOrientation = activity.getRequestedOrientation();
            customViewContainer.addView(view, FULL_SCREEN_PARAMS);
            ((FrameLayout) activity.getWindow().getDecorView()).addView(
                    customViewContainer,
                    FULL_SCREEN_PARAMS
            );
            customView = view;
            customViewCallback = callback;
            // The orientation is saved above, before this change, so onHideCustomView can restore
            // it.
            activity.setRequestedOrientation(requestedOrientation);
            activity.invalidateOptionsMenu();
            // hindBarWith is looked up by class name and called reflectively; if the class or
            // method is absent, the exception is only printed and fullscreen still proceeds.
            try {
                Class c = Class.forName("com.talsalin.browser.barlibrary.ImmersionBar");
                Method m = c.getMethod("hindBarWith",new Class[]{Activity.class});
                m.invoke(null,new Object[]{activity});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onHideCustomView() {
            // Nothing to undo when no fullscreen view is showing.
            if (customView == null) {
                return;
            }
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customViewContainer);
            customViewContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(originalOrientation);
            activity.invalidateOptionsMenu();
            try {
                Class c = Class.forName("com.talsalin.browser.barlibrary.ImmersionBar");
                Method m = c.getMethod("showBarWith",new Class[]{Activity.class});
                m.invoke(null,new Object[]{activity});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the title bar and progress state on page events and decides which URLs leave the
     * WebView.
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateTitle(view);
            progressBar.setVisibility(View.GONE);
            showWebView();

            // On Wi-Fi only, a script is injected that calls play() on every video element in the
            // loaded page.
            if (NetworkUtils.getInstance().getNetworkType() == NetworkUtils.TYPE_WIFI) {// 自动播放页面中的视频
                view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            updateTitle(view);
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(
                WebView view,
                int errorCode,
                String description,
                String failingUrl
        ) {
            // An error ends loading, so the placeholder is replaced by the WebView to show
            // whatever the engine renders.
            progressBar.setVisibility(View.GONE);
            showWebView();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes a page with a certificate error fail to load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Marks that navigation has happened, which enables title updates from then on.
            urlOverridden = true;
            // URLs containing "startapp" or "openapp" are treated as intent: URIs and never load
            // in the WebView, whether or not an app handles them; a parse failure falls through to
            // the scheme check below.
            if (url.contains("startapp") || url.contains("openapp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector and adding BROWSABLE means only
                    // activities that accept browsable intents can be chosen by resolution.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivity(intent);
                        activity.finish();
                        return true;
                    } else {
                        // When no app resolves and the URL contains "jdmobile", a fixed mobile web
                        // page is loaded instead; other unresolved links are just dropped.
                        if (url.contains("jdmobile")) {// 未安装对应app时改为加载网页
                            webView.loadUrl("https://m.jd.com/");
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

            // http and https URLs get the default handling; any other scheme is consumed and
            // ignored.
            if (URLUtil.isNetworkUrl(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

    }

    /**
     * Black full-window host for a page's fullscreen view; returning true from onTouchEvent
     * consumes touches that reach it, so they never pass to views beneath.
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Copies the launch extra, the data URI (as "adUrl") and the serialized news item into
     * arguments; initArguments later reverses this mapping.
     */
    @NonNull
    private static ArticleDetailFragment createFromIntent(Intent intent) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        String extra = (String) intent.getSerializableExtra("extra_value_url");
        Uri data = intent.getData();
        args.putString("extra_value_url", extra);
        if (data != null) {
            args.putString("adUrl", data.toString());
        }
        args.putSerializable("new_item", intent.getSerializableExtra("new_item"));
        fragment.setArguments(args);
        return fragment;
    }

    //监听返回键
    private void setupBackKeyListener() {
        // Must run after the view exists; focus is needed for the root view to receive key events,
        // and onResume reapplies it each time. Back on key-down goes to WebView history first,
        // then to the launcher relaunch for widget or notification entries.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack(); // goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                //从推送栏进入Detail页面,点击back后应该跳入app
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fromExternal) {
                        fromExternal = false;
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(MyApplication.getInstance().getPackageName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        activity.finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Falls back to the current URL when the page has no title.
     */
    private String getPageTitle(WebView view) {
        String title;
        if (TextUtils.isEmpty(view.getTitle())) {
            title = view.getUrl();
        } else {
            title = view.getTitle();
        }
        return title;
    }

    /**
     * A data URI takes precedence over the Article extra, and its source name is set to empty.
     * Without either, url stays unset and nothing is loaded.
     */
    private void parseArguments(Intent intent) {
        activity = getActivity();
        Uri data = intent.getData();
        if (data != null) {
            url = data.toString();
            articleSource = "";
        } else {
            article = (Article) intent.getSerializableExtra("new_item");
            if (article != null) {
                url = article.getUrl();
                articleSource = article.getSourceName();
            }
        }
    }

    /**
     * The launch extra is read as a Serializable and cast to String; only the two exact values set
     * the flag.
     */
    private void checkFromExternal(Intent intent) {
        String extra = (String) intent.getSerializableExtra("extra_value_url");
        if ("from_widget".equals(extra) || "from_notification".equals(extra)) {
            fromExternal = true;
        }
    }

    /**
     * Binds views from the inflated layout; the title text starts hidden and the progress bar
     * visible.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_view_detil);
        shareButton = (ViewGroup) rootView.findViewById(R.id.share);
        appBarImage = (ImageView) rootView.findViewById(R.id.app_bar_image);
        titleText = (TextView) rootView.findViewById(R.id.title_bar_back_text);
        titleText.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressbar);
        loadingImage = (ImageView) rootView.findViewById(R.id.webview_loading);
        progressBar.setVisibility(View.VISIBLE);
        backButton = (LinearLayout) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    private void initWebView() {
        // Remote WebView debugging is turned on only when the app is a debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (rootView.getContext() != null) {
                ApplicationInfo applicationInfo = rootView.getContext().getApplicationInfo();
                if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) !=
                        0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
        webView = (WebView) rootView.findViewById(R.id.webview_detail);
        // The clients, download listener and settings are attached only when there is a URL to
        // load.
        if (!TextUtils.isEmpty(url)) {
            configureWebView(webView);
            webView.setWebChromeClient(new FullscreenChromeClient());
            webView.setWebViewClient(new DetailWebViewClient());
            webView.setDownloadListener(downloadListener);
            webView.loadUrl(url);
        }
    }


    /**
     * 安装 Apk
     */
    private void installApk(Context context, File file) {
        // The install intent is started from the application object, so NEW_TASK is required.
        Intent intent = FileIntentFactory.createApkInstallIntent(file.getPath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static ArticleDetailFragment newInstance(Intent intent) {
        return createFromIntent(intent);
    }

    /**
     * Sets the title bar text only after navigation has happened and when a non-empty title or URL
     * is available.
     */
    private void updateTitle(WebView view) {
        if (!urlOverridden) {
            return;
        }
        String title = getPageTitle(view);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * Replaces the loading image with the WebView; it is called on title, finish and error, so it
     * runs at least once per load.
     */
    private void showWebView() {
        loadingImage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates with the activity saved in onAttach and no parent; the returned view becomes this
     * fragment's root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.newsdk_details, null);
        return rootView;
    }
    /**
     * Rebuilds the launching Intent from the arguments written by createFromIntent; the data URI
     * is restored only when "adUrl" was present.
     */
    public void initArguments(){
        Bundle bundle = getArguments();
         intent = new Intent();
        String extraUrl = bundle.getString("extra_value_url");
        String adUrl = bundle.getString("adUrl");
        Serializable newsItem = bundle.getSerializable("new_item");
        intent.putExtra("extra_value_url",extraUrl);
        if (adUrl != null) {
            Uri uri = Uri.parse(adUrl);
            intent.setData(uri);
        }
        intent.putExtra("new_item", newsItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener is reinstalled on each resume so focus and back handling survive
        // returning to this screen.
        setupBackKeyListener();
    }

    /**
     * From a widget or notification entry, it starts the app's launcher activity in a new task and
     * finishes this one; otherwise it performs a normal back with slide animations.
     */
    public void  goBack(){
        if (fromExternal) {
            fromExternal = false;
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(MyApplication.getInstance().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            activity.finish();
        }else {
            activity.onBackPressed();
            activity.overridePendingTransition(R.anim.newsdk_slide_in_left, R.anim.newsdk_slide_out_right);
        }
    }

    /**
     * Same back logic as the key listener, for a host activity that forwards its key events here;
     * it returns true when the press was consumed.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        //从推送栏进入Detail页面,点击back后应该跳入app
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromExternal) {
                fromExternal = false;
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(MyApplication.getInstance().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Only refreshes url, article and the source name; the WebView is not reloaded here.
     */
    public void handleIntent(Intent intent){
        parseArguments(intent);
    }

    protected void configureWebView(WebView webView) {
        BrowserSettingsHelper.getInstance().initWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, pages may load http sub-resources from https pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
    /**
     * Shares the WebView's current title and URL through a class looked up by name and invoked by
     * reflection; any failure is only printed.
     */
    public void share(){
        try {
            String title = webView.getTitle();
            String url = webView.getUrl();

            Class<?> ShareEventBean = Class.forName("com.talsalin.browser.extended.share.ShareEventBean");
            Object shareEventBean = ShareEventBean.newInstance();

            Method method2 = ShareEventBean.getDeclaredMethod("share", new Class[]{Activity.class, String.class, String.class});
            method2.invoke(shareEventBean, new Object[]{activity, title, url});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the Intent from onCreate must exist first, parseArguments sets url before
        // initWebView loads it, and initViews binds the progress and loading views that the web
        // clients touch.
        checkFromExternal(intent);
        parseArguments(intent);
        initViews();
        initWebView();
        rootLayout.setBackgroundResource(R.color.newsdk_white);
        backButton.setBackgroundResource( R.drawable.news_app_bar_selector);
        appBarImage.setImageResource(R.drawable.news_app_bar_back);
        if(isAdded()){
            titleText.setTextColor(getResources().getColor(R.color.newsdk_title_bar_back_text_h5_selector));
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before onCreateView, which uses it to inflate.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, such as missing arguments, is swallowed, which leaves intent null for
        // onActivityCreated.
        try {
            initArguments();
        }catch (Exception e){

        }

    }
}
