/*
 * Extends ArrayMap to compute its hash code lazily and reuse it. Each overridden mutator zeroes
 * the cached value before changing the contents, so the next hashCode call recomputes it.
 */
package com.umeng.binding;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Caches the hash code; every change to the map resets the cache.
 */
public final class HashCachedArrayMap<K, V> extends ArrayMap<K, V> {
    private int hashCache;

    @Override
    public void clear() {
        hashCache = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero doubles as "not cached", so a map whose real hash is 0, such as an empty one,
        // recomputes on every call.
        if (hashCache == 0) {
            hashCache = super.hashCode();
        }
        return hashCache;
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        hashCache = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        hashCache = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V object) {
        hashCache = 0;
        return super.setValueAt(index, object);
    }

    @Override
    public V put(K key, V value) {
        hashCache = 0;
        return super.put(key, value);
    }
}
