/*
 * Makes any non-null object usable as a Glide cache key. In-memory equality and hashing delegate
 * to the object, while the disk cache digest uses the bytes of its toString() in the Key
 * interface's CHARSET. Objects that are equal but print differently therefore share a memory key
 * yet get different disk keys.
 */
package com.umeng.binding;

import java.security.MessageDigest;

public final class ObjectKey implements com.bumptech.glide.load.Key {

    private final Object object;

    public ObjectKey(@androidx.annotation.NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
