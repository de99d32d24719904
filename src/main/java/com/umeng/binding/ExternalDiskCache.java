package com.umeng.binding;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

@Deprecated
public final class ExternalDiskCache extends DiskLruCacheFactory {

    /**
     * Constructs a new disk cache for the given context.
     *
     * @param context {@link Context}
     */
    public ExternalDiskCache(final Context context) {
        // Default cache size is 262144000 bytes, that is 250 MB.
        this(context, "image_manager_disk_cache", 262144000);
    }

    /**
     * Constructs a new disk cache for the given context and with the given diskCacheSize.
     *
     * @param context       {@link Context}
     * @param diskCacheSize 硬盘缓存大小
     */
    public ExternalDiskCache(final Context context, int diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    /**
     * Constructs a new disk cache for the given context and with the given diskCacheSize.
     *
     * @param context       {@link Context}
     * @param cacheName     cache目录名称
     * @param diskCacheSize 硬盘缓存大小
     */
    public ExternalDiskCache(final Context context, final String cacheName, int diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // Returns null when external storage gives no cache directory, so the base class
                // must cope with a null directory.
                File root = context.getExternalCacheDir();
                if (root == null) {
                    return null;
                }
                // A null cacheName uses the external cache root directly instead of a subfolder.
                if (cacheName != null) {
                    return new File(root, cacheName);
                }
                return root;
            }
        }, diskCacheSize);

    }
}
