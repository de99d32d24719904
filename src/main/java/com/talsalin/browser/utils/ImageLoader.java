package com.talsalin.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talsalin.browser.MyApplication;

/**
 * 图片加载（Glide）。地址可以是网址、本地路径，或 "drawable://资源id"。
 */
public final class ImageLoader {
    private static final String DRAWABLE_SCHEME = "drawable://";
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * 加载过程回调，方法均可选。
     */
    public interface ImageLoadCallback {
        default void onLoadStarted(@Nullable Drawable placeholder) {
        }

        default void onResourceReady(@NonNull Bitmap bitmap) {
        }

        default void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        default void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private static Object model(String url) {
        if (url != null && url.startsWith(DRAWABLE_SCHEME)) {
            try {
                return Integer.valueOf(url.substring(DRAWABLE_SCHEME.length()));
            } catch (NumberFormatException e) {
                return url;
            }
        }
        return url;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(model(url)).into(imageView);
    }

    public void clearImage(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * 只取位图，不显示。
     */
    public void loadImage(Context context, String url, final ImageLoadCallback callback) {
        Glide.with(context).asBitmap().load(model(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                callback.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                callback.onLoadCleared(placeholder);
            }
        });
    }

    /**
     * 显示到 imageView，并回调加载过程。
     */
    public void loadImage(Context context, String url, ImageView imageView, final ImageLoadCallback callback) {
        Glide.with(context).asBitmap().load(model(url)).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                callback.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                callback.onLoadCleared(placeholder);
            }
        });
    }

    public void loadImage(String url, ImageView imageView, ImageLoadCallback callback) {
        loadImage(imageView.getContext(), url, imageView, callback);
    }

    /**
     * 清除内存缓存并在后台清除磁盘缓存；须在主线程调用。
     */
    public void clearCache() {
        final Context context = MyApplication.getAppContext();
        Glide.get(context).clearMemory();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }
}
