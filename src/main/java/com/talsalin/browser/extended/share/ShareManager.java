/*
 * Runs the share flow for one activity, with getInstance keeping one manager per Activity and each
 * manager owning a ShareMenu. Callers build a ShareContent from the current page, from a title and
 * URL, or from a URL that may point to an image. They then show the menu directly or, through
 * shareAfterDelay, show progress, capture a screenshot after a delay and show the menu once it is
 * saved. Image URLs are downloaded and saved as share.png before the menu opens, falling back to
 * text on failure. When the user picks an installed app, startShareIntent checks the content and
 * launches an explicit ACTION_SEND intent; release drops the activity's manager.
 */
package com.talsalin.browser.extended.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.utils.ImageFileUtils;
import com.talsalin.browser.utils.ImageLoader;
import com.talsalin.browser.utils.ImageUrlUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.view.ScreenshotView;
import com.umeng.binding.ng;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;

public class ShareManager {

    /**
     * These decide both the MIME type of the intent and which ShareContent fields createIntent
     * sends.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    public static final String MIME_TEXT = "text/plain";
    public static final String MIME_IMAGE = "image/*";
    private static final String SHARE_IMAGE_FILE_NAME = "share.png";
    /**
     * Where the screenshot and a shared image are saved: share.png in the external storage
     * directory (read on each call, the file provider resolves it against the same directory).
     */
    public static String getShareImageFile() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SHARE_IMAGE_FILE_NAME;
    }
    /**
     * Wait between showing the progress dialog and starting the screenshot in shareAfterDelay.
     */
    public static final int SHARE_DELAY_MS = 400;

    /**
     * Bound to the looper of the thread that constructs the manager; fetchAndShareImage posts back
     * through it so the menu is shown on that thread.
     */
    private Handler handler = new Handler();
    /**
     * One manager per Activity key, added by getInstance and removed by release; an entry stays
     * until release is called for that activity.
     */
    private static volatile HashMap<Activity, ShareManager> instances = new HashMap<Activity, ShareManager>();

    private Activity activity;
    private ShareMenu shareMenu;



    public enum  ShareAppName{
        QZONE,QQ,Wechat,WechatMoments,SINA;
    }

    private ShareManager(Activity activity) {
        this.activity = activity;
        this.shareMenu = new ShareMenu(activity);
    }



    //数据填充分享内容control
    private void fillDefaultContent(ShareContent shareContent) {
        // Content for the home page: the app name, a fixed share text and the official site link.
        // The type is not set, so it stays TYPE_TEXT and the link is what gets sent.
        shareContent.setTitle(activity.getString(R.string.app_name));
        shareContent.setText(activity.getString(R.string.share_nav));
        shareContent.setLink(activity.getString(R.string.official_website_url));
        shareContent.setText(activity.getString(R.string.share_nav));
        shareContent.setImagePath(getShareImagePath());

    }

    //数据填充分享内容user
    private void fillPageContent(ShareContent shareContent) {
        // Content for a web page: the tab title wrapped in the share_content_start and
        // share_content_end strings, with the current web view's URL as the link.
        shareContent.setType(TYPE_TEXT);
       shareContent.setTitle(BrowserController.getInstance().getCurrentTab().getTitle());
        shareContent.setText(activity.getResources().getString(R.string.share_content_start) +
                BrowserController.getInstance().getCurrentTab().getTitle() + activity.getResources().getString(R.string.share_content_end));
        shareContent.setLink(BrowserCore.getInstance().getCurrentWebView().getUrl());
        shareContent.setImagePath(getShareImagePath());


    }


    public static ShareManager getInstance(Activity activity) {
        // Returns the cached manager for this activity, creating it under a lock on the map when
        // absent; the second lookup inside the lock keeps two callers that both saw no entry from
        // each creating one.
        if (instances.get(activity) == null) {
            synchronized (instances) {
                if (instances.get(activity) == null) {
                    synchronized (instances) {
                        instances.put(activity, new ShareManager(activity));
                    }
                }
            }
        }
        return instances.get(activity);
    }

    private String getShareImagePath() {
        // Image path stored on content built here; it is only read for TYPE_IMAGE content.
        return ng.T() + File.separator + SHARE_IMAGE_FILE_NAME;
    }

    private Intent createIntentIfValid(ShareItem item,ShareContent shareContent) {
        // Returns null, which makes startShareIntent show an error toast, when the content or item
        // is missing, when image content's file does not exist, or when text content has an empty
        // link.
        if (shareContent == null || item == null) {
            return null;
        }

        if (TYPE_IMAGE == shareContent.getType() && !new File(shareContent.getImagePath()).exists()) {
            return null;
        }
        if (shareContent.getType() == TYPE_TEXT && TextUtils.isEmpty(shareContent.getLink())) {
            return null;
        }
        Intent intent = createIntent(item,shareContent);
        return intent;
    }

    private Intent createIntent(ShareItem item,ShareContent shareContent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Text content sends text and link joined with no separator, so text "A" and link "B" send
        // "AB"; image content sends the file as a stream. Any other type sets neither a MIME type
        // nor extras.
        if (shareContent.getType() == TYPE_TEXT) {
            intent.setType(MIME_TEXT);
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getText() + shareContent.getLink());
        } else if (TYPE_IMAGE == shareContent.getType()) {
            intent.setType(MIME_IMAGE);
            File f = new File(shareContent.getImagePath());
            Uri u = null;
            // From API 24 the file is shared as a content URI from the app's FileProvider with
            // read permission granted, since file URIs passed to other apps are rejected there;
            // older versions use a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                u = FileProvider.getUriForFile(MyApplication.getInstance(), "com.talsalin.browser.fileprovider", f);
            } else {
                u = Uri.fromFile(f);
            }
            intent.putExtra(Intent.EXTRA_STREAM, u);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT|Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        String packageName = item.getPackageName();
        String activityName = item.getActivityName();

        // Both package and component are set, so the intent goes only to the chosen activity and
        // the item must carry both names; the preset entries carry neither and go through
        // showComingSoon instead.
        ComponentName cn = new ComponentName(packageName, activityName);
        intent.setPackage(packageName);
        intent.setComponent(cn);
        return intent;
    }

    private void captureScreenshot(final ShareContent shareContent) {
        // Captures the screen through a new ScreenshotView; its callback clears the progress
        // dialog and shows the menu only if saving succeeded and the file exists, otherwise it
        // shows an error toast.
        ScreenshotView screenshotView = new ScreenshotView(activity, null);
        screenshotView.setSaveImageCallBack(new ScreenshotView.ScreenshotSaveCallback() {

            @Override
            public void onImageSaved(String path, boolean success) {
                File file = new File(path);
                shareMenu.dismissProgress();
                if (success && file.exists()) {
                    shareMenu.showShareMenu(shareContent);
                } else {
                    String message = activity.getString(R.string.screen_shot_save_error);
                    ToastUtils.showToast(activity, message);
                }
            }
        });
        screenshotView.capture();
    }


    /**
     * 分享图片的处理
     * @param imgUrl
     * @param shareContent
     */
    private void downloadAndShareImage(final String imgUrl, final ShareContent shareContent) {
        // Clears any progress dialog first, so nothing is on screen while the image downloads.
        shareMenu.dismissProgress();
        // The image is fetched off the main thread; the menu is shown back on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                fetchAndShareImage(imgUrl, shareContent);
            }
        }.start();
    }

    private void fetchAndShareImage(final String imgUrl, final ShareContent shareContent) {
        // Runs on a worker thread: downloads the bytes, decodes them and saves them as a PNG at
        // getShareImageFile. A saved file turns the content into image content; otherwise it
        // becomes text with the URL as both text and link. The menu is posted to the handler
        // either way, but an exception thrown before the post is swallowed and no menu appears.
        try {
            byte[] bytes = new ImageUrlUtils(imgUrl).getBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            File file = ImageFileUtils.saveBitmapAsPng(bitmap, getShareImageFile());
            if (file != null && file.exists()) {
                shareContent.setType(TYPE_IMAGE);
                shareContent.setImagePath(file.getAbsolutePath());
            } else {
                shareContent.setType(TYPE_TEXT);
                shareContent.setText(imgUrl);
                shareContent.setLink(imgUrl);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showShareMenu(shareContent);
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
    }

    public ShareContent createPageShareContent() {
        // Uses the default content on the home page and the current tab's page content elsewhere;
        // the menu is not shown here.
        ShareContent shareContent = new ShareContent();
        //除去定制
        if (BrowserController.getInstance().isHomePage()) {
            fillDefaultContent(shareContent);
        } else {
            fillPageContent(shareContent);
        }
        return shareContent;
    }

    /**
     * 分享文字(非URL)
     * @param title
     */
    public ShareContent createTextShareContent(String title, String url) {
        // Wraps the title in the share_content_start and share_content_end strings; the link must
        // be non-empty or startShareIntent rejects this text content.
        ShareContent shareContent = new ShareContent();
        shareContent.setType(TYPE_TEXT);
        shareContent.setTitle(title);
        shareContent.setText(activity.getResources().getString(R.string.share_content_start) +
                title + activity.getResources().getString(R.string.share_content_end));
        shareContent.setLink(url);
        shareContent.setImagePath(getShareImagePath());
        return shareContent;
    }

    /**
     * 获取分享url封装（图片或者URL）
     * @param url
     * @return
     */
    public ShareContent createUrlShareContent(String url) {
        // Returns at once, but for image URLs the returned object is filled later on a worker
        // thread, and for other URLs ShareImageCallback may switch it to image content; the menu
        // is shown from those paths. With no network the URL stays plain text content and no menu
        // is shown.
        ShareContent shareContent = new ShareContent();
         if (ImageUrlUtils.isImageUrl(url)) {
            downloadAndShareImage(url, shareContent);
        } else {
            shareContent.setType(TYPE_TEXT);
            shareContent.setText(url);
            shareContent.setLink(url);
            shareMenu.dismissProgress();
            if (!NetworkUtils.getInstance().isNetworkAvailable(activity)) return shareContent;
            ImageLoader.getInstance().loadImage(activity, url, new ShareImageCallback(shareContent, url));
        }
         return shareContent;
    }

    /**
     * Handles the ImageLoader result for a URL not recognized as an image: every outcome clears
     * the progress dialog, success or failure then shows the menu with image or text content, and
     * a cleared load shows nothing.
     */
    public class ShareImageCallback implements ImageLoader.ImageLoadCallback {

        private ShareContent shareContent;
        private String url;

        public ShareImageCallback(ShareContent tempShareContent, String url) {
            this.shareContent = tempShareContent;
            this.url = url;
        }

        @Override
        public void onLoadFailed(Drawable e) {
            shareMenu.dismissProgress();
            shareContent.setType(TYPE_TEXT);
            shareContent.setText(url);
            showShareMenu(shareContent);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            shareMenu.dismissProgress();
        }

        @Override
        public void onResourceReady(Bitmap resource) {
            shareMenu.dismissProgress();
            // Saves the bitmap to the same share.png path used for downloads; if the file is
            // missing afterwards the content falls back to the URL as text, whose link was set
            // before loading.
            File file = ImageFileUtils.saveBitmapAsPng(resource, getShareImageFile());
            if (file.exists()) {
                shareContent.setType(TYPE_IMAGE);
                shareContent.setImagePath(file.getAbsolutePath());
            } else {
                shareContent.setType(TYPE_TEXT);
                shareContent.setText(url);
            }
            showShareMenu(shareContent);
        }
    }

    public void dismissDialogs() {
        if (shareMenu != null) {
            shareMenu.dismissDialogs();
        }
    }

    public void release() {
        // Clears the menu and activity references and removes the map entry, so a later
        // getInstance for the same activity builds a new manager with a new menu.
        try {
            shareMenu = null;
            if (instances != null) {
                instances.remove(activity);
            }
            activity = null;
        } catch (Exception ignored) {
        }
    }

    public void showShareMenu(ShareContent shareContent) {
        shareMenu.showShareMenu(shareContent);
    }

    protected void showComingSoon(ShareItem item,ShareContent shareContent) {
        // Handles the preset app targets: it shows a fixed coming-soon toast and never starts an
        // intent; null content shows nothing.
        if (shareContent == null) return;
        Toast.makeText(activity,"敬请期待...",Toast.LENGTH_SHORT).show();
    }

    protected void startShareIntent(ShareItem item,ShareContent shareContent) {
        // Checks and launches the explicit share intent for an installed app chosen in the more
        // list; invalid content shows the share_info_exception toast, and a failure to start the
        // activity is printed and otherwise ignored.
        Intent intent =createIntentIfValid(item,shareContent);
        if (intent == null && activity != null) {
            Toast.makeText(activity, R.string.share_info_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareAfterDelay(final ShareContent shareContent) {
        // Shows the progress dialog now and captures the screenshot after SHARE_DELAY_MS on the
        // handler's thread; the screenshot callback later dismisses the progress and opens the
        // menu.
        shareMenu.showProgress();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               captureScreenshot(shareContent);
            }
        }, SHARE_DELAY_MS);
    }
}
