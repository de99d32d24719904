/*
 * Sets the device wallpaper from an image address on a background thread. execute reads the bytes
 * through ImageUrlUtils, decodes them with BitmapFactory and passes the bitmap to
 * WallpaperManager. postResult then maps the outcome to exactly one Callback method on the main
 * thread: onError for any exception, onCancel when the bytes are not a decodable image, and
 * onSuccess otherwise.
 */
package com.talsalin.browser.view;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.talsalin.browser.utils.ImageUrlUtils;

/**
 * 把图片 (网络地址, 本地文件或 data: 地址) 设为桌面壁纸; 在后台线程读取和设置, 结果回到主线程。
 */
public class WallpaperSetter {

    public interface Callback {
        void onSuccess();

        void onError(Exception e);

        void onCancel();
    }

    private final Context context;
    private final String imageUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public WallpaperSetter(Context context, String imageUrl) {
        // Only the application context is kept, so the background thread holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.imageUrl = imageUrl;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] bytes = new ImageUrlUtils(imageUrl).decodeBytes();
                    // decodeByteArray returns null instead of throwing for bytes it cannot decode.
                    // Failures that do throw while reading or setting the image end in onError.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        // 不是可解码的图片: 不设置
                        postResult(null, true);
                        return;
                    }
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    postResult(null, false);
                } catch (Exception e) {
                    postResult(e, false);
                }
            }
        }.start();
    }

    private void postResult(final Exception error, final boolean cancelled) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback field is read when the posted runnable runs. A callback set or
                // cleared after execute still applies, and with none set the result is dropped.
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error);
                } else if (cancelled) {
                    callback.onCancel();
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
