/*
 * Captures the activity's whole window into a PNG file and reports the outcome through an optional
 * callback. The constructor fixes the target path, or uses ShareManager's share image file when
 * none is given. capture draws the DecorView into an ARGB_8888 bitmap of the view's current size,
 * saves it, frees the bitmap, and then calls back with the path and a success flag.
 */
package com.talsalin.browser.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talsalin.browser.extended.share.ShareManager;
import com.talsalin.browser.utils.ImageFileUtils;

import java.io.File;

/**
 * 截取当前界面并保存为 PNG (分享页面时使用)。
 */
public class ScreenshotView {

    public interface ScreenshotSaveCallback {
        void onImageSaved(String path, boolean success);
    }

    private final Activity activity;
    private final String savePath;
    private ScreenshotSaveCallback callback;

    /**
     * @param savePath 保存路径, null 时用 ShareManager.getShareImageFile()
     */
    public ScreenshotView(Activity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath != null ? savePath : ShareManager.getShareImageFile();
    }

    public void setSaveImageCallBack(ScreenshotSaveCallback callback) {
        this.callback = callback;
    }

    /**
     * 在 UI 线程上调用: 把窗口的 DecorView 画到位图上再保存, 然后回调结果。
     */
    public void capture() {
        boolean success = false;
        try {
            View decorView = activity.getWindow().getDecorView();
            // If the window has not been laid out yet, its width or height is zero and
            // createBitmap throws. The catch below turns that into success false.
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(bitmap));
            File file = ImageFileUtils.saveBitmapAsPng(bitmap, savePath);
            bitmap.recycle();
            // Success requires the file to exist and have a nonzero length. The callback gets
            // savePath, not the path of the returned file.
            success = file.exists() && file.length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs for both results, including after an exception, and always on the
        // calling thread.
        if (callback != null) {
            callback.onImageSaved(savePath, success);
        }
    }
}
