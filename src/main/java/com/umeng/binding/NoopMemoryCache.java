/*
 * A MemoryCache for Glide resources that stores nothing: size queries report 0, remove finds
 * nothing, and the clear, trim and size-multiplier calls do no work.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public class NoopMemoryCache implements MemoryCache {

    private ResourceRemovedListener resourceRemovedListener;

    @Override
    public void setResourceRemovedListener(@NonNull ResourceRemovedListener listener) {
        this.resourceRemovedListener = listener;
    }

    @Nullable
    @Override
    public Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource) {
        // Each non-null resource is handed straight back through the removed listener, as if
        // evicted at once. Returning null reports that no earlier entry was replaced.
        // setResourceRemovedListener must be called before the first non-null put.
        if (resource != null) {
            resourceRemovedListener.onResourceRemoved(resource);
        }
        return null;
    }

    @Override
    public void clearMemory() {

    }

    @Override
    public void setSizeMultiplier(float multiplier) {

    }

    @Override
    public long getCurrentSize() {
        return 0;
    }

    @Override
    public long getMaxSize() {
        return 0;
    }

    @Nullable
    @Override
    public Resource<?> remove(@NonNull Key key) {
        return null;
    }

    @Override
    public void trimMemory(int level) {

    }
}
