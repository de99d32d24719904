/*
 * Shows one custom RemoteViews notification per non-image download task, keyed by task id, with
 * notification id 100 + task id. `showTasks`, `updateTasks` and `removeTasks` queue their work on
 * one single-thread executor, so those jobs run one at a time in submission order. The show path
 * sets only progress, size and speed; the update path also sets icons, file name, flags and click
 * intents. RemoteViews and Notification objects are cached in two maps and reused on each pass.
 * `cancelTasks` and `clearCachedViews` drop entries from those maps, so the next pass builds fresh
 * objects.
 */
package com.talsalin.browser.extended.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.ui.DownloadActivity;
import com.talsalin.browser.utils.FileIconUtils;
import com.talsalin.browser.utils.FileIntentFactory;
import com.talsalin.browser.utils.FormatUtil;
import com.lorlenix.download.core.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载通知帮助类
 *
 */
public class DownloadNotifier {
    /**
     * On API 26+ every builder is tied to this channel.
     */
    private static final String CHANNEL_ID = "download";
    private static final String CHANNEL_NAME = "下载管理";

    /**
     * Created eagerly; the maps and manager inside it are created lazily by `initMaps`.
     */
    private static DownloadNotifier instance = new DownloadNotifier();
    /**
     * Static single worker shared by all show, update and remove requests.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Obtained lazily in `initMaps`; `cancelNotification` and `postNotification` use it without
     * checking for null.
     */
    private NotificationManager notificationManager;
    /**
     * Keyed by `String.valueOf(taskId)`, the same key used in `notificationMap`.
     */
    private HashMap<String, RemoteViews> remoteViewsMap;
    private HashMap<String, Notification> notificationMap;

    private DownloadNotifier() {
    }


    /**
     * 设置左侧图标
     */
    private void setLeftIcon(DownloadInfo taskInfo, RemoteViews views) {
        views.setImageViewResource(R.id.icon_left,
                FileIconUtils.getIconRes(taskInfo.getLocalPath())
        );
    }

    /**
     * 设置通知右侧点击事件
     */
    private void setClickIntent(DownloadInfo taskInfo, RemoteViews views) {
        // Broadcast carrying the task's id, status and reason, attached to the right-hand icon.
        Intent intent = new Intent(MyApplication.getInstance(), DownloadNotifiClickReveiver.class);
        intent.setAction("com.lorlenix.browser.download.DownloadNotifiClickReveiver");
        intent.putExtra("download_id", taskInfo.getId());
        intent.putExtra("download_status", taskInfo.getStatus());
        intent.putExtra("download_reason", taskInfo.getReason());

        // The request code comes from the current time cast to int, so successive calls normally
        // get different PendingIntents instead of one that FLAG_UPDATE_CURRENT would overwrite.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                MyApplication.getInstance(),
                (int) System.currentTimeMillis(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        views.setOnClickPendingIntent(R.id.icon_right, pendingIntent);
    }

    /**
     * 设置进度条
     */
    private void setProgress(DownloadInfo info, RemoteViews views) {

        // For an unknown size the bar is left as it was set before.
        if (DownloadExtension.getInstance().isUnknownSize(info)) {
            return;
        }
        views.setProgressBar(R.id.file_progress, info.getTotal(), info.getProgress(), false);

    }

    private void attachContentView(Notification notification, RemoteViews content) {
        notification.contentView = content;
    }

    /**
     * 设置速度显示
     */
    private void setSpeedText(DownloadInfo info, RemoteViews remoteViews) {
        // Status 8 clears the speed text; every other status shows the text from
        // DownloadExtension.
        if (info.getStatus() == 8) {
            remoteViews.setTextViewText(R.id.file_speed, null);
        } else {
            String status = DownloadExtension.getInstance().getSpeedText(info);
            remoteViews.setTextViewText(R.id.file_speed, status);
        }
    }

    /**
     * 设置右侧图标
     */
    private void setRightIcon(DownloadInfo info, RemoteViews views) {
        int res = DownloadExtension.getInstance().getStatusIcon(info, DownloadExtension.getInstance().getIconMap());

        // A result of -2 blanks the icon with a transparent resource; any other value is used as a
        // drawable id.
        if (res == -2) {
            views.setImageViewResource(R.id.icon_right, android.R.color.transparent);
        } else {
            int iconRes = res;
            views.setImageViewResource(R.id.icon_right, iconRes);
        }
    }

    private void setSmallIcon2(Notification notification) {
        notification.icon = R.mipmap.ic_launcher;
    }


    /**
     * 设置文件名
     */
    private void setFileName(DownloadInfo info, RemoteViews view) {
        view.setTextViewText(R.id.file_name, info.getTitle());
    }

    /**
     * 构建正在下载中通知
     */
    private void buildNotifications(List<DownloadInfo> allTasks) {

        // Must run before the loop, since `buildNotification` reads both maps and the manager.
        initMaps();

        for (DownloadInfo downloadInfo : allTasks) {
            // Image files never get a notification here, and `cancelTasks` skips them the same
            // way.
            if (!FileIntentFactory.isImageFile(downloadInfo.getLocalPath())) {
                buildNotification(downloadInfo);
            }
        }
    }


    /**
     * A lighter refresh that sets only progress, size and speed; icons, name, flags and intents
     * stay as an earlier full build left them, or unset on a fresh cache entry.
     */
    private void buildNotification(DownloadInfo info) {
        RemoteViews notificationView = getOrCreateRemoteViews(info);
        Notification notification = getOrCreateNotification(info);

        // 设置进度
        setProgress(info, notificationView);
        setSizeText(info, notificationView);
        setSpeedText(info, notificationView);

        // 加为内容view
        attachContentView(notification, notificationView);

        // 触发通知显示
        postNotification(info, notification);
    }


    //刷新通知
    private void refreshAll(List<DownloadInfo> allTasks) {

        // Reached through `updateTasks` on the executor; it builds each non-image task in full.
        initMaps();

        for (DownloadInfo downloadInfo : allTasks) {
            if (!FileIntentFactory.isImageFile(downloadInfo.getLocalPath())) {
                buildFullNotification(downloadInfo);
            }

        }
    }


    /**
     * Sets every field of the view and notification, then re-posts under the same id, which
     * replaces the shown notification.
     */
    private void buildFullNotification(DownloadInfo info) {
        RemoteViews notificationView = getOrCreateRemoteViews(info);
        Notification notification = getOrCreateNotification(info);

        // The icon resource is chosen from the task's local path.
        setLeftIcon(info, notificationView);

        // 设置文件名
        setFileName(info, notificationView);

        // 设置进度
        setProgress(info, notificationView);
        setSizeText(info, notificationView);
        setSpeedText(info, notificationView);

        //set right icon 暂停继续图标
        setRightIcon(info, notificationView);


        //设置小图标
        setSmallIcon2(notification);
        // 设置flag
        setFlags(info, notification);
        // 设置PendingIntent
        setClickIntent(info, notificationView);
        // 设置contentIntent
        setContentIntent(info, notification);


        // 加为内容view
        attachContentView(notification, notificationView);

        // 触发通知显示
        postNotification(info, notification);
    }

    /**
     * Called on every builder creation on API 26+; vibration is switched off on the channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});

        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns at once; `refreshAll` runs later on the executor thread.
     */
    public void updateTasks(final List<DownloadInfo> tasks) {
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                refreshAll(tasks);
            }
        };

