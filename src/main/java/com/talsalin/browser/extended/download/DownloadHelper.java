/*
 * Turns browser download requests into downloads and reacts to download-engine callbacks with
 * notifications, toasts and an "open file" dialog. The constructor passes a TaskListener to
 * DownloadEngine, and the listener forwards each task list to DownloadNotifier. When a batch holds
 * status-8 non-image tasks, the listener offers the first one in a dialog. `currentTask` is shared
 * state between the listener and the dialog's click handler: `openSaveDialog` writes it and the
 * click handler reads it. Image URLs bypass the engine and report back through
 * ImageDownloadHandler. `showDownloadDialog` settles a mime type and file name before showing a
 * confirmation dialog.
 */
package com.talsalin.browser.extended.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.SplashAdDao;
import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.netinterface.APIADStatisticsManager;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.FileIntentFactory;
import com.talsalin.browser.utils.ImageUrlUtils;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.widget.downloadtrace.Util;
import com.github.drarilio.activity.monitor.ActivityMonitor;
import com.lorlenix.download.core.DownloadInfo;
import com.tencent.smtt.sdk.URLUtil;
import com.umeng.binding.DownloadEngineListener;
import com.umeng.binding.de;
import com.umeng.binding.ng;
import com.umeng.umzid.pro.DownloadConfirmDialog;
import com.umeng.binding.DownloadEngine;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载帮助类
 */
public class DownloadHelper {
    private static final String TAG = "LYDOWNLOAD";

    /**
     * Lazily created single instance; the Context given on the first `getInstance` call is the one
     * the listener keeps.
     */
    private static DownloadHelper instance;
    /**
     * Task offered in the most recent open-file dialog; set by `openSaveDialog` and read when the
     * dialog is clicked, so a later dialog overwrites it.
     */
    private DownloadInfo currentTask;

    /**
     * Kept so that `showDownloadDialog` can refuse to open a second confirmation dialog while this
     * one is still showing.
     */
    private DownloadConfirmDialog dialog;

    /**
     * The listener is attached only here, so it is attached once, when the singleton is first
     * built.
     */
    private DownloadHelper(@NonNull Context context) {
        // 注册监听器
        DownloadEngine.h().o(new TaskListener(context));
    }


    /**
     * Converts the configured image download path into the form shown to the user before it is
     * checked as the download folder.
     */
    private String getDownloadDir() {
        String dir = AppSettings.getImageDownloadPath();
        return Util.getDisplayPath(MyApplication.getInstance(), dir);
    }

    private String getSaveImageSuccessMessage() {
        return MyApplication.getInstance().getResources().getString(R.string.save_image_success);
    }

    /**
     * 获取下载帮助类实例 单例
     */
    public static DownloadHelper getInstance(@NonNull Context context) {
        // Any later context argument is ignored once the instance exists.
        if (null == instance)
            instance = new DownloadHelper(context);
        return instance;
    }

    /**
     * 获取下载成功提示文本
     */
    private String getDownloadSuccessMessage(DownloadInfo taskInfo) {
        // The message is built from the task title and the display form of its local path, both
        // filled into `toast_download_succeed`.
        Resources resources = MyApplication.getInstance().getResources();
        String fullPath = taskInfo.getLocalPath();
        fullPath = Util.getDisplayPath(MyApplication.getInstance(), fullPath);
        return resources.getString(R.string.toast_download_succeed,
                taskInfo.getTitle(),
                fullPath);
    }

    /**
     * 通知下载结果
     */
    private void notifyCompletedTasks(List<DownloadInfo> taskInfos) {
        // Every status-8 task in the list gets a toast and a statistics event, images included;
        // other statuses are skipped silently.
        for (int i = 0; i < taskInfos.size(); i++) {
            DownloadInfo info = taskInfos.get(i);
            // 如果下载成功，扫描文件，插入记录到媒体库
            if (8 == info.getStatus()) {
                String path = info.getLocalPath();
                // Image files get the short fixed "image saved" text; other files get the message
                // naming the title and path.
                String msg = FileIntentFactory.isImageFile(path) ? getSaveImageSuccessMessage() : getDownloadSuccessMessage(info);
                ng.i(path);
                Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                StatisticsHelper.onAppEvent("download_succeed");
            }
        }
    }

