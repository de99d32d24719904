/*
 * Adapts Glide's mediastore ThumbFetcher to this package's DataFetcher interface. The factories
 * pick the image or video variant of Glide's fetcher. Every call, from loadData through cleanup
 * and cancel, is passed straight to that fetcher. The private constructor means instances come
 * only from the factories.
 */
package com.umeng.binding;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.InputStream;

/**
 * 媒体库缩略图的 {@link DataFetcher}：读取交给 Glide 的 ThumbFetcher。
 */
public class ThumbFetcher implements DataFetcher<InputStream> {
    private final com.bumptech.glide.load.data.mediastore.ThumbFetcher fetcher;

    private ThumbFetcher(com.bumptech.glide.load.data.mediastore.ThumbFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /** 图片缩略图 */
    public static ThumbFetcher buildImageFetcher(Context context, Uri uri) {
        return new ThumbFetcher(
                com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildImageFetcher(context, uri));
    }

    /** 视频缩略图 */
    public static ThumbFetcher buildFetcher(Context context, Uri uri) {
        return new ThumbFetcher(
                com.bumptech.glide.load.data.mediastore.ThumbFetcher.buildVideoFetcher(context, uri));
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        // Glide's callback type differs from the one passed in, so an anonymous adapter relays
        // onDataReady, including a null stream, and onLoadFailed unchanged.
        fetcher.loadData(priority, new com.bumptech.glide.load.data.DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(@Nullable InputStream data) {
                callback.onDataReady(data);
            }

            @Override
            public void onLoadFailed(@NonNull Exception e) {
                callback.onLoadFailed(e);
            }
        });
    }

    @Override
    public void cleanup() {
        // Forwards so the wrapped fetcher can release what its loadData opened.
        fetcher.cleanup();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        // The data class and source come from the wrapped fetcher, so they always match what it
        // produces.
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }
}
