package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * The Factory default size is 250 * 1024 * 1024 = 262,144,000 bytes, which fits in an int.
 */
public interface DiskCache {

    void clear();

    void put(Key key);

    /**
     * May return null, so callers must check before using the file.
     */
    @Nullable
    File get(Key key);

    void write(Key key, Writer writer);

    /**
     * A factory class that creates a particular type of disk cache.
     */
    interface Factory {

        /**
         * The default disk cache size in bytes.
         */
        int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;
        /**
         * The default disk cache location.
         */
        String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

        /**
         * Returns a new disk cache, or {@code null} if no disk cache could be created.
         */
        @Nullable
        DiskCache build();
    }

    /**
     * Writes cache data to a file, used with {@link DiskCache#write(Key, Writer)}.
     */
    interface Writer {
        /**
         * @param file the file to write data to
         */
        boolean write(@NonNull File file);
    }
}
