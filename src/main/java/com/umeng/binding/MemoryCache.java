package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for adding and removing resources from an in memory cache.
 */
public interface MemoryCache {
  /**
   * A callback to attach to a {@link MemoryCache} that
   * will receive resources when they are removed from the cache.
   */
  interface ResourceRemovedListener {
    /** Called when the resource is removed. */
    void onResourceRemoved(@NonNull Resource<?> removed);
  }

  /** Returns the current maximum size in bytes of the cache. */
  long getMaxSize();

  /**
   * Adjusts the maximum size of the cache by the given multiplier.
   *
   * @param multiplier The multiplier to apply to the maximum size.
   */
  void setSizeMultiplier(float multiplier);

  /**
   * Returns the current sum of the sizes in bytes of all the elements in the cache.
   */
  long getCurrentSize();

  /**
   * Adds the given {@link Resource} to the cache and returns any
   * evicted value if there was one or {@code null} if there wasn't.
   */
  @Nullable
  Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

  /**
   * Removes the entry for the given key if it exists and returns the {@link
   * Resource} removed from or {@code null} if no entry exists for the
   * key.
   */
  @Nullable
  Resource<?> remove(@NonNull Key key);

  /**
   * Sets the listener to be called when resources are removed from the cache.
   */
  void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

  /**
   * Attempts to reduce the size of the cache for the given memory level.
   */
  void trimMemory(int level);

  /**
   * Clears all items from the cache.
   */
  void clearMemory();
}
