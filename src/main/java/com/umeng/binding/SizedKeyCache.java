/*
 * Caches values in a Glide LruCache keyed by a model plus a width and a height. Key objects are
 * drawn from and returned to one shared static pool. get borrows a pooled key for the lookup and
 * returns it right away. put hands its key to the cache, which returns it to the pool when that
 * entry is evicted. Access to the pool is synchronized on the pool itself.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

public class SizedKeyCache<A,B> {

    private final LruCache<CacheKey<A>, B> cache;
    /**
     * Default bound, measured in the units LruCache uses.
     */
    private static final int DEFAULT_CACHE_SIZE = 250;

    public SizedKeyCache() {
        this(DEFAULT_CACHE_SIZE);
    }

    public SizedKeyCache(long maxSize) {
        // Eviction, including the eviction done by clearMemory, recycles the key so obtain can
        // reuse it.
        cache = new LruCache<CacheKey<A>, B>(maxSize) {
            @Override
            protected void onItemEvicted(@NonNull CacheKey<A> key, @Nullable B item) {
                key.recycle();
            }
        };
    }

    public void clear() {
        cache.clearMemory();
    }

    @Nullable
    public B get(A model, int width, int height) {
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        B result = cache.get(key);
        // The lookup key can go back to the pool at once, because the cache holds the key instance
        // from put, not this one.
        key.recycle();
        return result;
    }

    public void put(A model, int width, int height, B result) {
        CacheKey<A> cacheKey = CacheKey.obtain(model, width, height);
        // No recycle here: this key belongs to the cache until its entry is evicted.
        cache.put(cacheKey, result);
    }

    @VisibleForTesting
    static final class CacheKey<A> {
        // pooled keys, reused instead of allocated per lookup
        private static final Queue<CacheKey<?>> KEY_POOL = Util.createQueue(0);

        @SuppressWarnings("unchecked")
        static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> result;
            synchronized (KEY_POOL) {
                result = (CacheKey<A>) KEY_POOL.poll();
            }
            // The pool was empty, so a new key is allocated.
            if (result == null) {
                result = new CacheKey<A>();
            }

            result.init(model, width, height);
            return result;
        }

        private int width;
        private int height;
        private A model;

        private CacheKey() { }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            synchronized (KEY_POOL) {
                KEY_POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                return width == other.width
                        && height == other.height
                        && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and model hash 5 give 2, then 31*2+3 = 65, then 31*65+5 =
            // 2020.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