    /**
     * When no network is available, the whole batch produces no toasts or events.
     */
    private void notifyIfConnected(List<DownloadInfo> allInfos) {
        if (!NetworkUtils.getInstance().isNetworkAvailable(MyApplication.getInstance()))
            return;
        notifyCompletedTasks(allInfos);
    }

    /**
     * 开始下载
     *
     * @param url 下载地址
     */
    public void enqueueDownload(@NonNull Context context, String url) {

        // 检查目录是否存在
        String dir = getDownloadDir();
        // Stops here if `checkDownloadDir` rejects the folder, before any file name is guessed.
        if (!DownloadTaskManager.getInstance().checkDownloadDir(dir))
            return;

        // `guessFileName` always returns a non-empty name for a non-null URL, so this check only
        // guards against an empty result.
        String fileName = guessFileName(url);
        if (TextUtils.isEmpty(fileName))
            return;
        LogUtils.info(TAG, "enqueueTask() fileName = " + fileName);

        // Image URLs go through the image path, whose result comes back to ImageDownloadHandler;
        // other URLs (a picture whose address has no image extension, named *.jpg above) become an
        // engine task with isImage true: image folder, opened as an image.
        if (ImageUrlUtils.isImageUrl(url))
            DownloadTaskManager.getInstance().downloadImage(url, fileName, new ImageDownloadHandler(this));
        else
            DownloadTaskManager.getInstance().download(context, url, fileName, true);
    }


    /**
     * Static nested class holding only a weak reference, so a pending message does not keep the
     * helper reachable.
     */
    private static class ImageDownloadHandler extends Handler {
        private WeakReference<DownloadHelper> ownerRef;
        /**
         * Holds the path from the last handled message; it is overwritten on each one.
         */
        private String localPath;

