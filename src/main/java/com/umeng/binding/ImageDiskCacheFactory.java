/*
 * Configures Glide's DiskLruCacheFactory with a cache directory chosen only when Glide asks for
 * it. An existing internal cache subfolder is preferred, then a writable external one, and as a
 * last resort the internal path.
 */
package com.umeng.binding;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {
    public ImageDiskCacheFactory(Context context) {
        // 262144000 bytes is 250 MiB, that is 250 × 1024 × 1024.
        this(
                context,
                "image_manager_disk_cache",
                262144000L);
    }

    public ImageDiskCacheFactory(Context context, long diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public ImageDiskCacheFactory(
            final Context context, final String diskCacheName, long diskCacheSize) {
        super(
                new DiskLruCacheFactory.CacheDirectoryGetter() {
                    @Nullable
                    private File internalCacheDir() {
                        File cacheDir = context.getCacheDir();
                        // getCacheDir can return null, which is passed up as no internal
                        // directory.
                        if (cacheDir == null) {
                            return null;
                        }
                        // A null name makes the cache root itself the directory rather than a
                        // subfolder.
                        if (diskCacheName != null) {
                            return new File(cacheDir, diskCacheName);
                        }
                        return cacheDir;
                    }

                    @Override
                    public File getCacheDirectory() {
                        File internalCacheDir = internalCacheDir();
                        // Checks existence, not writability; on a first run the subfolder does not
                        // exist yet, so a writable external cache wins instead.
                        if (internalCacheDir != null && internalCacheDir.exists()) {
                            return internalCacheDir;
                        }

                        File externalCacheDir = context.getExternalCacheDir();
                        if (externalCacheDir != null && externalCacheDir.canWrite()) {
                            if (diskCacheName != null) {
                                return new File(externalCacheDir, diskCacheName);
                            }
                            return externalCacheDir;
                        }

                        // May return a path that does not exist yet, or null when there is no
                        // internal cache dir.
                        return internalCacheDir;
                    }
                },
                diskCacheSize);
    }
}