        executor.execute(updateTask);
    }

    /**
     * Queues `cancelTasks`, so it runs after any show or update jobs already queued.
     */
    public void removeTasks(final List<DownloadInfo> tasks) {
        Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                cancelTasks(tasks);
            }
        };
        executor.execute(removeTask);
    }

    /**
     * Queues `buildNotifications` for the given list.
     */
    public void showTasks(final List<DownloadInfo> allTask) {
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                buildNotifications(allTask);
            }
        };
        executor.execute(showTask);
    }

    /**
     * 取消通知
     */
    public void cancelTasks(List<DownloadInfo> infos) {
        // Can be called directly as well as from the executor, so the maps are initialised here
        // too.
        initMaps();
        for (DownloadInfo info : infos) {
            if (!FileIntentFactory.isImageFile(info.getLocalPath())) {
                cancelNotification(info);
            }
        }

    }

    /**
     * 取消通知，回收资源
     */
    private void cancelNotification(DownloadInfo taskInfos) {
        // Uses the same offset as `postNotification`, so it removes the matching notification.
        int sId = toNotificationId(taskInfos.getId());
        notificationManager.cancel(sId);

        //清理缓存
        String key = String.valueOf(taskInfos.getId());
        // Dropping both cache entries means a later show or update for this id starts from new
        // objects.
        remoteViewsMap.remove(key);
        notificationMap.remove(key);
    }


    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder = null;
        // API 26+ creates the channel and binds the builder to it; older versions set default
        // priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

            builder = new NotificationCompat.Builder(MyApplication.getInstance().getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(MyApplication.getInstance().getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        return builder;
    }

    /**
     * 获取样式，下载中不可清除
     */
    private int getNotificationFlags(DownloadInfo taskInfo) {
        // downloading notifications can't be canceled
        int status = taskInfo.getStatus();

        // Gives FLAG_NO_CLEAR exactly when status is 2 and FLAG_AUTO_CANCEL otherwise; e.g. status
        // 2 cannot be swiped away, while status 8 is dismissed on tap.
        return status != 1 && status == 2 ? Notification.FLAG_NO_CLEAR : Notification.FLAG_AUTO_CANCEL;
    }

    public static DownloadNotifier getInstance() {
        return instance;
    }

    private Notification getOrCreateNotification(DownloadInfo info) {
        // Cached per task id, so one Notification object is mutated and re-posted on each pass.
        Notification notification = notificationMap.get(String.valueOf(info.getId()));

        if (null != notification) {
            return notification;
        } else {
            NotificationCompat.Builder builder = createBuilder();

            // Only the small icon and the text go through the builder; the content view, flags,
            // icon and content intent are later written straight onto the built object.
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(info.getTitle());

            notification = builder.build();
            notificationMap.put(String.valueOf(info.getId()), notification);
        }

        return notification;
    }

    /**
     * 获取相应的view
     */
    private RemoteViews getOrCreateRemoteViews(DownloadInfo taskInfo) {
        // The same RemoteViews instance is reused for a task until its cache entry is removed.
        RemoteViews remoteViews = remoteViewsMap.get(String.valueOf(taskInfo.getId()));

        if (null != remoteViews)
            return remoteViews;


        remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.download_notification_main);
        remoteViewsMap.put(String.valueOf(taskInfo.getId()), remoteViews);
        return remoteViews;
    }

    /**
     * Each part is created only when null, so calling this repeatedly is harmless.
     */
    private void initMaps() {
        initRemoteViewsMap();
        initNotificationMap();
        initNotificationManager();
    }

    private void initNotificationMap() {
        if (null != notificationMap)
            return;
        notificationMap = new HashMap<>();
    }

    private void initNotificationManager() {
        if (null != notificationManager)
            return;
        notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void initRemoteViewsMap() {
        if (null != remoteViewsMap)
            return;
        remoteViewsMap = new HashMap<>();
    }

    /**
     * Any exception from `notify` is swallowed, so a failed post leaves no trace.
     */
    private void postNotification(DownloadInfo info, Notification notification) {
        int id = toNotificationId(info.getId());
        try {
            notificationManager.notify(id, notification);
        } catch (Exception e) {
        }
    }

    private void setContentIntent(DownloadInfo taskInfo, Notification not) {
        Intent contentIntent;


        // A status-8 task opens its file; any other status opens the download list screen.
        if (taskInfo.getStatus() == 8) {
            contentIntent = FileIntentFactory.openFile(taskInfo.getLocalPath());
        } else {
            contentIntent = new Intent(MyApplication.getInstance(), DownloadActivity.class);
        }
        // `setFlags` replaces whatever flags the open-file intent carried; NEW_TASK is needed
        // because the start comes from outside an activity.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_CANCEL_CURRENT plus a time-based request code gives each pass a new PendingIntent.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(MyApplication.getInstance(), (int) System.currentTimeMillis(),
                contentIntent, PendingIntent.FLAG_CANCEL_CURRENT
        );
        not.contentIntent = contentPendingIntent;
    }

    /**
     * 设置显示文本
     */
    private void setSizeText(DownloadInfo info, RemoteViews remoteViews) {
        // Status 8 shows a fixed success string; otherwise the text is "progress of total".
        if (info.getStatus() == 8) {
            Resources resources = DownloadExtension.getInstance().getResources();
            remoteViews.setTextViewText(R.id.file_size, resources.getString(R.string.download_notifi_successful));
        } else {
            Resources resources = DownloadExtension.getInstance().getResources();
            String totalStr = FormatUtil.formatSize(info.getTotal());
            // With an unknown size, the formatted total is replaced by a placeholder string.
            if (DownloadExtension.getInstance().isUnknownSize(info)) {
                totalStr = resources.getString(R.string.download_unknown_total_size);
            }
            remoteViews.setTextViewText(R.id.file_size, resources
                    .getString(R.string.download_progress, FormatUtil.formatSize(info.getProgress()), totalStr));
        }
    }


    private void setFlags(DownloadInfo info, Notification notification) {
        notification.flags = getNotificationFlags(info);
    }

    /**
     * Drops cache entries only; the posted notifications stay, and a later update rebuilds fresh
     * objects and re-posts them under the same ids.
     */
    public void clearCachedViews(List<DownloadInfo> allInfos) {
        //去除缓存
        for (DownloadInfo info : allInfos) {
            String key = String.valueOf(info.getId());
            // The maps may still be null when nothing has been built yet, hence the checks.
            if (remoteViewsMap != null && remoteViewsMap.containsKey(key)) {
                remoteViewsMap.remove(key);
            }

            if (notificationMap != null && notificationMap.containsKey(key)) {
                notificationMap.remove(key);
            }
        }
    }

    // Notification管理
    private int toNotificationId(int infoId) {
        // Offsets task ids by 100; e.g. task 5 uses notification id 105.
        return 100 + infoId;
    }

    private int fromNotificationId(int sId) {
        // Inverse of `toNotificationId`; e.g. 105 maps back to task 5.
        return sId - 100;
    }
}