        public ImageDownloadHandler(DownloadHelper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        /**
         * Only `what == 1` is handled; other message codes fall through with no effect.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the helper is no longer reachable, the message is dropped.
            DownloadHelper helper = ownerRef.get();
            if (null == helper)
                return;


            //处于后台，不需要处理
            if (AppSettings.isExited())
                return;

            switch (msg.what) {
                case 1:
                    // The path comes from the message's Bundle under the key "localPath"; a
                    // missing or empty path gives no toast.
                    localPath = msg.getData().getString("localPath");
                    if (!TextUtils.isEmpty(localPath)) {
                        ng.i(localPath);
                        Toast.makeText(MyApplication.getInstance(), R.string.save_image_success, Toast.LENGTH_SHORT).show();
                        StatisticsHelper.onAppEvent("download_succeed");
                    }
                    break;
            }


        }
    }


    /**
     * Inner class so that its dialog code can write the outer `currentTask`.
     */
    private class TaskListener implements DownloadEngineListener {
        @NonNull
        private final Context context;


        public TaskListener(@NonNull Context context) {
            this.context = context;
        }


        /**
         * When `isExited` reports true, the task list is ignored and no notifications are shown.
         */
        @Override
        public void a(List<DownloadInfo> allInfos) {
            //处于后台，不需要通知
            if (isDownloadBlocked())
                return;
            DownloadNotifier.getInstance().showTasks(allInfos);
        }


        /**
         * Order matters here: notifications are updated first, and an open dialog ends the call
         * before the completed-task dialog, cache clearing, per-file calls and toasts.
         */
        @Override
        public void c(List<DownloadInfo> allInfos) {
            //处于后台，不需要通知
            if (isDownloadBlocked())
                return;
            // Queued on DownloadNotifier's executor, so it may run after the rest of this method.
            DownloadNotifier.getInstance().updateTasks(allInfos);


            //是否正在显示对话框
            if (isDialogShowing())
                return;


            // Only status-8 tasks that are not images go on to the dialog, the cache clearing and
            // the per-file loop.
            List<DownloadInfo> infos = filterImageTasks(allInfos);

            // Only the first filtered task gets a dialog and an ad check; any others in the same
            // batch are cleared and handled in the loop.
            if (infos.size() > 0) {
                DownloadInfo info = infos.get(0);
                //如果是广告文件，埋点
                List<AdData> ads = SplashAdDao.getInstance(context).getAdList();
                if (ads != null && ads.size() > 0) {
                    // The stored ad's `getAdType()` value is compared with the task URL; a match
                    // records a splash download-completed statistic.
                    if (ads.get(0).getAdType().equals(info.getUrl())) {
                        APIADStatisticsManager.getInstance().onDownloadCompleted(APIADStatisticsManager.ADSpace.SPLASH);
                    }
                }

                //弹出打开文件对话框
                openSaveDialog(infos.get(0));
            }

            //清除已完成任务的通知缓存
            DownloadNotifier.getInstance().clearCachedViews(infos);

            //扫描已下载的文件
            for (DownloadInfo info : infos) {
                // Called once per filtered task, with its local path.
                ng.i(info.getLocalPath());
                LogUtils.verbose(TAG, "Media.scanFile:" + info.getLocalPath());
            }

            // Receives the unfiltered list, so image tasks with status 8 still get their toast
            // here.
            notifyIfConnected(allInfos);
        }

        /**
         * Removal only clears notifications; no dialog or toast follows.
         */
        @Override
        public void b(List<DownloadInfo> allInfos) {
            DownloadNotifier.getInstance().removeTasks(allInfos);
        }

        //-------------------------辅助方法-------------------------------------


        //过滤出下载成功的非图片文件
        private List<DownloadInfo> filterImageTasks(List<DownloadInfo> allInfos) {
            // Returns a new list; for example, of tasks with statuses 8, 2 and 8 where one
            // status-8 task is an image, only the non-image status-8 task is kept.
            List<DownloadInfo> tasks = new ArrayList<>();
            for (DownloadInfo info : allInfos) {
                if (info.getStatus() == 8 && !FileIntentFactory.isImageFile(info.getLocalPath())) {
                    tasks.add(info);
                }
            }
            return tasks;
        }

        //是否处于后台，不需要去展示通知
        private boolean isDownloadBlocked() {
            return AppSettings.isExited();
        }


        //是否正在下载提示
        private boolean isDialogShowing() {
            // False when no download dialog has been created yet.
            return DialogUtil.getDownloadTaskDialog() != null && DialogUtil.getDownloadTaskDialog().isShowing();
        }


        //弹出打开文件对话框
        private void openSaveDialog(DownloadInfo info) {
            // With the setting off, `currentTask` is left unchanged and nothing is shown.
            if (AppSettings.isShowOpenFileDialog()) {
                // Assigned before the activity check, so it changes even when no dialog can be
                // shown.
                currentTask = info;
                Activity activity = ActivityMonitor.s();
                if (activity != null) {
                    DialogUtil.showDownloadTaskDialog(activity, clickListener);
                }
            }
        }

        /**
         * 打开文件监听器
         */
        private final de clickListener = new de() {
            @Override
            public void a(View v) {
                // Reads the outer `currentTask` at click time, i.e. the task most recently passed
                // to `openSaveDialog`.
                Intent intent = FileIntentFactory.openFile(currentTask.getLocalPath());
                if (intent != null) {
                    try {
                        com.github.drarilio.tools4a.activity.a.f(v.getContext(), intent);

                        // Reached only when the open call did not throw, so the ad file-opened
                        // statistic follows a successful start.
                        List<AdData> ads = SplashAdDao.getInstance(v.getContext()).getAdList();
                        if (ads != null && ads.size() > 0) {
                            if (ads.get(0).getAdType().equals(currentTask.getUrl())) {
                                APIADStatisticsManager.getInstance().onFileOpened(APIADStatisticsManager.ADSpace.SPLASH);
                            }
                        }


                    } catch (ActivityNotFoundException e) {
                        // The exception is logged at debug level only; the user sees no message.
                        LogUtils.debug(TAG, e.getMessage());
                    }
                } else {
                    // A null intent from `openFile` is reported as the file no longer existing.
                    Resources resource = v.getContext().getResources();
                    ToastUtils.showToast(v.getContext(), resource.getString(R.string.toast_file_not_exists));
                }
            }
        };
    }


    /**
     * 在下载目录下查找文件名包含指定名称的文件，如果存在返回其文件名
     */
    public String findDownloadedFile(String fileName) {
        // Returns null when external storage is not mounted, the push folder is not a directory,
        // or listing it fails.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        String directory = AppSettings.getPushPath();
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            return null;
        }
        // The whole given name is used; `lastIndexOf > -1` is a plain substring test.
        String firstTwoPartsOfFileName = fileName;

        // `listFiles` order is not defined, so when several names match, which one is returned is
        // not fixed.
        File[] files = dir.listFiles();

        if (null == files)
            return null;


        for (File file : files) {
            // For example, "abc" matches "xabc.apk"; the first matching name is returned, not its
            // path.
            if (file.getName().lastIndexOf(firstTwoPartsOfFileName) > -1) {
                return file.getName();
            }
        }


        return null;
    }

