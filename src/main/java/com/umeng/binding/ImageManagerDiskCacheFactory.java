package com.umeng.binding;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * A disk cache factory that places the disk cache in a folder of the device's internal cache
 * directory with a given size.
 */
public final class ImageManagerDiskCacheFactory extends DiskLruCacheFactory {

    /**
     * Uses the "image_manager_disk_cache" folder under the internal cache directory and a size of
     * 262144000 bytes.
     *
     * @param context A context.
     */
    public ImageManagerDiskCacheFactory(Context context) {
        // 262144000 bytes = 250 × 1024 × 1024, i.e. 250 MiB.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    /**
     * Uses the "image_manager_disk_cache" folder under the internal cache directory and the given
     * disk cache size.
     *
     * @param context         A context.
     * @param diskCacheSizeBytes The size in bytes to limit the disk cache to.
     */
    public ImageManagerDiskCacheFactory(Context context, long diskCacheSizeBytes) {
        this(context, "image_manager_disk_cache", diskCacheSizeBytes);
    }

    /**
     * Creates a disk cache in the given subdirectory in internal cache directory up to the given
     * size.
     *
     * @param context           A context.
     * @param diskCacheName        The name of the subdirectory in which to create the disk cache.
     * @param diskCacheSizeBytes   The size limit of the disk cache in bytes.
     */
    public ImageManagerDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSizeBytes) {
        super(new CacheDirectoryGetter() {

            @Override
            public File getCacheDirectory() {
                // This only builds a path. Nothing here creates the folder on disk.
                final File cacheDir = context.getCacheDir();

                // With no cache directory available, null is handed on rather than substituting
                // another location.
                if (cacheDir == null) {
                    return null;
                }

                // A null name puts the cache straight in the app's cache directory, where it
                // shares space with other cached files.
                if (diskCacheName != null) {
                    return new File(cacheDir, diskCacheName);
                }

                return cacheDir;
            }
        }, diskCacheSizeBytes);
    }
}
