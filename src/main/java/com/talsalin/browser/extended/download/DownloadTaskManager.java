/*
 * Starts downloads in two ways. download queues a task with DownloadEngine, picking the image or
 * general download path from AppSettings. downloadImage saves an image to the image path on its
 * own single-thread executor, without queuing it with DownloadEngine, and reports only success
 * back to the caller's Handler as message 1 with the file path under "localPath". Because that
 * executor has one thread, image saves run one at a time in call order. checkDownloadDir lets
 * callers check a user-facing directory before using it.
 */
package com.talsalin.browser.extended.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.widget.downloadtrace.Util;
import com.lorlenix.download.core.DownloadException;
import com.lorlenix.download.core.DownloadInfo;
import com.lorlenix.download.core.DownloadWorker;
import com.lorlenix.download.core.ProgressListener;
import com.umeng.binding.DownloadTask;
import com.umeng.binding.DownloadEngine;
import com.umeng.binding.DownloadTaskRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 创建下载: 普通文件交给下载引擎 {@link DownloadEngine} (出现在下载管理中),
 * 图片直接保存到图片目录, 完成后通过 Handler 消息1 ("localPath") 通知.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    /**
     * One worker thread shared by all downloadImage calls.
     */
    private final ExecutorService imageExecutor = Executors.newSingleThreadExecutor();

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * 检查下载目录(显示路径)可用: 不存在时创建, 且可写
     */
    public boolean checkDownloadDir(String dir) {
        // The directory argument is converted with Util.getRealPath first; an empty result means
        // the directory cannot be used.
        String realPath = Util.getRealPath(MyApplication.getInstance(), dir);
        if (TextUtils.isEmpty(realPath)) {
            return false;
        }
        File file = new File(realPath);
        if (!file.exists()) {
            // The mkdirs result is not checked, but the isDirectory and canWrite test below still
            // returns false if creation failed.
            file.mkdirs();
        }
        return file.isDirectory() && file.canWrite();
    }

    /**
     * 添加下载任务
     *
     * @param isImage 是否图片; 图片保存到图片目录, 任务的 extra "isImage" 记录此值
     */
    public void download(Context context, String url, String fileName, boolean isImage) {
        String dir = isImage ? AppSettings.getImageDownloadPath() : AppSettings.getDownloadPath();
        DownloadTask item = new DownloadTask(url, fileName, dir);
        // The extra is stored as the string "true" or "false".
        item.putExtra("isImage", String.valueOf(isImage));
        DownloadEngine.h().enqueue(new DownloadTaskRequest(item, false));
    }

    /**
     * 直接保存图片, 不建下载任务
     */
    public void downloadImage(String url, String fileName, final Handler handler) {
        String dir = AppSettings.getImageDownloadPath();
        // The name is made unique against files already in the directory when the save is set up.
        final DownloadTask item = new DownloadTask(url, uniqueName(dir, fileName), dir);
        item.putExtra("isImage", String.valueOf(true));
        item.setCallback(new DownloadTask.DownloadCallback() {
            @Override
            public void onResult(boolean success, DownloadInfo downloadInfo) {
                // Failures are dropped here, so the handler only ever receives successful saves.
                // The handler must be non-null for that success path.
                if (!success) {
                    return;
                }
                Message msg = handler.obtainMessage(1);
                Bundle data = new Bundle();
                data.putString("localPath", downloadInfo.getLocalPath());
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
        DownloadInfo info = new DownloadInfo(new DownloadTaskRequest(item, true));
        imageExecutor.execute(new DownloadWorker(info, new ProgressListener() {
            @Override
            public void onEvent(int eventCode, DownloadInfo info) {
                // Only event code 10007 marks the task finished and reports success; other
                // progress events are ignored.
                if (eventCode == 10007) {
                    item.setFinished(true);
                    item.getCallback().onResult(true, info);
                }
            }

            @Override
            public void onEvent(int eventCode, DownloadException error) {
                item.getCallback().onResult(false, error.getDownloadInfo());
            }
        }));
    }

    /**
     * 目录中已有同名文件时, 在扩展名前加 "(1)", "(2)" ...
     */
    private String uniqueName(String dir, String fileName) {
        String name = fileName;
        int dot = fileName.lastIndexOf('.');
        // dot > 0 means a name with a single leading dot, such as .png, gets no extension split.
        // Example: if a.jpg exists the result is a(1).jpg, and if that also exists, a(2).jpg.
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        int increment = 1;
        while (new File(dir, name).exists()) {
            name = base + "(" + increment++ + ")" + ext;
        }
        return name;
    }

}