    /**
     * Starts from a timestamp name and replaces it with the last path segment of the URL when one
     * exists.
     */
    public String guessFileName(String url) {
        String fileName = System.currentTimeMillis() + ".jpg";
        String temp = url;
        // With no "/" at all, or "/" only at index 0, the timestamp name is kept.
        int index = temp.lastIndexOf("/");
        int lastIndex = temp.indexOf("?");
        if (index > 0) {
            if (url.indexOf("?") > ++index) {
                fileName = temp.substring(index, lastIndex);

            } else {
                // A "?" that appears before the last slash is ignored, and everything after the
                // slash is taken.
                fileName = temp.substring(index);
            }
        }

        // Names longer than 17 characters fall back to a fresh timestamp name.
        if (fileName.length() > 17) {
            fileName = System.currentTimeMillis() + ".jpg";
        }

        // Any name that `isImageFile` rejects gets ".jpg" appended, e.g. "file.bin" becomes
        // "file.bin.jpg".
        if (!FileIntentFactory.isImageFile(fileName))
            fileName = fileName + ".jpg";

        return fileName;
    }


    /**
     * Resolves a mime type, guesses a file name with it, and shows one confirmation dialog.
     */
    public void showDownloadDialog(@NonNull Activity context, String url, String contentDisposition, String mimeType) {
        // Does nothing until the browser controller reports ready.
        if (!BrowserController.getInstance().isReady())
            return;

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Below API 26 the caller's mime type is used unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The whole URL string is treated as a file path for the probe; a non-empty result
                // replaces the caller's mime type.
                String probedType = Files.probeContentType(Paths.get(url));
                if (probedType == null || "".equals(probedType)) {
                    int lastIndex;
                    // The extension search ends at the last "?", or at the end of the URL when
                    // there is none.
                    if (url.lastIndexOf("?") > 0) {//找到？所在位置
                        lastIndex = url.lastIndexOf("?");
                    } else {
                        lastIndex = url.length();
                    }
                    String extensionName = probedType; //定义一个变量，存储扩展名称
                    if (url != null && url.substring(0, lastIndex).lastIndexOf(".") >= 0) {
                        extensionName = url.substring(url.substring(0, lastIndex).lastIndexOf(".") + 1, lastIndex);
                    }
                    // The mime type mapped from the extension, if known, replaces the caller's
                    // mime type before guessing the file name.
                    String extensionType = extensionName == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionName);
                    if (extensionType != null && !"".equals(extensionType))
                        mimeType = extensionType;
                } else {
                    mimeType = probedType;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // The guess uses content disposition and the settled mime type.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        // Stored in the field so that a repeat call while it shows returns early.
        dialog = new DownloadConfirmDialog(context, url, fileName);
        dialog.setTitle(R.string.dialog_download_title);
        dialog.a().show();
    }

}
