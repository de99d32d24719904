/*
 * Keeps Glide resources in an LRU cache bounded by the total of each resource's reported size. It
 * tells a listener when a resource is evicted and shrinks when the system reports memory pressure.
 */
package com.umeng.binding;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;

public class ResourceMemoryCache extends LruCache<Key, Resource<?>>
        implements MemoryCache {

    private ResourceRemovedListener resourceRemovedListener;

    public ResourceMemoryCache(long size) {
        super(size);
    }

    @Override
    public void setResourceRemovedListener(@androidx.annotation.NonNull ResourceRemovedListener listener) {
        resourceRemovedListener = listener;
    }

    @Override
    protected int getSize(@androidx.annotation.Nullable Resource<?> item) {
        if (item == null) {
            // Null items fall back to the base cache's size rule.
            return super.getSize(null);
        }
        return item.getSize();
    }

    @Override
    protected void onItemEvicted(@androidx.annotation.NonNull Key key, @androidx.annotation.Nullable Resource<?> item) {
        // Evictions that happen before a listener is set, or that involve null items, notify
        // nobody.
        if (resourceRemovedListener != null && item != null) {
            resourceRemovedListener.onResourceRemoved(item);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // The background level and above, including moderate and complete, empties the cache. UI
        // hidden or running critical halves the current size, so 40 MB is trimmed to 20 MB. Other
        // levels keep everything.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getCurrentSize() / 2);
        }
    }
}
